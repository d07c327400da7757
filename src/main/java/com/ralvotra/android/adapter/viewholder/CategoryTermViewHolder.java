package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.rest.model.CategoryTerm;
import com.ralvotra.android.utils.KeyboardUtils;

/**
 * Row for one category of a term: its name and an input for its weightage. What is typed is
 * written into the bound CategoryTerm as its marks.
 */
public class CategoryTermViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;

    @BindView(R.id.relativeCategory)
    public RelativeLayout relativeCategory;

    @BindView(R.id.editTextMarks)
    public EditText editTextMarks;

    private Context context;
    private CategoryTerm model;

    public CategoryTermViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, textViewTitle, editTextMarks);

        // Added once per holder; it writes into whichever category is bound at the time, so
        // recycling does not stack watchers.
        editTextMarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (model == null) {
                    return;
                }
                // An empty or unreadable field counts as 0, which the term screen rejects as
                // not filled in.
                int marks = 0;
                try {
                    marks = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    marks = 0;
                }
                model.setMarks(marks);
            }
        });
    }

    public void bind(CategoryTerm categoryTerm, int position) {
        // The model is set before setText, so the watcher fired by setText writes into this row's
        // category and not the previously bound one.
        this.model = categoryTerm;
        if (categoryTerm == null) {
            return;
        }
        textViewTitle.setText(categoryTerm.getName());
        editTextMarks.setText(categoryTerm.getMarks() == 0 ? "" : String.valueOf(categoryTerm.getMarks()));

        relativeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextMarks.requestFocus();
                editTextMarks.setSelection(editTextMarks.getText().length());
                KeyboardUtils.open(editTextMarks, context);
            }
        });
    }
}
