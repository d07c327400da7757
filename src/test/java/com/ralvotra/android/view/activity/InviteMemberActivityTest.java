/*
 * Robolectric tests of the screen for adding users to a class board, run against the backend that
 * the BackendRule field serves. The first test registers users and creates a board. It reaches the
 * invite screen through the empty member tab's link and a dialog choice, narrows the list by
 * typing, and picks one user. It then checks that the backend recorded exactly that member. The
 * second test opens the screen directly with the board id extra and checks that a second page of
 * users is appended once the list is scrolled toward its end.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.view.fragment.BoardFollowersFragment;
import com.ralvotra.android.view.fragment.BoardFollowersFragmentTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteMemberActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theOwnerFindsAUserFromTheEmptyMemberListAndAddsHimToTheClass() throws Exception {
        Steps.register(server, "ravi", 1);
        int asha = Steps.register(server, "asha", 2);
        Steps.register(server, "kiran", 2);
        Accounts meera = Accounts.register(server, "Meera", "meera", Steps.PASSWORD);
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", true);
        meera.phone().joinBoard(new BoardJoinedRequestModel(algebra.getId(), meera.id)).execute(); // asked already: not offered

        BoardsDetailsActivity board = BoardFollowersFragmentTest.open(home, algebra);
        // Tab 1 of the board detail holds a BoardFollowersFragment. Its empty-state text carries a
        // clickable span, and clicking that span, as a finger would, opens the choice dialog.
        TextView empty = BoardFollowersFragmentTest.tab(board, 1, BoardFollowersFragment.class).findViewById(R.id.textViewEmptyLayoutText);
        ((Spanned) empty.getText()).getSpans(0, empty.length(), ClickableSpan.class)[0].onClick(empty);
        Steps.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), board.getString(R.string.add_user_directly));
        InviteMemberActivity invite = Screens.next(board, InviteMemberActivity.class);
        View list = invite.findViewById(R.id.recyclerViewUsers);
        Steps.seen(list, "Kiran Rao");
        // The user who already asked to join is left out of the list, while a registered user with
        // no link to the board is offered.
        assertFalse(Steps.shows(list, "Meera Rao"));
        Screens.type(invite, R.id.edt_invitesearch, "ash");
        // Filtering answers asynchronously, so the test waits until the typed prefix keeps the
        // matching user and drops the other.
        Screens.await("only asha listed", () -> Steps.shows(list, "Asha Rao") && !Steps.shows(list, "Kiran Rao"));
        Steps.tap(list, "Asha Rao");
        // Tapping a row only selects it; the selected-user view sends the invitation, and the test
        // waits for the activity to finish before reading the backend.
        invite.findViewById(R.id.tv_selecteduser).performClick();
        Screens.await("the invitation", invite::isFinishing);
        // Only the picked user joined: the board counts one join, and its first member's userId
        // equals the id that register returned for that user.
        assertEquals(1, Boards.get(algebra.getId()).getJoinBoardCount());
        assertEquals(asha, server.backend.boards.members(algebra.getId()).get(0).get("userId").getAsInt());
    }

    @Test
    public void theNextPageOfUsersIsAddedBelowTheFirst() throws Exception {
        Steps.register(server, "ravi", 1);
        // The %02d format pads the index, so the names run from stu00 to stu50.
        for (int i = 0; i < 51; i++) Steps.register(server, String.format("stu%02d", i), 2);
        Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", true);

        // Started directly with only the boardId extra, skipping the navigation the first test
        // walks through.
        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class,
                new Intent().putExtra("boardId", algebra.getId())).setup().get();
        RecyclerView list = invite.findViewById(R.id.recyclerViewUsers);
        Steps.seen(list, "Stu00 Rao");
        // Scrolling near the end of the first page asks for the next page; the wait needs a
        // finished layout pass and all 51 rows in the adapter.
        list.scrollToPosition(49);
        Screens.await("both pages listed", () -> Steps.layout(list) != null && list.getAdapter().getItemCount() == 51);
        // Going back to the top shows the first page's rows were kept, so the second page was
        // added below them rather than replacing them.
        list.scrollToPosition(0);
        Steps.seen(list, "Stu00 Rao");
    }
}
