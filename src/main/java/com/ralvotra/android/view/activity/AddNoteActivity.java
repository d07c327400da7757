/*
 * Edits a short note for one cell and sends it to the server. onCreate reads the cell id, the
 * position and any existing text from the intent, and prefills the field when that text is
 * non-empty. Two text watchers keep a length counter and the done button in step with typing.
 * Tapping done with non-blank text calls hitApiToAddnote; on success it broadcasts the returned
 * attendance data with the position and closes the screen.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.AddNoteRequest;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class AddNoteActivity extends BaseActivity {
    @BindView(R.id.imageViewBack)
    ImageView imageViewBackButton;
    @BindView(R.id.edittextAddNote)
    EditText edittextAddNote;
    @BindView(R.id.imageViewDone)
    ImageView imageViewDone;
    @BindView(R.id.textViewHeader)
    TextView textViewHeader;
    @BindView(R.id.textViewNoteLength)
    TextView textViewNoteLength;
    private Context context;
    private Activity activity;
    /**
     * Cell id from the "cellId" extra, 0 when absent; it is sent with the note.
     */
    private int cellId;
    /**
     * Returned unchanged in the broadcast alongside the response data.
     */
    private int position;
    /**
     * Existing note from the "latetext" extra. onCreate calls isEmpty on it, so the extra must be
     * present.
     */
    private String latetext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnote);
        context = this;
        activity = this;
        ButterKnife.bind(this);
        // The counter shows the current length over a fixed 36, both passed through
        // AppConstants.formatNumber. It starts at 0/36, and five typed characters show 5/36.
        // Nothing in this class limits input to 36 characters.
        textViewNoteLength.setText(AppConstants.formatNumber(context, 0) + "/" + AppConstants.formatNumber(context, 36));
        edittextAddNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textViewNoteLength.setText(AppConstants.formatNumber(context, s.length()) + "/" + AppConstants.formatNumber(context, 36));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Swallow the enter key so the note stays on a single line
        edittextAddNote.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });

        // The done button starts hidden and appears once the field holds text, either from the
        // prefill below or through the second watcher.
        imageViewDone.setVisibility(View.GONE);
        cellId = getIntent().getIntExtra("cellId", 0);
        position = getIntent().getIntExtra("position", 0);
        latetext = getIntent().getStringExtra("latetext");
        if(!latetext.isEmpty()){
            textViewHeader.setText(R.string.add_note_header);
            imageViewDone.setVisibility(View.VISIBLE);
            edittextAddNote.setText(latetext);
            edittextAddNote.setSelection(edittextAddNote.length());
            textViewNoteLength.setText(AppConstants.formatNumber(context, edittextAddNote.getText().length()) + "/" + AppConstants.formatNumber(context, 36));
        }
        imageViewDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text does nothing. The note is trimmed before sending,
                // so "  late  " is sent as "late".
                if (!edittextAddNote.getText().toString().trim().isEmpty()){
                    hitApiToAddnote();
                }
            }
        });

        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edittextAddNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This check uses the untrimmed text, so spaces alone show the button, but tapping
                // it then sends nothing.
                if (!s.toString().isEmpty()) {
                    imageViewDone.setVisibility(View.VISIBLE);
                } else {
                    imageViewDone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Sends the cell id with the trimmed note. A failure shows a toast and the screen stays open.
     * A successful reply broadcasts its data together with position and then finishes; an
     * unsuccessful one leaves the screen open.
     */
    private void hitApiToAddnote() {
        AddNoteRequest request = new AddNoteRequest(cellId, edittextAddNote.getText().toString().trim());

        Call<ResponseModel<AttendanceUserList>> call = RestServiceFactory.createService().addNode(request);
        call.enqueue(new RestCallBack<ResponseModel<AttendanceUserList>>() {
            @Override
            public void onFailure(Call<ResponseModel<AttendanceUserList>> call, String error) {
                ToastUtils.show(context,error);
            }

            @Override
            public void onResponse(Call<ResponseModel<AttendanceUserList>> call, Response<ResponseModel<AttendanceUserList>> restResponse,
                                   ResponseModel<AttendanceUserList> response) {
                if(isSuccessFull(response)){
                    EventBroadcastHelper.sendAttendanceUpdateAllData(response.data,position);
                    finish();
                }
            }
        });

    }
}
