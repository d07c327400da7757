/*
 * Renders one report configuration row: a title, an optional editable note and a nested vertical
 * list of that configuration's values. The constructor binds the views through ButterKnife, and
 * bind then fills them for each configuration the adapter supplies. Holders are recycled, so bind
 * first detaches any note watcher left from an earlier row. Note edits go through the inner
 * watcher to the supplied listener, together with the configuration and the holder's current
 * adapter position. Only users who pass the board check get a watcher; other users see the note
 * disabled.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.UserTempleteReportListAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.Response.Progress.DpReportConfig;
import com.ralvotra.android.rest.Response.Progress.DpReportConfigValue;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;

public class ReportParentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Pool given to the nested list. Each holder creates its own pool once and reuses it on every
     * bind.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Watcher attached to the note field, or null. It is kept so the next bind can remove it;
     * otherwise typing in a recycled row would also report to an earlier configuration.
     */
    private TextWatcher mNoteWatcher;
    @BindView(R.id.textViewReportTitle)
    public TextView myTextViewReportTitle;

    @BindView(R.id.recyclerViewRadio)
    public RecyclerView recyclerViewRadio;
    private Context context;
    @BindView(R.id.editNoteReport)
    public EditText mEditTextNote;
    /**
     * Caches the item view's context for the nested adapter. The annotated view fields stay null
     * until ButterKnife.bind runs.
     */
    public ReportParentViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(ReportParentViewHolder.this, itemView);
    }

    /**
     * Does nothing when the configuration is null, so the views keep what a previous bind set. The
     * holder argument is cast to ReportParentViewHolder when the watcher is built, so callers must
     * pass one.
     */
    public void bind(final DpReportConfig dpReportMainConfig, final BoardModel boardModel, final ViewClickListener<DpReportConfig> onItemClickListener, final UserTempleteReportListAdapter.ItemClickListener<DpReportConfigValue> dpReportConfigValueItemClickListener, RecyclerView.ViewHolder holder) {

        if(dpReportMainConfig!=null){

            myTextViewReportTitle.setText(dpReportMainConfig.getName());
            // The old watcher is removed before setText below, so resetting the text for this row
            // does not fire it.
            if (mNoteWatcher != null) {
                mEditTextNote.removeTextChangedListener(mNoteWatcher);
                mNoteWatcher = null;
            }
            if(dpReportMainConfig.isIsNote()){
                mEditTextNote.setVisibility(View.VISIBLE);
               // A null note shows as empty text instead of keeping the previous row's note.
               if(dpReportMainConfig.getNote()!=null){
                   mEditTextNote.setText(dpReportMainConfig.getNote());
               }
               else
               {
                   mEditTextNote.setText("");
               }

            }else{
                mEditTextNote.setVisibility(View.GONE);
            }

            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(
                            recyclerViewRadio.getContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                    );
            // The prefetch count is the number of values, so getDpReportConfigValue must not
            // return null here.
            layoutManager.setInitialPrefetchItemCount(dpReportMainConfig.getDpReportConfigValue().size());

            // A new nested adapter is built on every bind and receives the configuration type
            // along with the value list.
            UserTempleteReportListAdapter userTempleteReportListAdapter=new UserTempleteReportListAdapter(context,boardModel,dpReportMainConfig.getType(),  dpReportConfigValueItemClickListener, dpReportMainConfig.getDpReportConfigValue());
            recyclerViewRadio.setLayoutManager(layoutManager);
            recyclerViewRadio.setAdapter(userTempleteReportListAdapter);
            recyclerViewRadio.setRecycledViewPool(viewPool);

                // Only admins or the board owner may edit the note
                if (boardModel != null && (boardModel.isAdmin() || boardModel.getBoardOwnerInfo().getId()==(TempStorage.getUserDetailModel().getId()))) {
                    // The watcher is created after the text was set above, so only later edits
                    // reach the listener. A non-admin check dereferences both the board owner info
                    // and the stored user detail model, so both must be present.
                    mNoteWatcher = new MyTextWatcher((ReportParentViewHolder) holder, dpReportMainConfig, getAdapterPosition(),mEditTextNote,onItemClickListener);
                    mEditTextNote.addTextChangedListener(mNoteWatcher);
                }
                else {
                    mEditTextNote.setEnabled(false);
                }


        }

    }

    /**
     * Forwards each finished edit of the note to the listener given at bind time. The before and
     * during callbacks do nothing.
     */
    private class MyTextWatcher implements TextWatcher {
        ViewClickListener<DpReportConfig> onItemClickListener;
        private ReportParentViewHolder mHolder;
        int pos;
        EditText editTextNote;
        DpReportConfig model;

        public MyTextWatcher(ReportParentViewHolder holder, DpReportConfig model, int adapterPosition, EditText mEditTextNote, ViewClickListener<DpReportConfig> onItemClickListener) {
            this.mHolder = holder;
            this.model = model;
            this.pos = adapterPosition;
            this.editTextNote = mEditTextNote;
            this.onItemClickListener= onItemClickListener;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Skips the callback while the holder has no adapter position. The position reported
            // is the outer holder's position read at edit time, not one captured when the watcher
            // was built.
            if (mHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(itemView,mEditTextNote,model,getAdapterPosition());
            }
        }
    }
}
