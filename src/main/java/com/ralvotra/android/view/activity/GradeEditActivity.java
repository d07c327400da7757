/*
 * Runs the screen that creates or edits one grade for a board. openActivity puts the board,
 * category id, passed grade and its clone into static fields, and onCreate reads them back, so the
 * activity only works when started through openActivity. onCreate gives a GradeEditAdapter the
 * grade and fills it from the REST service: the board's name list for a new grade, or the existing
 * grade's name list. save reads the adapter's rows into a GradeDetails request, validates marks,
 * may ask about ungraded rows, then posts a create or an update; on success it broadcasts the
 * returned grade and finishes. back prompts only when edits are detected, and the point dialog
 * changes the grade's total marks.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.GradeEditAdapter;
import com.ralvotra.android.adapter.OnShowLastItemListener;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.GradeDetails;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.Grade;
import com.ralvotra.android.rest.model.NameListMarksObtained;
import com.ralvotra.android.utils.KeyboardUtils;
import com.ralvotra.android.utils.ToastUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GradeEditActivity extends BaseActivity implements OnShowLastItemListener, ViewClickListener<Grade> {
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.textViewSave)
    public TextView textViewSave;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private GradeEditAdapter gradeEditAdapter;

    /**
     * Static state is the only channel from openActivity to onCreate, because the intent carries
     * no extras; every instance shares these values until the next openActivity call.
     */
    private static int gradeCategoryID;
    private static BoardModel board;
    /**
     * Holds the object the caller passed in, which back() compares against the adapter's grade to
     * detect name or total changes; it stays null for a new grade.
     */
    private static Grade gradeOriginal;

    /**
     * Holds grade.clone() and is what the adapter edits; null means "new grade", which save() uses
     * to choose create over update.
     */
    private static Grade grade;

    /**
     * Must be called instead of a plain startActivity, because it sets every static field that
     * onCreate and save() read.
     */
    public static void openActivity(Context context, BoardModel board, int gradeCategoryID, Grade grade) {
        GradeEditActivity.board = board;
        GradeEditActivity.gradeOriginal = grade;
        GradeEditActivity.gradeCategoryID = gradeCategoryID;
        if (grade != null) {
            GradeEditActivity.grade = grade.clone();
        } else {
            GradeEditActivity.grade = null;
        }

        context.startActivity(new Intent(context, GradeEditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        // The statics are empty when openActivity was never called in this process, for example
        // after Android recreates the process, and board.getName() below would then fail.
        if (board == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_grading);
        ButterKnife.bind(activity);

        if (grade == null) {
            textViewHeader.setText(String.format(getString(R.string.new_grade), board.getName()));
            // This local shadows the static field, so the static grade stays null and later code
            // keeps treating the screen as a new grade; new grades start with 100 total marks.
            Grade grade = new Grade();
            grade.setTotalMarks(100f);
            gradeEditAdapter = new GradeEditAdapter(context, grade, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(gradeEditAdapter);
            // Only the new-grade path loads the plain name list; the edit path below loads the
            // saved marks through the grade's id.
            hitApiToNameList();
        } else {
            textViewHeader.setText(String.format(getString(R.string.edit_grade), board.getName()));
            gradeEditAdapter = new GradeEditAdapter(context, grade, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(gradeEditAdapter);
            hitApiToGetGradeDetails();
        }
    }

    @OnClick(R.id.back)
    public void back(View view) {
        // Finishes straight away unless the name changed, the total changed, or the adapter
        // flagged edits to rows. For a new grade gradeOriginal is null, so only the adapter flag
        // counts: with an original total of 100 edited to 50, the dialog is shown.
        if (!(gradeOriginal != null && !gradeOriginal.getName().equals(gradeEditAdapter.getGrade().getName()) ||
                (gradeOriginal != null && gradeOriginal.getTotalMarks() != gradeEditAdapter.getGrade().getTotalMarks()) ||
                gradeEditAdapter.isAnyChangesMadeToExistingGrades)) {
            finish();
            return;
        }

        // The save choice runs the full save() validation, so a failed check leaves the user on
        // this screen instead of finishing.
        DialogUtils.show2OptionsCancelDialog(context, getString(R.string.back_grade), getString(R.string.save), getString(R.string.discard), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                save(null);
            }
        }, new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same unsaved-changes check as the toolbar back
        // view.
        back(null);
    }

    @OnClick(R.id.textViewSave)
    public void save(View view) {
        if (gradeEditAdapter.getGrade().getName().isEmpty()) {
            ToastUtils.show(context, R.string.please_enter_grade_title);
            return;
        }

        // Progress replaces the save button while working; every early return and every request
        // callback restores both views.
        progressBar.setVisibility(View.VISIBLE);
        textViewSave.setVisibility(View.INVISIBLE);

        final GradeDetails gradeDetails = new GradeDetails();
        gradeDetails.setGradeCategoryID(gradeCategoryID);
        gradeDetails.setBoardId(board.getId());
        boolean isAnyMarksObtained = false;
        int ungraded = 0;
        // The adapter mixes one Grade row, which supplies name and total, with
        // NameListMarksObtained rows, each counted as ungraded (null marks) or graded.
        for (Object data : gradeEditAdapter.getData()) {
            if (data instanceof Grade) {
                Grade grade = (Grade) data;
                gradeDetails.setName(grade.getName());
                gradeDetails.setTotalMarks(grade.getTotalMarks());
            } else if (data instanceof NameListMarksObtained) {
                NameListMarksObtained nameListMarksObtained = (NameListMarksObtained) data;
                if (nameListMarksObtained.getObtainedMarks() == null) {
                    ungraded++;
                } else {
                    isAnyMarksObtained = true;
                }
                if (gradeDetails.getGradeNameList() == null) {
                    gradeDetails.setGradeNameList(new ArrayList<NameListMarksObtained>());
                }

                // Any mark above the total aborts the whole save: with a total of 50 and a row at
                // 60, the toast shows and nothing is sent.
                if (nameListMarksObtained.getObtainedMarks() != null && nameListMarksObtained.getObtainedMarks() > gradeEditAdapter.getGrade().getTotalMarks()) {
                    ToastUtils.show(context, R.string.grades_invalid);
                    progressBar.setVisibility(View.INVISIBLE);
                    textViewSave.setVisibility(View.VISIBLE);
                    return;
                }
                // For a new grade, a row with nameListId 0 has its id moved to nameListId and its
                // id cleared. This changes the adapter's own objects, so a repeated save finds
                // nameListId set and skips the move. Only rows with marks or a note are sent; when
                // editing, every row is sent.
                if (grade == null) {
                    if (nameListMarksObtained.getNameListId() == 0) {
                        nameListMarksObtained.setNameListId(nameListMarksObtained.getId());
                        nameListMarksObtained.setId(0);
                    }
                    if (nameListMarksObtained.getObtainedMarks() != null || nameListMarksObtained.getNote() != null) {
                        gradeDetails.getGradeNameList().add(nameListMarksObtained);
                    }
                } else {
                    gradeDetails.getGradeNameList().add(nameListMarksObtained);
                }
            }
        }
        // At least one row must carry marks, otherwise only a warning is shown.
        if (!isAnyMarksObtained) {
            DialogUtils.showBasicWarning(context, getString(R.string.grades_student_first));
            progressBar.setVisibility(View.INVISIBLE);
            textViewSave.setVisibility(View.VISIBLE);
            return;
        }
        // With every row graded the request goes out directly; otherwise the user must confirm,
        // and cancelling just restores the save button.
        if (ungraded == 0) {
            if (grade == null) {
                hitApiToCreateGrade(gradeDetails);
            } else {
                hitApiToUpdateGrade(gradeDetails);
            }
        } else {
            DialogUtils.show2OptionsDialog(context, context.getString(R.string.ungrade_popup),
                    context.getString(R.string.save),
                    context.getString(R.string.cancel),
                    false, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            if (grade == null) {
                                hitApiToCreateGrade(gradeDetails);
                            } else {
                                hitApiToUpdateGrade(gradeDetails);
                            }
                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            progressBar.setVisibility(View.INVISIBLE);
                            textViewSave.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Posts a new grade; on success the created grade is broadcast and the screen finishes, while
     * a failure or unsuccessful response shows a toast and leaves the form editable.
     */
    private void hitApiToCreateGrade(GradeDetails gradeDetails) {
        RestServiceFactory.createService().createGrade(gradeDetails).enqueue(new RestCallBack<ResponseModel<Grade>>() {
            @Override
            public void onFailure(Call<ResponseModel<Grade>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                progressBar.setVisibility(View.INVISIBLE);
                textViewSave.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseModel<Grade>> call, Response<ResponseModel<Grade>> response, ResponseModel<Grade> responseModel) {
                progressBar.setVisibility(View.INVISIBLE);
                textViewSave.setVisibility(View.VISIBLE);
                if (isSuccessFull(responseModel)) {
                    if (responseModel != null && responseModel.data != null) {
                        EventBroadcastHelper.gradeCreated(responseModel.data);
                    }
                    finish();
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
            }
        });
    }

    private void hitApiToUpdateGrade(GradeDetails gradeDetails) {
        // Uses the id of the static grade, so this path is only reached when an existing grade was
        // passed to openActivity.
        RestServiceFactory.createService().updateGrade(grade.getId(), gradeDetails).enqueue(new RestCallBack<ResponseModel<Grade>>() {
            @Override
            public void onFailure(Call<ResponseModel<Grade>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                progressBar.setVisibility(View.INVISIBLE);
                textViewSave.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseModel<Grade>> call, Response<ResponseModel<Grade>> response, ResponseModel<Grade> responseModel) {
                progressBar.setVisibility(View.INVISIBLE);
                textViewSave.setVisibility(View.VISIBLE);
                if (isSuccessFull(responseModel)) {
                    if (responseModel != null && responseModel.data != null) {
                        EventBroadcastHelper.gradeUpdated(responseModel.data);
                    }
                    finish();
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
            }
        });

    }

    /**
     * Nothing is paged in; the full list arrives in one response.
     */
    @Override
    public void onShowLastItem() {

    }

    /**
     * Replaces the adapter's rows only when the response has a non-empty list, so an empty result
     * keeps the current rows; a failure only shows a toast.
     */
    private void hitApiToNameList() {
        RestServiceFactory.createService().getMarksObtainedNameList(board.getId()).enqueue(new RestCallBack<ResponseModel<List<NameListMarksObtained>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<NameListMarksObtained>>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<NameListMarksObtained>>> call, Response<ResponseModel<List<NameListMarksObtained>>> response, ResponseModel<List<NameListMarksObtained>> responseModel) {
                if (isSuccessFull(responseModel)) {
                    if (responseModel != null && responseModel.data != null && !responseModel.data.isEmpty()) {
                        gradeEditAdapter.clearList();
                        gradeEditAdapter.addData(responseModel.data);
                    }
                    gradeEditAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
            }
        });
    }

    /**
     * Same replacement rule as hitApiToNameList, applied to the name list inside the saved grade
     * details.
     */
    private void hitApiToGetGradeDetails() {
        RestServiceFactory.createService().getGradeDetails(grade.getId()).enqueue(new RestCallBack<ResponseModel<GradeDetails>>() {
            @Override
            public void onFailure(Call<ResponseModel<GradeDetails>> call, String message) {
                ToastUtils.showFailureResponse(context, message);
            }

            @Override
            public void onResponse(Call<ResponseModel<GradeDetails>> call, Response<ResponseModel<GradeDetails>> response, ResponseModel<GradeDetails> responseModel) {
                if (isSuccessFull(responseModel)) {
                    if (responseModel != null && responseModel.data != null && responseModel.data.getGradeNameList() != null && !responseModel.data.getGradeNameList().isEmpty()) {
                        gradeEditAdapter.clearList();
                        gradeEditAdapter.addData(responseModel.data.getGradeNameList());
                    }
                    gradeEditAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
            }
        });
    }

    @Override
    public void onItemClick(View viewRoot, View view, Grade model, int position) {
        // Only the edit-point icon on the grade row reacts; other clicks are ignored.
        if (view.getId() == R.id.imageViewEditPoint) {
            showPointEditDialog();
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, Grade model, int position) {

    }

    /**
     * Offers two dialogs. If any student is graded, one option clears all marks when the total
     * changes and the other keeps them; otherwise a single save option sets the new total. All
     * paths ignore blank input and refresh the list.
     */
    private void showPointEditDialog() {
        MaterialDialog dialog;
        if (gradeEditAdapter.isAnyStudentGradedYet) {
            dialog = DialogUtils.showEditOption2CancelDialog(context, getString(R.string.enter_grading_points), getString(R.string.grading_points_clear), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    EditText editText = (EditText) dialog.findViewById(R.id.editText);
                    if(editText.getText().toString().trim().isEmpty()){
                        return;
                    }
                    // Text that Float.parseFloat rejects leaves the total at 0, and all obtained
                    // marks are still cleared.
                    float value = 0f;
                    try{
                        value = Float.parseFloat(editText.getText().toString().trim());
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    gradeEditAdapter.getGrade().setTotalMarks(value);
                    for (Object o : gradeEditAdapter.getData()) {
                        if (o instanceof NameListMarksObtained) {
                            ((NameListMarksObtained) o).setObtainedMarks(null);
                        }
                    }
                    gradeEditAdapter.notifyDataSetChanged();
                }
            }, getString(R.string.grading_points_not_clear), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    EditText editText = (EditText) dialog.findViewById(R.id.editText);
                    if(editText.getText().toString().trim().isEmpty()){
                        return;
                    }
                    try {
                        // Parsed with the default-locale NumberFormat, the same formatter that
                        // prefills the field, so a value shown with locale separators reads back
                        // correctly; a ParseException leaves the total unchanged.
                        Float value = NumberFormat.getInstance().parse(editText.getText().toString().trim()).floatValue();
                        gradeEditAdapter.getGrade().setTotalMarks(value);
                        gradeEditAdapter.notifyDataSetChanged();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The message is replaced after the dialog has been built, so the text comes from this
            // screen rather than from DialogUtils.
            TextView textViewMessage = (TextView) dialog.findViewById(R.id.textViewMessage);
            textViewMessage.setText(R.string.grading_points_change);
        } else {
            dialog = DialogUtils.showEditInfoGradeDialog(context, getString(R.string.enter_grading_points), getString(R.string.save), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    EditText editText = (EditText) dialog.findViewById(R.id.editText);
                    if(editText.getText().toString().trim().isEmpty()){
                        return;
                    }
                    // Stays null if parsing fails, and that null is then passed to setTotalMarks.
                    Float value = null;
                    try {
                        value = Float.parseFloat(editText.getText().toString());
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    gradeEditAdapter.getGrade().setTotalMarks(value);
                    gradeEditAdapter.notifyDataSetChanged();
                }
            });
        }
        final EditText editText = (EditText) dialog.findViewById(R.id.editText);
        editText.setHint(R.string.enter_grading_points);
        // Rebuilds the text as it would be after the edit and vets it. A deletion removes the
        // single character at dstart; an insertion or replacement swaps dstart..dend, clamped to
        // the length, for source. Returning "" drops an insertion, but for a deletion it matches
        // the change anyway, so deletions always go through.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder text = new StringBuilder(editText.getText().toString().trim());
                if(start == end && source.toString().isEmpty()){
                    text.deleteCharAt(dstart);
                }else if(start != end && !source.toString().isEmpty()){
                    text.delete(Math.min(dstart, text.length()), Math.min(dend, text.length()));
                    if(text.length() > dstart){
                        text.insert(dstart, source);
                    }else{
                        text.append(source);
                    }
                }
                String string = text.toString();
                int inputVal = 0;
                try {
                    // Any decimal point is refused, so totals are whole numbers.
                    if(string.contains(".")){
                        return "";
                    }
                    inputVal = Integer.parseInt(string);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Text that is not an integer, such as an empty field after deleting the last
                    // digit, is accepted unchanged.
                    return null;
                }
                // Accepts 1 to 999: typing 9 after "99" gives 999 and is kept, while another 9
                // gives 9999 and is dropped.
                if (inputVal == 0 || inputVal > 999) {
                    return "";
                }
                return null;
            }
        }});
        // Prefilling passes through the filter above, so a current total of 0 or above 999 leaves
        // the field empty; the cursor is then moved to the end.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                KeyboardUtils.open(editText, context);
                editText.setText(NumberFormat.getInstance().format(gradeEditAdapter.getGrade().getTotalMarks()));
                editText.setSelection(editText.getText().toString().length());
            }
        }, 500);
    }
}
