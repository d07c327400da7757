/*
 * Robolectric tests of a board's attendance tab and the screens it opens. A class is set up on the
 * backend, and the owner takes attendance in AttendanceAcitvity, whose six tabs show a count per
 * status. The tests mark students and save, then reopen, reschedule and delete an attendance from
 * the history. They also add notes, run auto attendance with a code that a member scans, and open
 * and mail the report. The helpers share the algebra and board fields: the class must exist before
 * attendanceTab, and attendanceTab must run before report, which taps on that board screen.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.AddMemberRequest;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.SaveAttendanceModel;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Grades;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.view.activity.AddNoteActivity;
import com.ralvotra.android.view.activity.AttendanceAcitvity;
import com.ralvotra.android.view.activity.AttendanceSubmitActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.ScanQRCodeActivity;
import com.ralvotra.android.view.activity.WebViewForDocuments;
import com.blikoon.qrcodescanner.QrCodeActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The attendance of a class (the board's attendance tab and the screens it opens), taken over its name list of two members. */
@RunWith(RobolectricTestRunner.class)
public class BoardAttendanceFragmentTest {

    /**
     * Runs the backend; its attendance cells, configs and sent mails are checked directly.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * The class under test, set by the setup or by the test itself.
     */
    private BoardModel algebra;
    /**
     * The board screen opened by the last attendanceTab call; later screens are awaited as its
     * children.
     */
    private BoardsDetailsActivity board;

    /** Ravi's class Algebra I, whose members Asha and Kiran he has put on its name list. */
    private void classOfAshaAndKiran() throws Exception {
        // The owner account is registered first; the two members follow with their own sessions.
        Steps.register(server, "ravi", 1);
        Accounts asha = Accounts.register(server, "Asha", "asha", Steps.PASSWORD);
        Accounts kiran = Accounts.register(server, "Kiran", "kiran", Steps.PASSWORD);
        Steps.logIn("ravi");
        algebra = Boards.create(server, "Algebra I", false);
        // Each member joins with their own phone session, and only then does the owner put both on
        // the name list in one request.
        asha.phone().joinBoard(new BoardJoinedRequestModel(algebra.getId(), asha.id)).execute();
        kiran.phone().joinBoard(new BoardJoinedRequestModel(algebra.getId(), kiran.id)).execute();
        RestServiceFactory.createService().addMemberByList(new AddMemberRequest(algebra.getId(), new Integer[]{asha.id, kiran.id})).execute();
    }

    /** The user logs in and opens the class's attendance tab. */
    private View attendanceTab(String username) {
        board = BoardFollowersFragmentTest.open(Steps.logIn(username), algebra);
        // Tab 3 of the board screen holds BoardAttendanceFragment.
        return BoardFollowersFragmentTest.tab(board, 3, BoardAttendanceFragment.class);
    }

    /** Ravi takes a new attendance from the tab; the screen shows the name list. */
    private AttendanceAcitvity takeAttendance() {
        // Only the owner can take attendance, so this helper always logs in as the owner.
        View history = attendanceTab("ravi");
        Steps.tap(history, board.getString(R.string.take_attendance));
        AttendanceAcitvity attendance = Screens.next(board, AttendanceAcitvity.class);
        // The six tabs appear only once the name list has loaded, so their count shows the screen
        // is ready.
        Screens.await("the name list", () -> tabs(attendance).getTabCount() == 6);
        return attendance;
    }

    private static TabLayout tabs(AttendanceAcitvity attendance) {
        return attendance.findViewById(R.id.tabs);
    }

    /** The tab titles with their counts. */
    private static String counts(AttendanceAcitvity attendance) {
        StringBuilder s = new StringBuilder();
        // Joins the six tab titles with single spaces, for example "All(2) Present(0) Late(0)
        // Excused(0) Absent(0) Unmarked(2)".
        for (int i = 0; i < 6; i++) s.append(i == 0 ? "" : " ").append(tabs(attendance).getTabAt(i).getText());
        return s.toString();
    }

    /** The row of the student in the attendance tab of the type (All, Present, ...). */
    private static View row(AttendanceAcitvity attendance, Class<? extends Fragment> tab, String name) {
        // A one-element array lets the lambda hand back the row, since captured locals must be
        // effectively final.
        View[] found = new View[1];
        Screens.await(name + " in " + tab.getSimpleName(), () -> {
            for (Fragment f : attendance.getSupportFragmentManager().getFragments()) {
                // Skips pages of other types and those whose view is not yet created.
                if (!tab.isInstance(f) || f.getView() == null) continue;
                RecyclerView list = f.getView().findViewById(R.id.recyclerViewUsers);
                // Lays out the list so its rows exist as children before they are read.
                Steps.layout(list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View r = list.getChildAt(i);
                    // If several rows match, the last one seen is kept.
                    if (name.contentEquals(((TextView) r.findViewById(R.id.textViewTitle)).getText())) found[0] = r;
                }
            }
            // Returning false makes await retry until the row appears or the wait gives up.
            return found[0] != null;
        });
        return found[0];
    }

