package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.ralvotra.android.R;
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
public class InviteMemberActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theOwnerFindsAUserAndAddsHimToTheClass() throws Exception {
        Steps.register(server, "ravi", 1);
        int asha = Steps.register(server, "asha", 2);
        Steps.register(server, "kiran", 2);
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);

        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class,
                new Intent(home, InviteMemberActivity.class).putExtra("boardId", algebra.getId())).setup().get();
        Steps.tap(invite.findViewById(R.id.recyclerViewUsers), "Asha Rao");
        invite.findViewById(R.id.tv_selecteduser).performClick();
        Screens.await("the invitation", invite::isFinishing);
        assertEquals(1, Boards.get(algebra.getId()).getJoinBoardCount());
        assertEquals(asha, server.backend.boards.members(algebra.getId()).get(0).get("userId").getAsInt());
    }
}
