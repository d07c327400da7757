/*
 * Edits one student's obtained marks and note inside a grade-editing list. Each change is written
 * straight into the bound NameListMarksObtained, and flags are raised on the shared
 * GradeEditAdapter. The watchers and filters are built once in the constructor and reused across
 * binds, and they read whichever model and adapter the latest bind stored. bind strips the
 * filters, loads the model's values into the views, and then reinstalls the filters. As a result,
 * text set while binding never passes through the filters or marks the grades as changed. Marks
 * above the grade's total are drawn red and bold.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.GradeEditAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.model.Grade;
import com.ralvotra.android.rest.model.NameListMarksObtained;
import com.ralvotra.android.utils.KeyboardUtils;
import com.ralvotra.android.utils.LogUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class GradeNameListMarksObtainedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewName)
    public TextView textViewName;

    @BindView(R.id.editTextNote)
    public EditText editTextNote;

    @BindView(R.id.totalMarks)
    public TextView textViewTotalMarks;

    @BindView(R.id.obtainedMarks)
    public EditText editTextMarks;

    private Context context;

    /**
     * Set by each bind. The filters and the marks watcher read its grade total and flags through
     * this field.
     */
    public GradeEditAdapter gradeEditAdapter;

    /**
     * Replaced on each bind. Because the listeners are created only once, they always act on the
     * model most recently bound.
     */
    private NameListMarksObtained model;

    /**
     * An empty filter array. bind installs it to switch off both fields' filters while it writes
     * text programmatically.
     */
    private InputFilter[] inputFilterNil = new InputFilter[]{};

    private TextWatcher textWatcherNotes;
    private TextWatcher textWatcherMarks;
    private InputFilter[] inputFilterGrading;
    private InputFilter[] inputFilterNote;

    public GradeNameListMarksObtainedViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);

        textWatcherNotes = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The model is null before the first bind or after binding a null item. In that
                // case typing changes nothing.
                if (model != null) {
                    model.setNote(s.toString().trim());
                }
            }
        };

        textWatcherMarks = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (model != null) {
                    LogUtils.debug("alexafterTextChanged : " + s.toString().trim());
                    // Recolouring runs only after the adapter has flagged an issue, for example
                    // when bind found a stored mark above the total. A value that fails to parse
                    // leaves the colour unchanged.
                    if (gradeEditAdapter.isGradeIssueFound) {
                        String stringFieldObtainedMarks = s.toString().trim();

                        if (!stringFieldObtainedMarks.isEmpty()) {
                            try {
                                if (Float.parseFloat(stringFieldObtainedMarks) > gradeEditAdapter.getGrade().getTotalMarks()) {
                                    editTextMarks.setTextColor(Color.RED);
                                    editTextMarks.setTypeface(Typeface.DEFAULT_BOLD);
                                } else {
                                    editTextMarks.setTextColor(Color.BLACK);
                                    editTextMarks.setTypeface(Typeface.DEFAULT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        };

        // Whenever the marks field gains focus, the cursor moves to the end of its text.
        editTextMarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    LogUtils.debug("setOnFocusChangeListener setOnFocusChangeListener :" + b);
                    try {
                        editTextMarks.setSelection(editTextMarks.getText().toString().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        editTextMarks.addTextChangedListener(textWatcherMarks);
        editTextNote.addTextChangedListener(textWatcherNotes);

        inputFilterGrading = new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Rebuilds the text as it would look after this edit, so that the whole value can
                // be checked. For example, with "8" in the field, typing "5" at the end gives
                // dstart 1, which is not inside the builder, so "5" is appended to make "85".
                StringBuilder builder = new StringBuilder(editTextMarks.getText().toString().trim());
                // An empty source over an empty range is a deletion, so the range dstart..dend is
                // removed.
                if (start == end && source.toString().isEmpty()) {
                    builder.delete(dstart, dend);
                } else if (start != end && !source.toString().isEmpty()) {
                    if (builder.length() > dstart) {
                        builder.replace(dstart, dend, source.subSequence(start, end).toString());
                    } else {
                        builder.append(source);
                    }
                }
                String stringFieldObtainedMarks = builder.toString();

                try {

                    // Clearing the field clears the stored mark and counts as a change. Returning
                    // "" accepts the deletion.
                    if (stringFieldObtainedMarks.trim().isEmpty()) {
                        model.setObtainedMarks(null);
                        gradeEditAdapter.isAnyChangesMadeToExistingGrades = true;
                        return "";
                    }

                    float newMarks = Float.parseFloat(stringFieldObtainedMarks);
                    // A rejected edit returns "", which drops the typed text. Take a total of 100:
                    // "99.5" has the decimal part "5" and is accepted, while "99.567" is rejected.
                    // Typing "150" contains no ".", so indexOf gives -1 and the whole "150" is
                    // checked; its length of 3 rejects it. "00" passes, but "000" is rejected.
                    if ((newMarks == 0 && stringFieldObtainedMarks.length() > 1)
                            || newMarks > gradeEditAdapter.getGrade().getTotalMarks() || stringFieldObtainedMarks.contains(".")) {
                        String stringDecimalPoints = stringFieldObtainedMarks.substring(stringFieldObtainedMarks.indexOf(".") + 1, stringFieldObtainedMarks.length());
                        if (stringDecimalPoints.length() > 2) {
                            return "";
                        }
                    }

                    // An accepted value marks the grade as having at least one graded student and
                    // stores the parsed float in the model.
                    gradeEditAdapter.isAnyStudentGradedYet = true;
                    model.setObtainedMarks(newMarks);
                    gradeEditAdapter.isAnyChangesMadeToExistingGrades = true;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Returning null keeps the source exactly as typed.
                return null;
            }
        }};

        inputFilterNote = new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any edit to the note counts as a change. LengthFilter(36), placed after it in
                // the array, then caps the note at 36 characters.
                gradeEditAdapter.isAnyChangesMadeToExistingGrades = true;
                return null;
            }
        }, new InputFilter.LengthFilter(36)};
    }

    public void bind(final NameListMarksObtained model,
                     GradeEditAdapter gradeEditAdapter,
                     final ViewClickListener<Grade> onItemClickListener) {

        // Removing the filters first means the setText calls below do not trigger the marks filter
        // or set isAnyChangesMadeToExistingGrades.
        editTextMarks.setFilters(inputFilterNil);
        editTextNote.setFilters(inputFilterNil);

        this.gradeEditAdapter = gradeEditAdapter;
        this.model = model;

        if (model != null) {

            textViewName.setText(model.getFullName());
            // The note watcher stays attached and this.model is already set. So this call also
            // stores the trimmed note back into the model.
            editTextNote.setText(model.getNote());

            textViewTotalMarks.setText(NumberFormat.getInstance().format(gradeEditAdapter.getGrade().getTotalMarks()));

            if (model.getObtainedMarks() == null) {
                editTextMarks.setText("");
            } else {
                // Two decimals in the default locale, so 7.5 becomes "7.50". The same locale's
                // NumberFormat parses that string back to compare it with the total.
                String stringObtainedMakrs = model.getObtainedMarks() == null ? null : String.format("%.2f", model.getObtainedMarks());
                gradeEditAdapter.isAnyStudentGradedYet = true;
                editTextMarks.setTextColor(Color.BLACK);
                editTextMarks.setTypeface(Typeface.DEFAULT);

                if (stringObtainedMakrs != null) {
                    try {
                        Float marksObtained = NumberFormat.getInstance().parse(stringObtainedMakrs).floatValue();
                        if (marksObtained > gradeEditAdapter.getGrade().getTotalMarks()) {
                            editTextMarks.setTextColor(Color.RED);
                            editTextMarks.setTypeface(Typeface.DEFAULT_BOLD);
                            // Raising the issue flag turns on the red/black recolouring in the
                            // marks watcher for later edits.
                            gradeEditAdapter.isGradeIssueFound = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the formatted value cannot be parsed back, it is also drawn red, but
                        // the issue flag is not set.
                        editTextMarks.setTextColor(Color.RED);
                        editTextMarks.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
                // The US format shows 7.5 as "7.5" with a '.' separator, which is the form
                // Float.parseFloat in the marks filter reads.
                editTextMarks.setText(stringObtainedMakrs != null ? NumberFormat.getInstance(Locale.US).format(model.getObtainedMarks()) : "");
            }
        }

        // Tapping anywhere on the row moves focus to the marks field and opens the keyboard for
        // it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextMarks.requestFocus();
                KeyboardUtils.open(editTextMarks, context);
            }
        });

        // The filters go back on last, once all bind-time text is in place, so only user edits are
        // filtered from here on.
        editTextMarks.setFilters(inputFilterGrading);
        editTextNote.setFilters(inputFilterNote);
    }
}