    private static View page(AttendanceAcitvity attendance, Class<? extends Fragment> tab) {
        for (Fragment f : attendance.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        // Fails the test when no page of that type exists.
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The kept mark (attended) of the student's cell in the class's latest attendance. */
    private int mark(String name) {
        // The last matching cell in the backend's list wins; with no match, found stays null and
        // the next line throws.
        JsonObject found = null;
        for (JsonObject c : server.backend.attendance.cells) {
            if (name.equals(c.get("fullname").getAsString())) found = c;
        }
        return found.get("attended").getAsInt();
    }

    @Test
    public void theOwnerMarksTheNameListInTheTabsAndSavesTheAttendanceToTheHistory() throws Exception {
        classOfAshaAndKiran();
        AttendanceAcitvity attendance = takeAttendance();
        // A new attendance starts with both students unmarked.
        assertEquals("All(2) Present(0) Late(0) Excused(0) Absent(0) Unmarked(2)", counts(attendance));

        // mark all as present, then Kiran moves from tab to tab
        page(attendance, AllFragment.class).findViewById(R.id.textViewMarkAsAll).performClick();
        // Marks every row present at once: Present(2), Unmarked(0).
        Steps.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), "Present");
        Screens.await("all present", () -> counts(attendance).equals("All(2) Present(2) Late(0) Excused(0) Absent(0) Unmarked(0)"));
        // Each radio tap moves the row out of its current tab: Present(1) Late(1), then
        // Excused(1), then Absent(1).
        row(attendance, PresentFragment.class, "Kiran Rao").findViewById(R.id.radio_late).performClick();
        Screens.await("Kiran late", () -> counts(attendance).equals("All(2) Present(1) Late(1) Excused(0) Absent(0) Unmarked(0)"));
        row(attendance, LateFragment.class, "Kiran Rao").findViewById(R.id.radio_excuse).performClick();
        Screens.await("Kiran excused", () -> counts(attendance).equals("All(2) Present(1) Late(0) Excused(1) Absent(0) Unmarked(0)"));
        row(attendance, ExcusedFragment.class, "Kiran Rao").findViewById(R.id.radio_absent).performClick();
        Screens.await("Kiran absent", () -> counts(attendance).equals("All(2) Present(1) Late(0) Excused(0) Absent(1) Unmarked(0)"));

        attendance.findViewById(R.id.tv_clearAll).performClick(); // Save
        // Saving closes the screen once the server has the marks.
        Screens.await("the attendance saved", attendance::isFinishing);
        // Present is kept as 1 and absent as 0.
        assertEquals(1, mark("Asha Rao"));
        assertEquals(0, mark("Kiran Rao"));
        View history = attendanceTab("ravi");
        // History rows are labelled with their status counts, such as "Absent (1)".
        Steps.seen(history, "Absent (1)");
        Steps.row(history, "Present (1)").performClick(); // opened again from the history
        AttendanceAcitvity saved = Screens.next(board, AttendanceAcitvity.class);
        // Reopening a saved attendance shows the same counts as when it was saved.
        Screens.await("its marks", () -> tabs(saved).getTabCount() == 6
                && counts(saved).equals("All(2) Present(1) Late(0) Excused(0) Absent(1) Unmarked(0)"));
    }

    @Test
    public void aStatusTabWithNoOneInItShowsItsEmptyLayout() throws Exception {
        classOfAshaAndKiran();
        AttendanceAcitvity attendance = takeAttendance(); // no one is late, excused or absent yet
        for (Class<? extends Fragment> tab : List.of(LateFragment.class, ExcusedFragment.class, AbsentFragment.class)) {
            // Late, Excused and Absent are each empty on a new attendance and show their empty
            // layout.
            assertEquals(tab.getSimpleName(), View.VISIBLE, page(attendance, tab).findViewById(R.id.layoutNoData).getVisibility());
        }
    }

