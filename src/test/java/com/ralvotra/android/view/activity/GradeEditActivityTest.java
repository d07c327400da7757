/*
 * Tests the grade editor as a teacher and as a student would use it, starting from a class's
 * Grades tab, then a term, then its Homework category. The helpers build the class and term on the
 * backend rule, walk the screens and type marks. marksOf then reads back what the backend stored.
 * One path sets up the worksheet by hand through the UI, and gradedWorksheet creates it straight
 * through the REST service so that the other tests begin from 80 and 45 out of 100.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.GradeDetails;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.NameListMarksObtained;
import com.ralvotra.android.rest.model.TermModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Grades;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.view.Grade.TermListFragment;
import com.ralvotra.android.view.fragment.BoardFollowersFragmentTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradeEditActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private BoardModel algebra;
    private TermModel quarter;
    /**
     * These are the name-list entry ids that marksOf uses to find each student's stored mark.
     */
    private int ashaEntry;
    private int meeraEntry;
    /**
     * This is the class screen from the latest homework() call; the mailed report is started from
     * it.
     */
    private BoardsDetailsActivity board;

    /** Ravi's class with a term graded by homework; Asha joined it and is linked to her name in its name list. */
    private void classWithATerm() throws Exception {
        // Builds the class with both students and keeps the board and the two name-list entries
        // that the marks are keyed on.
        Grades.Algebra made = Grades.classWithStudents(server);
        algebra = made.board;
        ashaEntry = made.ashaEntry;
        meeraEntry = made.meeraEntry;
        // Must run before homework(), which taps the term by name and year and then taps its
        // Homework category.
        quarter = Grades.term(algebra.getId(), "Quarter 1", "Homework");
    }

    /** The grades of the term's homework, reached from the class's Grades tab as the user does. */
    private GradeDetailTermActivity homework(String username) {
        // Tab 5 of the class screen is the one holding the TermListFragment.
        board = BoardFollowersFragmentTest.open(Steps.logIn(username), algebra);
        View terms = BoardFollowersFragmentTest.tab(board, 5, TermListFragment.class);
        // A term row reads as its name followed by its year in parentheses, for example "Quarter 1
        // (" + year + ")".
        Steps.tap(terms, "Quarter 1 (" + quarter.getYear() + ")");
        TermDetailListActivity detail = Screens.next(board, TermDetailListActivity.class);
        Steps.tap(detail.findViewById(R.id.recyclerViewUsers), "Homework");
        return Screens.next(detail, GradeDetailTermActivity.class);
    }

    /**
     * Finds the student's row by name and types into its obtained-marks field.
     */
    private static void marks(View rows, String student, String marks) {
        EditText field = Steps.row(rows, student).findViewById(R.id.obtainedMarks);
        // A filled field is emptied first so that the new value arrives as a fresh entry; an empty
        // field skips this step.
        if (field.length() > 0) field.setText("");
        field.setText(marks);
    }

    /** Changes the grade's points on the points dialog, keeping the marks given. */
    private static void points(GradeEditActivity edit, String points) {
        edit.findViewById(R.id.imageViewEditPoint).performClick();
        // Runs the looper 600 ms ahead so the points dialog exists before the test asks
        // ShadowDialog for the latest one.
        Screens.idleFor(600);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.editText);
        field.setText("");
        field.setText(points);
        // The new points are accepted through the dialog's negative action. The save with 100
        // points below succeeds, which shows the value takes effect.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
    }

    /**
     * Scans the backend's stored marks for the entry's namelistId and returns its obtainedMarks.
     * If there is none it returns -1, which no assertion expects, so a missing mark fails the
     * check.
     */
    private double marksOf(int entry) {
        for (JsonObject m : server.backend.grades.marks) {
            if (m.get("namelistId").getAsInt() == entry) return m.get("obtainedMarks").getAsDouble();
        }
        return -1;
    }

    @Test
    public void theOwnerEntersChangesMailsAndDeletesTheStudentsMarksButNoneAboveThePoints() throws Exception {
        classWithATerm();
        GradeDetailTermActivity grades = homework("ravi");
        Steps.tap(grades.findViewById(R.id.recyclerView), grades.getString(R.string.add));
        GradeEditActivity edit = Screens.next(grades, GradeEditActivity.class);
        View rows = edit.findViewById(R.id.recyclerView);
        Steps.seen(rows, "Meera Nair");
        ((EditText) rows.findViewById(R.id.editTextTitle)).setText("Fractions worksheet");
        marks(rows, "Asha Rao", "80");
        marks(rows, "Meera Nair", "45");
        points(edit, "50");
        edit.findViewById(R.id.textViewSave).performClick();
        // Asha's 80 is above the 50 points, so the save is refused with the grades_invalid toast
        // and the editor stays open.
        assertEquals(edit.getString(R.string.grades_invalid), ShadowToast.getTextOfLatestToast());

        // With 100 points both 80 and 45 fit, and the save finishes the editor.
        points(edit, "100");
        edit.findViewById(R.id.textViewSave).performClick();
        Screens.await("the saved grade", edit::isFinishing);
        Steps.seen(grades.findViewById(R.id.recyclerView), "Fractions worksheet");
        assertEquals(80, marksOf(ashaEntry), 0);
        assertEquals(45, marksOf(meeraEntry), 0);

        Steps.tap(grades.findViewById(R.id.recyclerView), "Fractions worksheet");
        GradeEditActivity change = Screens.next(grades, GradeEditActivity.class);
        View changed = change.findViewById(R.id.recyclerView);
        // Opening a saved grade loads its marks after the screen appears, so the test waits until
        // Meera's 45 shows before replacing it.
        Screens.await("the marks given", () -> Steps.shows(changed, "45"));
        marks(changed, "Meera Nair", "50");
        change.findViewById(R.id.textViewSave).performClick();
        Screens.await("the changed grade", change::isFinishing);
        assertEquals(50, marksOf(meeraEntry), 0);

        // This control on the class screen mails the grades report. After the confirmation the
        // backend records one mail in which each student's name is followed by a line with the
        // grade name and marks over points.
        board.findViewById(R.id.tv_clearAll).performClick();
        Steps.confirm();
        Screens.await("the mailed grades", () -> server.backend.grades.mails.size() == 1);
        assertTrue(server.backend.grades.mails.get(0).get("text").getAsString().contains("Meera Nair\n  Fractions worksheet: 50 / 100"));
        // The reply dialog titled "Report sent" has to be present before it is confirmed.
        Screens.await("the reply", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Report sent".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        Steps.confirm();

        Steps.row(grades.findViewById(R.id.recyclerView), "Fractions worksheet").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(grades.getString(R.string.delete));
        Steps.confirm();
        // Deleting a grade removes both the grade and all of its students' marks from the backend.
        Screens.await("the deleted grade", () -> server.backend.grades.grades.isEmpty() && server.backend.grades.marks.isEmpty());
    }

    @Test
    public void aDeleteTheServerRefusesLeavesTheGradeListed() throws Exception {
        gradedWorksheet();
        GradeDetailTermActivity grades = homework("ravi");
        View list = grades.findViewById(R.id.recyclerView);
        Steps.seen(list, "Fractions worksheet");
        // meanwhile the class was handed to another teacher, so the server refuses Ravi's delete
        server.backend.boards.board(algebra.getId()).addProperty("userId", 0);
        Steps.row(list, "Fractions worksheet").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(grades.getString(R.string.delete));
        Steps.confirm();
        // The refusal text comes from the server and appears as a toast.
        Screens.await("the refusal", () -> "Only the class owner or an admin can do this".equals(ShadowToast.getTextOfLatestToast()));
        Steps.seen(list, "Fractions worksheet");
        // After the refusal the grade is still listed and the backend still holds it.
        assertEquals(1, server.backend.grades.grades.size());
    }

    @Test
    public void aMarkTypedOverTheSelectedMarkReplacesIt() throws Exception {
        gradedWorksheet();

        GradeDetailTermActivity grades = homework("ravi");
        Steps.tap(grades.findViewById(R.id.recyclerView), "Fractions worksheet");
        GradeEditActivity change = Screens.next(grades, GradeEditActivity.class);
        View rows = change.findViewById(R.id.recyclerView);
        Screens.await("the mark given", () -> Steps.shows(rows, "45"));
        EditText field = Steps.row(rows, "Meera Nair").findViewById(R.id.obtainedMarks);
        field.getText().replace(0, field.length(), "50"); // the user selects 45 and types 50 over it
        // Replacing the selected range leaves only the typed value, with nothing of the old 45
        // kept.
        assertEquals("50", field.getText().toString());
        change.findViewById(R.id.textViewSave).performClick();
        Screens.await("the changed grade", change::isFinishing);
        assertEquals(50, marksOf(meeraEntry), 0);
    }

    @Test
    public void aStudentSeesHisOwnMarksOnly() throws Exception {
        gradedWorksheet();

        GradeDetailTermActivity grades = homework("asha");
        View row = Steps.row(grades.findViewById(R.id.recyclerView), "Fractions worksheet");
        Steps.seen(row, "80");
        // Asha sees her own 80 and the class average, 62.5, which is (80 + 45) / 2.
        Steps.seen(row, String.format(grades.getString(R.string.average_grade), "62.5"));
        // Meera's 45 never appears in Asha's row.
        assertEquals(false, Steps.shows(row, "45"));
    }

    /** Asha has 80 and Meera 45 of 100 in the term's "Fractions worksheet". */
    private void gradedWorksheet() throws Exception {
        classWithATerm();
        List<NameListMarksObtained> given = new ArrayList<>();
        // Each pair is {name-list entry, marks}; the marks are cast to float for the setter.
        for (int[] m : new int[][]{{ashaEntry, 80}, {meeraEntry, 45}}) {
            NameListMarksObtained row = new NameListMarksObtained();
            row.setNameListId(m[0]);
            row.setObtainedMarks((float) m[1]);
            given.add(row);
        }
        GradeDetails grade = new GradeDetails();
        grade.setBoardId(algebra.getId());
        // Uses the backend's first term category, which is the Homework category that homework()
        // taps.
        grade.setGradeCategoryID(server.backend.grades.termCategories.get(0).get("id").getAsInt());
        grade.setName("Fractions worksheet");
        grade.setTotalMarks(100);
        grade.setGradeNameList(given);
        // Runs the create call synchronously, so the grade exists before any screen is opened.
        RestServiceFactory.createService().createGrade(grade).execute();
    }
}
