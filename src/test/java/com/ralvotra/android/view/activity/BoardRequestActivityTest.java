/*
 * Tests handling of join requests on a private board. Each request is sent over REST by logging in
 * as the requester and calling joinBoard. Ravi then accepts or rejects the requests in
 * BoardRequestActivity. The first test also makes Asha an admin through makeAdmin, and she accepts
 * that invitation on the same screen. The second test accepts two rows in quick succession and
 * checks that the third row stays listed.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.MakeAdmin;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardRequestActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Logs in as the requester first, so the join request goes out under that user's session. The
     * session is left on that user, which is why the tests log in as Ravi again afterwards.
     */
    private static void askToJoin(String user, int userId, BoardModel board) throws Exception {
        Steps.logIn(user);
        RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(board.getId(), userId)).execute();
    }

    @Test
    public void theOwnerAcceptsOneRequestAndRejectsAnotherAndTheInvitedMemberBecomesAdmin() throws Exception {
        int ravi = Steps.register(server, "ravi", 1);
        int asha = Steps.register(server, "asha", 2);
        int kiran = Steps.register(server, "kiran", 2);
        Steps.logIn("ravi");
        BoardModel lab = Boards.create(server, "Physics Lab", true);
        askToJoin("asha", asha, lab);
        askToJoin("kiran", kiran, lab);

        Steps.logIn("ravi");
        BoardRequestActivity requests = Robolectric.buildActivity(BoardRequestActivity.class).setup().get();
        View list = requests.findViewById(R.id.recyclerViewFeeds);
        Steps.row(list, "Asha Rao").findViewById(R.id.iv_accept).performClick();
        // Accepting is asynchronous, so the test waits for Asha's row to leave the list before
        // tapping Kiran's.
        Screens.await("asha's row gone", () -> !Steps.shows(list, "Asha Rao"));
        Steps.row(list, "Kiran Rao").findViewById(R.id.iv_reject).performClick();
        // With Asha accepted and Kiran rejected, no request is left and the empty layout shows.
        Screens.await("no request left", () -> requests.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        BoardModel board = Boards.get(lab.getId());
        // Only the accepted request counts as a member, so the count is 1, not 2.
        assertEquals(1, board.getJoinBoardCount());
        // Sent under Ravi's session, since the last login before this was his.
        RestServiceFactory.createService().makeAdmin(new MakeAdmin(asha, lab.getId(), ravi)).execute();

        Steps.logIn("asha");
        BoardRequestActivity invitation = Robolectric.buildActivity(BoardRequestActivity.class).setup().get();
        // Asha's admin invitation row is found by the becameadmin string and tapped to accept it.
        Steps.tap(invitation.findViewById(R.id.recyclerViewFeeds), invitation.getString(R.string.becameadmin));
        Screens.await("no invitation left", () -> invitation.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        assertTrue(Boards.get(lab.getId()).isAdmin());
    }

    @Test
    public void twoRequestsAcceptedOneAfterTheOtherLeaveTheThirdListed() throws Exception {
        Steps.register(server, "ravi", 1);
        int asha = Steps.register(server, "asha", 2);
        int kiran = Steps.register(server, "kiran", 2);
        int meera = Steps.register(server, "meera", 2);
        Steps.logIn("ravi");
        BoardModel lab = Boards.create(server, "Physics Lab", true);
        askToJoin("asha", asha, lab);
        askToJoin("kiran", kiran, lab);
        askToJoin("meera", meera, lab);

        Steps.logIn("ravi");
        BoardRequestActivity requests = Robolectric.buildActivity(BoardRequestActivity.class).setup().get();
        RecyclerView list = requests.findViewById(R.id.recyclerViewFeeds);
        // The rows are read by position only after Meera's row is seen, so that all three have
        // loaded.
        Steps.seen(list, "Meera Rao");
        // Names are captured by adapter position before any click, so the checks do not depend on
        // the order the server returned the requests.
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText().toString();
        }
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_accept).performClick();
        Thread.sleep(1000); // the first reply waits on the main thread when the second row is tapped
        // Position 1 still holds names[1] at this point, because the first reply has not yet
        // changed the list.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_accept).performClick();
        Screens.await("both accepted rows gone", () -> !Steps.shows(list, names[0]) && !Steps.shows(list, names[1]));
        // The row that was not tapped is still listed after both accepted rows are gone.
        Steps.seen(list, names[2]);
    }
}