    @Test
    public void aNameListLongerThanAPageIsTakenAndReopenedWhole() throws Exception {
        Steps.register(server, "ravi", 1);
        Steps.logIn("ravi");
        algebra = Boards.create(server, "Algebra I", false);
        // 21 students, more than fit on one page, so the whole list must be loaded across pages.
        for (int i = 1; i <= 21; i++) Grades.student(algebra.getId(), "Student " + i, "S" + i, 0);
        String all = "All(21) Present(0) Late(0) Excused(0) Absent(0) Unmarked(21)";
        AttendanceAcitvity attendance = takeAttendance();
        Screens.await("every student", () -> counts(attendance).equals(all));
        // Closes without saving; the attendance still shows in the history with all 21 unmarked.
        attendance.finish();

        View history = attendanceTab("ravi");
        Steps.row(history, "Unmarked (21)").performClick();
        AttendanceAcitvity reopened = Screens.next(board, AttendanceAcitvity.class);
        // The reopened attendance must again hold all 21 students.
        Screens.await("every student again", () -> tabs(reopened).getTabCount() == 6 && counts(reopened).equals(all));
    }

    @Test
    public void nothingIsSavedUnmarkedWhatIsLeftUnmarkedStaysSoAndTheAttendanceIsRescheduledAndDeleted() throws Exception {
        classOfAshaAndKiran();
        AttendanceAcitvity attendance = takeAttendance();

        // With nothing marked, Save sends nothing and leaves the screen open.
        attendance.findViewById(R.id.tv_clearAll).performClick(); // Save with no one marked: nothing to send
        Screens.idleFor(500);
        assertFalse(attendance.isFinishing());

        row(attendance, UnmarkedFragment.class, "Asha Rao").findViewById(R.id.radio_present).performClick();
        Screens.await("Asha present", () -> counts(attendance).equals("All(2) Present(1) Late(0) Excused(0) Absent(0) Unmarked(1)"));
        // Leaving with an unsaved mark asks whether to save; confirming saves and closes.
        attendance.onBackPressed(); // leaving asks to save the changes
        Steps.confirm();
        Screens.await("the attendance saved", attendance::isFinishing);
        assertEquals(1, mark("Asha Rao"));
        View history = attendanceTab("ravi");
        // The row's options menu holds the edit entry that reschedules it.
        Steps.row(history, "Unmarked (1)").findViewById(R.id.imageViewOptions).performClick(); // the owner moves it to another time
        Steps.tapInPopup(board.getString(R.string.grades_option_edit));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, Calendar.MARCH, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the date dialog's callback opens the time dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The history row then shows the picked date and time.
        Steps.seen(history, "02 Mar 2026, 10:30 AM");
        // A long press on the row offers deletion, and confirming removes it from the backend and
        // the history.
        Steps.row(history, "Unmarked (1)").performLongClick(); // and deletes it
        Steps.confirm();
        Screens.await("the attendance deleted", () -> server.backend.attendance.attendances.isEmpty());
        Screens.await("its row gone", () -> !Steps.shows(history, "Unmarked (1)"));
    }

