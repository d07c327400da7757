/*
 * Ravi creates a public class and a private one, and Asha opens each from Ravi's profile as a
 * non-member. Joining the public class opens its details screen. Joining the private one turns the
 * button into "Requested", and tapping that and confirming turns it back to "Join". After each
 * step the test reads getIsJoined from Boards.get.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardClassNotJoinedActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** The not-joined screen of the owner's class, opened from the owner's profile as another user sees it. */
    private BoardClassNotJoinedActivity fromProfile(HomeScreenActivity home, int owner, String board) {
        // Only the id is set on the model, and the profile screen is opened from it.
        UserModel ownerModel = new UserModel();
        ownerModel.setId(owner);
        UserProfileActivity.openActivity(home, ownerModel);
        UserProfileActivity profile = Screens.next(home, UserProfileActivity.class);
        // The board's row is found and tapped by its name anywhere in the profile's window.
        Steps.tap(profile.getWindow().getDecorView(), board);
        return Screens.next(profile, BoardClassNotJoinedActivity.class);
    }

    @Test
    public void anotherUserJoinsAPublicClassAndAsksToJoinAPrivateOneThenCancels() throws Exception {
        int ravi = Steps.register(server, "ravi", 1);
        Steps.register(server, "asha", 2);
        // Both classes are created under Ravi's session; the later logIn switches the session to
        // Asha.
        Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        BoardModel lab = Boards.create(server, "Physics Lab", true);
        HomeScreenActivity home = Steps.logIn("asha");

        BoardClassNotJoinedActivity open = fromProfile(home, ravi, "Algebra I");
        Steps.tap(open.findViewById(R.id.layoutCreate), "Join");
        Screens.next(open, BoardsDetailsActivity.class);
        assertEquals(2, Boards.get(algebra.getId()).getIsJoined());

        BoardClassNotJoinedActivity closed = fromProfile(home, ravi, "Physics Lab");
        Steps.tap(closed.findViewById(R.id.layoutCreate), "Join");
        // The button's label changes to "Requested" once the request has gone through.
        Steps.seen(closed.findViewById(R.id.layoutCreate), "Requested");
        assertEquals(1, Boards.get(lab.getId()).getIsJoined());
        Steps.tap(closed.findViewById(R.id.layoutCreate), "Requested");
        Steps.confirm();
        Steps.seen(closed.findViewById(R.id.layoutCreate), "Join");
        assertEquals(0, Boards.get(lab.getId()).getIsJoined());
    }
}
