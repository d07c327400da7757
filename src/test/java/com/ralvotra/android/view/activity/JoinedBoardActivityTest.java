/*
 * Robolectric test of the list of boards a user has joined. A board made by one user is joined by
 * a second user through the REST service. The list, opened for the second user, must open the
 * board's detail on a tap and let the user leave the board after a confirmation, which the backend
 * then reflects.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.utils.TempStorage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinedBoardActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theJoinedClassesAreListedOpenAndCanBeLeft() throws Exception {
        Steps.register(server, "ravi", 1);
        int asha = Steps.register(server, "asha", 2);
        Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        HomeScreenActivity home = Steps.logIn("asha");
        // The join goes straight through the REST client after the second login, so the board is
        // already joined before the screen starts.
        RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(algebra.getId(), asha)).execute();

        // The screen takes the signed-in user from the user_detail_model_object extra, filled here
        // from what TempStorage holds after login.
        JoinedBoardActivity joined = Robolectric.buildActivity(JoinedBoardActivity.class,
                new Intent(home, JoinedBoardActivity.class).putExtra("user_detail_model_object", TempStorage.getUserDetailModel())).setup().get();
        RecyclerView list = joined.findViewById(R.id.recyclerViewUsers);
        Steps.tap(list, "Algebra I");
        // The detail screen receives the tapped board as a serializable extra, so its name shows
        // which row was opened.
        assertEquals("Algebra I", ((BoardModel) Screens.next(joined, BoardsDetailsActivity.class).getIntent().getSerializableExtra("board_model_object")).getName());

        // The label turning back to Join after the confirmation shows the leave went through on
        // screen; getIsJoined of 0 checks the backend side.
        Steps.tap(list, "Joined");
        Steps.confirm();
        Steps.seen(list, "Join");
        assertEquals(0, Boards.get(algebra.getId()).getIsJoined());
    }
}
