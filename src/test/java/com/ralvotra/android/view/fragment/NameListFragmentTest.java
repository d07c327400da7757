/*
 * Tests the board's name list tab as the owner: adding students with unique student ids, editing,
 * sorting A to Z, manual drag order, removal elsewhere, linking a student to a member and adding
 * members as students. openNameList sets up the owner's board with one joined member and fills the
 * fields that the helpers add, listed and option use, so each test calls it first, directly or
 * through openWithMeeraAndArjun. Changes made through the UI are checked against the backend's
 * name list via listed, and usually also on screen. One test also subscribes this object to the
 * app's event bus to count member count refreshes.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.view.activity.AddMemberFromListActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.LinkMemberActivity;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameListFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Asha's user id, used to check which user a student is linked to.
     */
    private int asha;
    private BoardModel algebra;
    private BoardsDetailsActivity board;
    /**
     * The name list tab's view, reassigned when the tab is built again.
     */
    private View names;

    /** Ravi's class, which Asha joined, open on its name list tab. */
    private void openNameList() throws Exception {
        // Ravi owns the board and Asha joins it, so the owner's screen has one member to link or
        // add.
        Steps.register(server, "ravi", 1);
        asha = Steps.register(server, "asha", 2);
        Steps.logIn("ravi");
        algebra = Boards.create(server, "Algebra I", false);
        Steps.logIn("asha");
        RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(algebra.getId(), asha)).execute();
        HomeScreenActivity home = Steps.logIn("ravi");
        board = BoardFollowersFragmentTest.open(home, algebra);
        // Position 2 of the board's pager is the name list tab.
        names = BoardFollowersFragmentTest.tab(board, 2, NameListFragment.class);
    }

    private void openWithMeeraAndArjun() throws Exception {
        openNameList();
        add("Meera Nair", "S1");
        // Each add is awaited on screen before the next, so the second add starts from a settled
        // list.
        Steps.seen(names, "Meera Nair");
        add("Arjun Das", "S2");
        Steps.seen(names, "Arjun Das");
    }

    private void add(String name, String studentId) {
        // The add row may come after the list is laid out, so this waits for its name field, with
        // Steps.layout returning the laid-out view.
        Screens.await("the add row", () -> Steps.layout(names).findViewById(R.id.editTextStudentName) != null);
        ((EditText) names.findViewById(R.id.editTextStudentName)).setText(name);
        ((EditText) names.findViewById(R.id.editTextStudentId)).setText(studentId);
        // textViewAction submits the name and student id typed into the add row.
        names.findViewById(R.id.textViewAction).performClick();
    }

    /**
     * Names are read from the backend, in the backend's order, not from the screen.
     */
    private List<String> listed() {
        List<String> list = new ArrayList<>();
        for (JsonObject n : server.backend.boards.nameList(algebra.getId())) list.add(n.get("fullname").getAsString());
        return list;
    }

    /**
     * The popup item is picked by the text of the given string resource.
     */
    private void option(String student, int option) {
        Steps.row(names, student).findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(board.getString(option));
    }

    @Test
    public void theOwnerAddsEditsSortsAndRemovesStudentsButNoStudentIdTwice() throws Exception {
        openWithMeeraAndArjun();
        // S1 is already Meera's student id, so the add must be refused with a toast.
        add("Someone Else", "S1");
        Screens.await("the refusal", () -> "A student with the ID S1 is already in the name list".equals(ShadowToast.getTextOfLatestToast()));
        // The backend still holds only the two students.
        assertEquals(2, listed().size());

        option("Arjun Das", R.string.edit_studentname);
        // The dialog must be a MaterialDialog that is showing before its text field is filled.
        Screens.await("the edit dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("Arjun Dev");
        Steps.confirm();
        Steps.seen(names, "Arjun Dev");

        Steps.tap(names, board.getString(R.string.sort_list));
        Steps.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), board.getString(R.string.sort_atoz));
        // The sort is checked both in the backend's order and on screen, where Arjun's row top
        // must sit above Meera's.
        Screens.await("the sorted list", () -> listed().get(0).equals("Arjun Dev")
                && Steps.row(names, "Arjun Dev").getTop() < Steps.row(names, "Meera Nair").getTop());

        option("Meera Nair", R.string.remove_student);
        Steps.confirm();
        Screens.await("the removed student", () -> listed().size() == 1);
        assertFalse(listed().contains("Meera Nair"));
    }

    @Test
    public void studentsRemovedElsewhereLeaveTheListWhenTheTabIsShownAgain() throws Exception {
        openWithMeeraAndArjun();
        // another admin removes both students
        for (JsonObject n : server.backend.boards.nameList(algebra.getId())) {
            // Both students are deleted through the REST service, by the ids the backend holds,
            // and not through this screen.
            RestServiceFactory.createService().deleteStudent(n.get("id").getAsInt()).execute();
        }
        // Moving the pager to tab 1 and back to tab 2 shows the name list again, and its view is
        // reassigned to names.
        BoardFollowersFragmentTest.tab(board, 1, Fragment.class);
        names = BoardFollowersFragmentTest.tab(board, 2, NameListFragment.class);
        Screens.await("the emptied list", () -> !Steps.shows(names, "Meera Nair") && !Steps.shows(names, "Arjun Das"));
    }

    /** Sends one touch event to the list at (x, y) of the list, as a finger there would. */
    private static void touch(View list, int action, float x, float y) {
        // The down time and the event time are both now, and metaState is 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(e);
        // The event goes back to the pool once dispatched and must not be used after recycle.
        e.recycle();
    }

    @Test
    public void theOwnerDragsAStudentAboveAnotherInManualSort() throws Exception {
        openWithMeeraAndArjun();
        Steps.tap(names, board.getString(R.string.sort_list));
        // Manual sort makes each row's drag handle appear, which the next steps press.
        Steps.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), board.getString(R.string.manualsort));

        View list = names.findViewById(R.id.recyclerViewUsers);
        View arjun = Steps.row(names, "Arjun Das"), handle = arjun.findViewById(R.id.imageViewDrag);
        Steps.assertShown(handle);
        int[] l = new int[2], h = new int[2];
        list.getLocationInWindow(l);
        handle.getLocationInWindow(h);
        // The touch point is the handle's centre in the list's own coordinates; for a list at
        // window y 100 and a handle at y 260 that is 40 high, y = 260 - 100 + 20 = 180.
        float x = h[0] - l[0] + handle.getWidth() / 2f, y = h[1] - l[1] + handle.getHeight() / 2f;
        // A little past Meera's top, where ItemTouchHelper takes her row as the drop target.
        int up = Steps.row(names, "Meera Nair").getTop() - arjun.getTop() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // The move is split into four equal steps, so with up = -130 the finger passes -32.5, -65,
        // -97.5 and -130 from the start.
        for (int step = 1; step <= 4; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + up * step / 4f);
            Steps.layout(list); // as the next frame would; the helper moves nothing while a layout is pending
        }
        // Lifting at the full offset ends the drag with Arjun over Meera's row.
        touch(list, MotionEvent.ACTION_UP, x, y + up);
        // The new order must be stored in the backend: Arjun first, then Meera.
        Screens.await("the new order kept", () -> listed().get(0).equals("Arjun Das"));
        assertEquals("Meera Nair", listed().get(1));
    }

    /**
     * Counts RemoveMemberCount events, incremented only while this object is registered on the
     * bus.
     */
    private int countRefreshes;

    @Subscribe
    public void countsRefreshed(Events.RemoveMemberCount event) {
        countRefreshes++;
    }

    @Test
    public void theOwnerLinksAStudentToAMemberUnlinksHimAndAddsTheMembersToTheList() throws Exception {
        openNameList();
        add("Meera Nair", "S1");
        // Registered before the link is made, so the event that follows the link is counted;
        // unregistered once it has been seen.
        GlobalBus.getBus().register(this);
        option("Meera Nair", R.string.link_member);
        // Steps.forResult drives the started LinkMemberActivity with the given block, choosing
        // Asha and confirming the choice.
        Steps.forResult(board, LinkMemberActivity.class, link -> {
            Steps.tap(link.findViewById(R.id.recyclerViewUsers), "Asha Rao");
            link.findViewById(R.id.tv_selecteduser).performClick();
        });
        // A linked student's row shows the member's name.
        Steps.seen(Steps.row(names, "Meera Nair"), "Asha Rao");
        Screens.await("the board's counts read again after the link", () -> countRefreshes > 0);
        GlobalBus.getBus().unregister(this);
        // The backend's first name list entry now holds Asha's id as its linked user.
        assertEquals(asha, server.backend.boards.nameList(algebra.getId()).get(0).getAsJsonObject("user").get("id").getAsInt());

        option("Meera Nair", R.string.unlink_member);
        // Unlinking sets the entry's user to JSON null and removes Asha's name from the row.
        Screens.await("the unlinked student", () -> server.backend.boards.nameList(algebra.getId()).get(0).get("user").isJsonNull()
                && !Steps.shows(names, "Asha Rao"));

        Steps.tap(names, board.getString(R.string.add_students_from));
        // The menu item's label ends in (1), which matches Asha as the board's one joined member.
        Steps.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), board.getString(R.string.add_from_member_list) + "(1)");
        Steps.forResult(board, AddMemberFromListActivity.class, pick -> {
            Steps.tap(pick.findViewById(R.id.recyclerViewUsers), "Asha Rao");
            pick.findViewById(R.id.tv_selecteduser).performClick();
        });
        // Asha, picked from the member list, is stored as a student and then shown in the tab.
        Screens.await("the member in the list", () -> listed().contains("Asha Rao"));
        Steps.seen(names, "Asha Rao");
    }
}
