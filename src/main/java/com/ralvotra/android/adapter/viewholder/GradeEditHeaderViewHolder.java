/*
 * Header row for editing a grade, with an editable title and a points display. One TextWatcher,
 * attached in the constructor, copies the trimmed title text into whichever Grade is currently
 * bound. bind swaps in the new grade, shows the adapter's total marks and the grade name, and
 * routes taps on the edit-points icon to a ViewClickListener.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.GradeEditAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.model.Grade;

import java.text.NumberFormat;

public class GradeEditHeaderViewHolder extends RecyclerView.ViewHolder {

    private Context      context;
    /**
     * Created and attached once per holder, so rebinding never stacks extra watchers on the title
     * field.
     */
    private TextWatcher  textWatcherTitle;
    private Grade        grade;
    private GradeEditAdapter gradeEditAdapter;

    @BindView(R.id.imageViewEditPoint)
    public  ImageView imageViewEditPoint;
    @BindView(R.id.editTextPoint)
    public  TextView  editTextPoint;
    @BindView(R.id.editTextTitle)
    public  EditText  editTextTitle;

    public GradeEditHeaderViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        ButterKnife.bind(this, itemView);

        textWatcherTitle = new TextWatcher() {


            @Override
            public void afterTextChanged(Editable editable) {

                // grade is null until the first bind, so edits made before then are ignored.
                if (GradeEditHeaderViewHolder.this.grade != null) {
                    GradeEditHeaderViewHolder.this.grade.setName(editable.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        };

        editTextTitle.addTextChangedListener(textWatcherTitle);

    }

    public void bind(Grade grade, GradeEditAdapter gradeEditAdapter, final ViewClickListener onItemClickListener) {

        this.gradeEditAdapter = gradeEditAdapter;
        // grade is assigned before setText below. The watcher fired by setText therefore writes
        // the trimmed name into this grade, not into the row's previous one.
        this.grade = grade;

        // The points come from the adapter's grade, not from the bound grade, formatted in the
        // default locale. Example: 1234.5 shows as "1,234.5" in a US locale.
        editTextPoint.setText(NumberFormat.getInstance().format(gradeEditAdapter.getGrade().getTotalMarks()));
        editTextTitle.setText(grade.getName());

        imageViewEditPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row, the icon and the bound grade, with position always 0.
                onItemClickListener.onItemClick(itemView, imageViewEditPoint, grade, 0);
            }
        });
    }

}
