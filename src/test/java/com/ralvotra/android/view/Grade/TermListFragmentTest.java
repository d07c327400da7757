/*
 * Tests a class's Grades tab as its professor: adding a term with weighted categories, the two
 * validation toasts before a save goes through, renaming the term, deleting it, and opening a term
 * to see a category with its weightage. The static block makes Robolectric spinners report a
 * selection when laid out; the year helper relies on that by laying the spinner out and idling
 * after choosing. Results are read from the backend's grades lists, terms and termCategories.
 */
package com.ralvotra.android.view.Grade;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.view.activity.AddTermActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.CategoryListActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.TermDetailListActivity;
import com.ralvotra.android.view.fragment.BoardFollowersFragmentTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TermListFragmentTest {

    static {
        // a spinner tells its listener of a selection when it is laid out, as on a phone (not at once, with no view)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Both fields are set by openTerms, which each test calls first.
     */
    private BoardsDetailsActivity board;
    private View terms;

    /** A professor's class, open on its Grades (terms) tab. */
    private void openTerms() throws Exception {
        Steps.register(server, "ravi", 1);
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        board = BoardFollowersFragmentTest.open(home, algebra);
        // The Grades tab sits at index 5 and is taken as a TermListFragment.
        terms = BoardFollowersFragmentTest.tab(board, 5, TermListFragment.class);
    }

    /**
     * Sets the weightage field in the row of the named category on the add-term screen.
     */
    private static void weightage(AddTermActivity add, String category, String weightage) {
        ((EditText) Steps.row(add.findViewById(R.id.recyclerViewCategoryTerm), category).findViewById(R.id.editTextMarks)).setText(weightage);
    }

    /** Picks the year at the position on the year spinner (-1: keeps the one shown) once the years are there. */
    private static void year(AddTermActivity add, int position) {
        // Waits until the spinner holds more than one year, sets the position if one is given,
        // then lays the spinner out and idles 100 ms so the selection reaches its listener.
        Spinner years = add.findViewById(R.id.termYearSpinner);
        Screens.await("the years", () -> years.getCount() > 1);
        if (position >= 0) years.setSelection(position);
        Steps.layout(years);
        Screens.idleFor(100);
    }

    private JsonObject term() {
        return server.backend.grades.terms.get(0);
    }

    @Test
    public void theOwnerAddsATermWithWeightedCategoriesEditsAndDeletesIt() throws Exception {
        openTerms();
        Steps.tap(terms, board.getString(R.string.add_term));
        // The block runs on the AddTermActivity that the board started for a result.
        Steps.forResult(board, AddTermActivity.class, add -> {
            add.findViewById(R.id.addCategory).performClick();
            Steps.forResult(add, CategoryListActivity.class, pick -> {
                Steps.tap(pick.findViewById(R.id.recyclerViewUsers), "Homework");
                Steps.tap(pick.findViewById(R.id.recyclerViewUsers), "Tests");
                pick.findViewById(R.id.textViewSave).performClick();
            });
            weightage(add, "Homework", "40");
            weightage(add, "Tests", "50");
            add.findViewById(R.id.imageViewDone).performClick();
            // 40 + 50 = 90, so the weightage check fails first; with Tests at 60 the total is 100
            // and the next check, the empty title, shows its toast.
            assertEquals(add.getString(R.string.total_category_weightage_must_equal_100), ShadowToast.getTextOfLatestToast());
            weightage(add, "Tests", "60");
            add.findViewById(R.id.imageViewDone).performClick();
            assertEquals(add.getString(R.string.term_title_e_g_quarter_1), ShadowToast.getTextOfLatestToast());
            Screens.type(add, R.id.editTextTermTitle, "Quarter 1");
            // The year is picked by position, so the test reads the actual year back from the
            // saved term.
            year(add, 2);
            add.findViewById(R.id.imageViewDone).performClick();
        });
        // Rows are labelled title (year); with no saved term the label sought becomes Quarter 1
        // ().
        String year = server.backend.grades.terms.isEmpty() ? "" : term().get("year").getAsString();
        Steps.seen(terms, "Quarter 1 (" + year + ")");
        // Each of the two picked categories is saved with the term.
        assertEquals(2, server.backend.grades.termCategories.size());

        Steps.row(terms, "Quarter 1 (" + year + ")").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(board.getString(R.string.grades_option_edit));
        Steps.forResult(board, AddTermActivity.class, edit -> {
            // Waits until the edit screen has loaded the saved title before changing it.
            Screens.await("the term", () -> "Quarter 1".equals(Screens.text(edit, R.id.editTextTermTitle)));
            Steps.seen(edit.findViewById(R.id.recyclerViewCategoryTerm), "Homework");
            // Keeps the shown year but still lays the spinner out and idles, so its selection is
            // reported before saving.
            year(edit, -1);
            Screens.type(edit, R.id.editTextTermTitle, "First quarter");
            edit.findViewById(R.id.imageViewDone).performClick();
        });
        Steps.seen(terms, "First quarter (" + year + ")");
        assertEquals("First quarter", term().get("title").getAsString());

        Steps.row(terms, "First quarter (" + year + ")").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(board.getString(R.string.delete));
        Steps.confirm();
        // Deleting the term also removes its category entries, checked right after.
        Screens.await("the deleted term", () -> server.backend.grades.terms.isEmpty());
        assertEquals(0, server.backend.grades.termCategories.size());
    }

    @Test
    public void aTermShowsItsCategoriesWithTheirWeightage() throws Exception {
        openTerms();
        Steps.tap(terms, board.getString(R.string.add_term));
        Steps.forResult(board, AddTermActivity.class, add -> {
            add.findViewById(R.id.addCategory).performClick();
            Steps.forResult(add, CategoryListActivity.class, pick -> {
                Steps.tap(pick.findViewById(R.id.recyclerViewUsers), "Quizzes");
                pick.findViewById(R.id.textViewSave).performClick();
            });
            // A single category at 100 passes the weightage check by itself.
            weightage(add, "Quizzes", "100");
            Screens.type(add, R.id.editTextTermTitle, "Spring");
            year(add, 1);
            add.findViewById(R.id.imageViewDone).performClick();
        });
        Steps.tap(terms, "Spring (" + term().get("year").getAsString() + ")");
        TermDetailListActivity detail = Screens.next(board, TermDetailListActivity.class);
        Steps.seen(detail.findViewById(R.id.recyclerViewUsers), "Quizzes");
        // The detail shows the weightage as the weighted-marks label followed by (100%).
        Steps.seen(detail.findViewById(R.id.recyclerViewUsers), board.getString(R.string.weighted_marks) + "(100%)");
    }
}
