/*
 * Creates a class from the profile page with name, description, grade, subject and both switches
 * set. It then checks the backend's record of the class, what the private and notify settings lead
 * to for a follower, and that the class opens with its tabs. A second test shows that a blank name
 * sends nothing. SubjectActivity serves as the picker for both grade and subject, each time
 * answered through pick.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateClassTest {

    /**
     * JUnit applies the rule around each test, so every test starts on a backend of its own.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    private static void pick(SubjectActivity picker, String name) {
        // Both the grade and the subject lists load later, so pick waits for at least one item
        // before tapping the named one.
        RecyclerView list = picker.findViewById(R.id.recyclerViewUsers);
        Screens.await("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Steps.tap(list, name);
    }

    @Test
    public void aNewClassIsListedOnTheProfileAndOpensWithItsTabs() throws Exception {
        int me = Steps.register(server, "ravi", 1);
        Accounts asha = Accounts.register(server, "Asha", "asha", "secret1");
        // Asha follows Ravi through her own API client, making her the follower that the notify
        // switch should reach.
        asha.phone().follow(new FollowRequest(asha.id, me, true)).execute();
        HomeScreenActivity home = Steps.logIn("ravi");
        // Page 2 of the home pager is the profile, and the always-true wait lets it lay out before
        // its "add a class" entry is tapped.
        home.viewPager.setCurrentItem(2);
        Screens.await("the profile", () -> true);
        Steps.tap(home.viewPager, home.getString(R.string.add_a_class));
        CreateClass create = Screens.next(home, CreateClass.class);

        Screens.type(create, R.id.editTextBoardName, "Algebra I");
        Screens.type(create, R.id.editTextDescribeClass, "Linear equations");
        create.findViewById(R.id.textViewSelectGrade).performClick();
        // The picker is opened for a result, the choice is made inside it, and its answer is
        // handed back to the create screen.
        Steps.forResult(create, SubjectActivity.class, picker -> pick(picker, "Grade 9"));
        create.findViewById(R.id.textViewSelectSubject).performClick();
        Steps.forResult(create, SubjectActivity.class, picker -> pick(picker, "Mathematics"));
        ((CompoundButton) create.findViewById(R.id.switchPrivateClass)).setChecked(true);
        ((CompoundButton) create.findViewById(R.id.switchNotifyUser)).setChecked(true);
        Steps.click(create.findViewById(R.id.layoutCreate));
        ShareClass share = Screens.next(create, ShareClass.class);

        // The new class is read back from the backend as Ravi's first board in his first board
        // category.
        BoardModel listed = RestServiceFactory.createService().getUser(me).execute().body().data.getBoardWithCategory().get(0).getBoard().get(0);
        assertEquals("Algebra I", listed.getName());
        assertEquals("Mathematics", listed.getSubject().getName());
        // private: asha asks to join; notify: asha, a follower, hears of the new class
        assertEquals(1, asha.phone().joinBoard(new BoardJoinedRequestModel(listed.getId(), asha.id)).execute().body().data.getIsJoined());
        // The follower was notified with a "BoardCreate" notification.
        assertTrue(server.backend.notifications.notes.stream().anyMatch(n -> n.userId == asha.id && n.type.equals("BoardCreate")));

        Steps.tap(home.viewPager, "Algebra I");
        BoardsDetailsActivity board = Screens.next(home, BoardsDetailsActivity.class);
        TabLayout tabs = board.findViewById(R.id.tabs);
        // The tabs are added later, so the test waits until all seven are present.
        Screens.await("the tabs", () -> tabs.getTabCount() == 7);
    }

    @Test
    public void aClassWithoutANameIsNotSent() throws Exception {
        Steps.register(server, "ravi", 1);
        HomeScreenActivity home = Steps.logIn("ravi");
        CreateClass.openActivity(home, new BoardModel(true));
        CreateClass create = Screens.next(home, CreateClass.class);
        // A whitespace-only name counts as no name.
        Screens.type(create, R.id.editTextBoardName, "   ");
        Screens.type(create, R.id.editTextDescribeClass, "Linear equations");
        Steps.click(create.findViewById(R.id.layoutCreate));
        Screens.await("a moment", () -> true);
        assertFalse(create.isFinishing());
        // Nothing reached the backend, and the screen stays open for the user to fix the name.
        assertTrue(server.backend.boards.boards.isEmpty());
    }
}
