/*
 * Exercises a class's Progress tab end to end: the owner fills in a student's term report, mails
 * it and deletes it; a report deleted through the API leaves the list on refresh and stays gone on
 * a rebuilt screen; a student sees his own report read-only. Each test builds the class through
 * Grades.classWithStudents and reaches screens by tapping through the UI. It then checks what the
 * backend's grades lists (responses, mails, reports) recorded, not only what the screen shows.
 */
package com.ralvotra.android.view.Grade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.Progress.DpReportConfig;
import com.ralvotra.android.rest.Response.Progress.DpReportConfigValue;
import com.ralvotra.android.rest.Response.Progress.SubmitReportResponse;
import com.ralvotra.android.rest.Response.ProgressDetailListing;
import com.ralvotra.android.rest.Response.ProgressDetailResponse;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Grades;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.ReportUserSaveActivity;
import com.ralvotra.android.view.activity.SubmitProgressActivity;
import com.ralvotra.android.view.activity.SubmitProgressDetailActivity;
import com.ralvotra.android.view.fragment.BoardFollowersFragmentTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressListFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Set by classWithStudents, which every test calls before opening a screen.
     */
    private BoardModel algebra;
    /**
     * Asha's entry id in the class's name list, used to fetch her copy of a report through the
     * API.
     */
    private int ashaEntry;

    /** Ravi's class with Asha (a member, linked to her name) and Meera in its name list. */
    private void classWithStudents() throws Exception {
        Grades.Algebra made = Grades.classWithStudents(server);
        algebra = made.board;
        ashaEntry = made.ashaEntry;
    }

    /** The class's Progress tab, opened by the user from the home screen. */
    private View progress(String username) {
        // Logs the user in afresh, opens the class from home and takes the tab at index 4 as a
        // ProgressListFragment.
        BoardsDetailsActivity board = BoardFollowersFragmentTest.open(Steps.logIn(username), algebra);
        return BoardFollowersFragmentTest.tab(board, 4, ProgressListFragment.class);
    }

    private SubmitProgressActivity termReport(String username) {
        View reports = progress(username);
        Steps.tap(reports, "Term progress report");
        // The tab view's context is the board activity, which is the screen that starts
        // SubmitProgressActivity.
        return Screens.next((android.app.Activity) reports.getContext(), SubmitProgressActivity.class);
    }

    /**
     * Lays the list out on each poll before counting, because a RecyclerView has child views only
     * for rows it has laid out; the wait ends when the count equals rows exactly.
     */
    private static void awaitRows(String what, RecyclerView list, int rows) {
        Screens.await(what, () -> {
            Steps.layout(list);
            return list.getChildCount() == rows;
        });
    }

    /**
     * Searches the first saved report response's question list by question name; returns null when
     * no question has that name.
     */
    private JsonObject answer(String question) {
        for (JsonElement q : server.backend.grades.responses.get(0).getAsJsonArray("dpReportConfigList")) {
            if (q.getAsJsonObject().get("name").getAsString().equals(question)) return q.getAsJsonObject();
        }
        return null;
    }

    /**
     * Names of the options marked selected, in the order the response lists them; the Strengths
     * check expects Reading before Teamwork.
     */
    private List<String> chosen(String question) {
        List<String> names = new ArrayList<>();
        for (JsonElement o : answer(question).getAsJsonArray("dpReportConfigValue")) {
            if (o.getAsJsonObject().get("selected").getAsBoolean()) names.add(o.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void theOwnerFillsInAStudentsProgressReportMailsAndDeletesIt() throws Exception {
        classWithStudents();
        SubmitProgressActivity submit = termReport("ravi");
        // The Add row of the report list starts a new report and leads to the student list.
        Steps.tap(submit.findViewById(R.id.recyclerView), submit.getString(R.string.add));
        SubmitProgressDetailActivity students = Screens.next(submit, SubmitProgressDetailActivity.class);
        // Meera must be listed too, so the list holds the whole class and not only the tapped
        // student.
        Steps.seen(students.findViewById(R.id.recyclerView), "Meera Nair");
        Steps.tap(students.findViewById(R.id.recyclerView), "Asha Rao");
        ReportUserSaveActivity report = Screens.next(students, ReportUserSaveActivity.class);

        // Option texts and the note fields all sit in the pager's current page; it is laid out
        // after the taps, before the note fields are looked up.
        View page = report.findViewById(R.id.viewPager2);
        Steps.tap(page, "Good");
        Steps.tap(page, "Reading");
        Steps.tap(page, "Teamwork");
        Steps.layout(page);
        ((EditText) page.findViewById(R.id.editNoteReport)).setText("Polite and helpful");
        ((EditText) page.findViewById(R.id.editTextParaNote)).setText("Works hard");
        report.findViewById(R.id.textViewSave).performClick();
        // Saving finishes the report screen, so a finishing screen marks the save as done.
        Screens.await("the saved report", report::isFinishing);
        assertEquals(List.of("Good"), chosen("Behaviour"));
        assertEquals("Polite and helpful", answer("Behaviour").get("note").getAsString());
        assertEquals(List.of("Reading", "Teamwork"), chosen("Strengths"));
        // The paragraph note is stored as the selectValue of the question's first option, not as a
        // note field.
        assertEquals("Works hard", answer("Teacher's comments").getAsJsonArray("dpReportConfigValue").get(0).getAsJsonObject().get("selectValue").getAsString());

        // Back on the student list, the row's options menu offers sending the report, which the
        // backend records as a mail.
        Steps.row(students.findViewById(R.id.recyclerView), "Asha Rao").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(students.getString(R.string.report));
        Steps.confirm();
        Screens.await("the mail", () -> server.backend.grades.mails.size() == 1);
        // The mail text shows each answer as question, choice and the note in brackets.
        assertTrue(server.backend.grades.mails.get(0).get("text").getAsString().contains("Behaviour: Good (Polite and helpful)"));
        // Waits for the MaterialDialog titled Report sent, the answer to the mailing.
        Screens.await("the reply", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Report sent".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));

        // Child 0 is the Add row and child 1 the report just made, as the refresh test shows with
        // one row left once the report is gone.
        Steps.layout(submit.findViewById(R.id.recyclerView));
        ((RecyclerView) submit.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(submit.getString(R.string.delete));
        Steps.confirm();
        // Deleting removes both the report and its saved responses on the backend.
        Screens.await("the deleted report", () -> server.backend.grades.reports.isEmpty() && server.backend.grades.responses.isEmpty());
    }

    @Test
    public void aReportDeletedMeanwhileLeavesTheListOnRefresh() throws Exception {
        classWithStudents();
        // Starts a report straight through the REST service, from the class's first progress
        // template, so the screen opens with it already there.
        ApiService api = RestServiceFactory.createService();
        ProgressDetailListing template = api.progressList(algebra.getId()).execute().body().data.get(0);
        ProgressDetailResponse started = api.submitNewReport(template.getId()).execute().body().data;

        SubmitProgressActivity submit = termReport("ravi");
        RecyclerView list = submit.findViewById(R.id.recyclerView);
        awaitRows("the add row and the report", list, 2);
        // Deleted through the API while the screen is open, so only a refresh can notice.
        api.deleteReport(started.getId()).execute();
        submit.onRefresh(); // the user pulls the list down
        awaitRows("only the add row", list, 1);

        // Recreates the screen through Screens.inNewProcess with the names board and
        // progressDetailListingOriginal; the rebuilt list must still show only the Add row and the
        // header the template's title.
        SubmitProgressActivity again = Screens.inNewProcess(submit, "board", "progressDetailListingOriginal");
        awaitRows("the add row of the rebuilt screen", again.findViewById(R.id.recyclerView), 1);
        assertEquals("Term progress report", Screens.text(again, R.id.textViewHeader));
    }

    @Test
    public void aStudentReadsHisOwnProgressReport() throws Exception {
        classWithStudents();
        ApiService api = RestServiceFactory.createService();
        ProgressDetailListing template = api.progressList(algebra.getId()).execute().body().data.get(0);
        ProgressDetailResponse started = api.submitNewReport(template.getId()).execute().body().data;
        // Fetches Asha's copy of the report and marks, in every question, only the option named
        // Excellent as selected before saving it.
        SubmitReportResponse filled = api.getReportTemplete(started.getDpReportId(), started.getId(), ashaEntry).execute().body().data;
        for (DpReportConfig question : filled.getDpReportConfigList()) {
            for (DpReportConfigValue option : question.getDpReportConfigValue()) option.setSelected(option.getName().equals("Excellent"));
        }
        api.saveReportTemplete(started.getId(), filled).execute();

        SubmitProgressActivity submit = termReport("asha");
        RecyclerView list = submit.findViewById(R.id.recyclerView);
        // The student's list has a single row, his report, and no Add row.
        awaitRows("the report", list, 1);
        list.getChildAt(0).performClick();
        ReportUserSaveActivity report = Screens.next(submit, ReportUserSaveActivity.class);
        View excellent = Steps.seen(report.findViewById(R.id.viewPager2), "Excellent");
        // The radio button is a sibling of the option text, found through the text's parent.
        CompoundButton choice = ((View) excellent.getParent()).findViewById(R.id.radioButtonReport);
        assertTrue(choice.isChecked());
        // A student's report is read-only: the choice cannot be changed and Save is hidden.
        assertEquals(false, choice.isEnabled());
        assertEquals(View.GONE, report.findViewById(R.id.textViewSave).getVisibility());
    }
}
