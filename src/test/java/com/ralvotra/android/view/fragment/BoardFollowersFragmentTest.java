/*
 * Checks the members tab of the board screen from the owner's side (admin invitations, removals,
 * cancelling and a view rebuilt by the pager) and from a member's side (following another member).
 * Accounts and joins are set up through the REST services under each user's login, then the UI is
 * driven and the results are read back from the fake backend. The static helpers open and tab are
 * shared with the other board tab tests: open starts the board screen from the home screen, and
 * tab waits for the pager's seven tabs, moves to a position and returns that fragment's view once
 * it exists.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.AcceptReject;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.MakeAdmin;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardFollowersFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** The view of the board screen's tab (a fragment of the pager) at the position, once shown. */
    public static View tab(BoardsDetailsActivity board, int position, Class<? extends Fragment> type) {
        // Awaiting all seven tabs ensures any position up to 6 exists before the pager is moved.
        TabLayout tabs = board.findViewById(R.id.tabs);
        Screens.await("the tabs", () -> tabs.getTabCount() == 7);
        ((ViewPager) board.findViewById(R.id.viewpager)).setCurrentItem(position);
        // A one-element array lets the polling lambda hand the found fragment out, since a lambda
        // can't assign a local variable.
        Fragment[] found = new Fragment[1];
        Screens.await("the tab " + type.getSimpleName(), () -> {
            // Each poll runs Steps.layout on the tab strip before scanning the activity's
            // fragments, so a pending page change can take effect first.
            Steps.layout(tabs);
            for (Fragment f : board.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once it has a view; if several match, the last one in the
                // manager's list wins, and passing Fragment.class accepts any fragment with a
                // view.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    public static BoardsDetailsActivity open(HomeScreenActivity home, BoardModel board) {
        BoardsDetailsActivity.openActivity(home, board);
        // Screens.next gets the BoardsDetailsActivity started from the home screen.
        return Screens.next(home, BoardsDetailsActivity.class);
    }

    @Test
    public void theOwnerInvitesAMemberToBeAdminAndRemovesAnother() throws Exception {
        Steps.register(server, "ravi", 1);
        int asha = Steps.register(server, "asha", 2);
        int kiran = Steps.register(server, "kiran", 2);
        Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        Steps.logIn("asha");
        // Each join is sent through the REST service while that member is logged in, not through
        // the UI.
        RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(algebra.getId(), asha)).execute();
        Steps.logIn("kiran");
        RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(algebra.getId(), kiran)).execute();

        // Logging in as the owner again, because the options below act as the board's owner.
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardsDetailsActivity board = open(home, algebra);
        View members = tab(board, 1, BoardFollowersFragment.class);

        Steps.row(members, "Asha Rao").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(board.getString(R.string.make_admin));
        // Make admin only invites, so the row shows the pending label rather than an admin one.
        Steps.seen(Steps.row(members, "Asha Rao"), board.getString(R.string.pending));

        Steps.row(members, "Kiran Rao").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(board.getString(R.string.remove_user));
        Steps.confirm();
        // Of the two joined members, only the one invited as admin is left after Kiran's removal.
        Screens.await("kiran removed", () -> server.backend.boards.members(algebra.getId()).size() == 1);
        // The join record already holds isAdmin 1 while the invitation is pending.
        assertEquals(1, server.backend.boards.joinOf(algebra.getId(), asha).get("isAdmin").getAsInt());

        // the pager takes the tab's view down and builds it again, the fragment kept
        Fragment tab = board.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BoardFollowersFragment).findFirst().get();
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view at
        // once, keeping the same fragment instance.
        board.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        board.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // Steps.row on the rebuilt view checks that the list is filled again without the screen
        // being reopened.
        Steps.row(tab.getView(), "Asha Rao");
    }

    @Test
    public void theOwnerCancelsAnInvitationAndRemovesAnAdminAndAMemberFollowsAnother() throws Exception {
        int ravi = Steps.register(server, "ravi", 1);
        // Accounts.register yields an account with its own service, phone(), and its own logIn, so
        // each member can act apart from the app's current login.
        Accounts asha = Accounts.register(server, "Asha", "asha", "secret1");
        Accounts kiran = Accounts.register(server, "Kiran", "kiran", "secret1");
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        for (Accounts a : new Accounts[]{asha, kiran}) {
            // Each member joins through its own service, and the owner, logged in through the app,
            // then invites them as admins.
            a.phone().joinBoard(new BoardJoinedRequestModel(algebra.getId(), a.id)).execute();
            RestServiceFactory.createService().makeAdmin(new MakeAdmin(a.id, algebra.getId(), ravi)).execute();
        }
        // Accepting needs the id of Asha's join record, read from the backend.
        int ashas = server.backend.boards.joinOf(algebra.getId(), asha.id).get("id").getAsInt();
        // Only Asha approves, so she becomes an admin while Kiran's invitation stays pending; that
        // is why her menu offers remove admin and his offers cancel request.
        asha.phone().getAcceptReject(new AcceptReject(algebra.getId(), asha.id, ashas, "approved")).execute();

        View members = tab(open(home, algebra), 1, BoardFollowersFragment.class);
        Steps.row(members, "Asha Rao").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(home.getString(R.string.remove_admin));
        Steps.row(members, "Kiran Rao").findViewById(R.id.imageViewOptions).performClick();
        Steps.tapInPopup(home.getString(R.string.cancel_request));
        // Both join records end with isAdmin 0, one from the removed admin and one from the
        // cancelled invitation.
        Screens.await("no admin, no invitation", () -> server.backend.boards.joinOf(algebra.getId(), asha.id).get("isAdmin").getAsInt() == 0
                && server.backend.boards.joinOf(algebra.getId(), kiran.id).get("isAdmin").getAsInt() == 0);

        // The same board is opened again, now as Asha, who is a plain member after losing admin.
        View seen = tab(open(asha.logIn(), algebra), 1, BoardFollowersFragment.class);
        Steps.row(seen, "Kiran Rao").findViewById(R.id.textViewAction).performClick();
        Screens.await("asha follows kiran", () -> server.backend.profiles.followState(asha.id, kiran.id) == 2);
        // The row's action label turns to the following text once the backend has recorded the
        // follow.
        Steps.seen(Steps.row(seen, "Kiran Rao"), home.getString(R.string.following));
        // The invite control is hidden for a non-admin member.
        assertEquals("a member can't invite", View.GONE, seen.findViewById(R.id.tv_invitemember).getVisibility());
    }
}