    @Test
    public void aNoteOnACellIsCountedAndShownOnTheCell() throws Exception {
        classOfAshaAndKiran();
        AttendanceAcitvity attendance = takeAttendance();
        row(attendance, AllFragment.class, "Asha Rao").findViewById(R.id.textViewNote).performClick();
        AddNoteActivity note = Screens.next(attendance, AddNoteActivity.class);
        // The counter shows typed length over a limit of 36.
        assertEquals("0/36", Screens.text(note, R.id.textViewNoteLength));

        // A note of only spaces is not sent, and the note screen stays open.
        Screens.type(note, R.id.edittextAddNote, "   "); // an empty note is not sent
        note.findViewById(R.id.imageViewDone).performClick();
        Screens.idleFor(500);
        assertFalse(note.isFinishing());

        Screens.type(note, R.id.edittextAddNote, "Left early for the bus");
        // "Left early for the bus" is 22 characters, so the counter reads 22/36.
        assertEquals("22/36", Screens.text(note, R.id.textViewNoteLength));
        // Enter is consumed, returning true, and adds no line break to the note.
        assertTrue(note.findViewById(R.id.edittextAddNote).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals("Left early for the bus", Screens.text(note, R.id.edittextAddNote));
        note.findViewById(R.id.imageViewDone).performClick();
        Screens.await("the note saved", note::isFinishing);
        // The saved note replaces the cell's note label in the All tab.
        Screens.await("the note on the cell", () -> "Left early for the bus".contentEquals(
                ((TextView) row(attendance, AllFragment.class, "Asha Rao").findViewById(R.id.textViewNote)).getText()));
    }

    @Test
    public void withAutoAttendanceAMemberChecksInWithTheCodeAndTheRestAreAbsentWhenItIsTurnedOff() throws Exception {
        classOfAshaAndKiran();
        AttendanceAcitvity attendance = takeAttendance();
        ((Switch) page(attendance, AllFragment.class).findViewById(R.id.switch_autoattendance)).setChecked(true);
        ScanQRCodeActivity qr = Screens.next(attendance, ScanQRCodeActivity.class);
        // The code text is filled asynchronously; its image is set as well.
        Screens.await("the code", () -> !Screens.text(qr, R.id.tv_scancode).isEmpty());
        String code = Screens.text(qr, R.id.tv_scancode);
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());

        // Asha, on her phone, checks in with the code
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Logging in as the member switches the session; the member's tab offers to accept
        // attendance.
        View own = attendanceTab("asha");
        Steps.tap(own, board.getString(R.string.accept_attendance));
        // Types the code into the scanner's manual input and submits it, returning the result to
        // the board screen.
        Steps.forResult(board, QrCodeActivity.class, scanner -> {
            Screens.type(scanner, R.id.stub_qr_code_input, code);
            scanner.findViewById(R.id.stub_qr_code_submit).performClick();
        });
        AttendanceSubmitActivity accepted = Screens.next(board, AttendanceSubmitActivity.class);
        assertEquals(accepted.getString(R.string.attendace_was_accepted), Screens.text(accepted, R.id.textViewEmptyLayoutText));
        // The member's tab then shows the member as marked present.
        Steps.seen(own, board.getString(R.string.you_are_marked_present));

        // Ravi's screen shows her present once refreshed; he leaves it running
        Steps.logIn("ravi");
        // The owner's code screen updates its present count only on refresh.
        qr.findViewById(R.id.imageviewRefresh).performClick();
        Screens.await("one present", () -> Screens.text(qr, R.id.textviewpresentCount).equals("1"));
        qr.onBackPressed();
        Screens.await("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick(); // Keep it on
        assertTrue(qr.isFinishing());

        // the running attendance opens its code from the history; there he turns auto attendance off
        View history = attendanceTab("ravi");
        // A running auto attendance reopens its code screen from the history, with the same code,
        // instead of the name list.
        Steps.row(history, "Present (1)").performClick();
        ScanQRCodeActivity running = Screens.next(board, ScanQRCodeActivity.class);
        assertEquals(code, Screens.text(running, R.id.tv_scancode));
        running.onBackPressed();
        // Turning it off closes the screen and marks everyone who did not check in absent: the
        // member who scanned keeps 1, the other gets 0.
        Steps.confirm(); // Turn off
        Screens.await("auto attendance off", running::isFinishing);
        assertEquals(1, mark("Asha Rao"));
        assertEquals(0, mark("Kiran Rao"));
    }

    /** The owner picks one of the class's report options on the toolbar of the attendance tab. */
    private void report(String option) {
        // On the board screen this toolbar view opens the report options list.
        board.findViewById(R.id.tv_clearAll).performClick();
        Steps.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), option);
    }

    @Test
    public void theOwnerViewsTheAttendanceReportMadeFromTheMarksAndMailsIt() throws Exception {
        classOfAshaAndKiran();
        ApiService api = RestServiceFactory.createService();
        // Opens an attendance through the API and reads back its cells, which arrive in no fixed
        // order.
        List<AttendanceUserList> cells = api.initiateAttendance(0, algebra.getId(), 20).execute().body().data;
        // Finds which index holds the first student so each one gets the intended status.
        int asha = cells.get(0).getUser().getName().startsWith("Asha") ? 0 : 1;
        // The first student's cell goes in the first array and the other's in the second; the
        // report below shows them as Present and Absent.
        api.saveAttendance(cells.get(0).getBoardAttendanceConfigId(), new SaveAttendanceModel(new Integer[]{cells.get(asha).getId()},
                new Integer[]{cells.get(1 - asha).getId()}, new Integer[0], new Integer[0])).execute();

        attendanceTab("ravi");
        report("View report");
        Screens.next(board, WebViewForDocuments.class);
        // The report screen keeps the report's URL in a static media model; the sheet is fetched
        // from there.
        try (InputStream in = new URL(WebViewForDocuments.mediaModel.getMediaPath()).openStream()) {
            String sheet = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // (?s) lets .* cross lines; each student must have a line that starts with the quoted
            // name and ends with their quoted status.
            assertTrue(sheet, sheet.matches("(?s).*\n\"Asha Rao\",[^\n]*,\"Present\"\n.*") && sheet.matches("(?s).*\n\"Kiran Rao\",[^\n]*,\"Absent\"\n.*"));
        }

        report("Send by email");
        // Mailing ends with a dialog titled "Report sent".
        Screens.await("the mail's notice", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Report sent".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        // The backend records the mail; it goes to the owner's address and its text includes the
        // statuses.
        assertEquals("ravi@school.test", server.backend.grades.mails.get(0).get("to").getAsString());
        assertTrue(server.backend.grades.mails.get(0).get("text").getAsString().contains("Present"));
    }
}
