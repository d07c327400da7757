/*
 * Tests the explore screen's suggestion lists. Three users share asha's school, one user is in
 * another school and one is a tutor, and carl follows ben. The test checks four things: ben leads
 * the own-school list, the other-school and tutor lists show their users, following dan updates
 * the backend and the button, and tapping ben opens his profile.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void suggestedUsersOfTheOwnAndOtherSchoolsAndTutorsAreFollowedAndOpened() throws Exception {
        Accounts asha = Accounts.register(server, "Asha", "asha", "secret1");
        Accounts ben = Accounts.register(server, "Ben", "ben", "secret1");
        Accounts carl = Accounts.register(server, "Carl", "carl", "secret1");
        // Dan and Tara are registered in the backend's school at index 1, with user types 2 and 6.
        // Dan is expected among other schools and Tara among verified tutors.
        int dan = ExploreScreens.register(server, 1, 2, "Dan", "dan");
        ExploreScreens.register(server, 1, 6, "Tara", "tara");
        // This gives ben a follower, which the test expects to put him first in asha's school
        // list.
        carl.phone().follow(new FollowRequest(carl.id, ben.id, true)).execute();

        HomeScreenActivity home = asha.logIn();
        home.findViewById(R.id.img_menu_search).performClick();
        ExploreActivity explore = Screens.next(home, ExploreActivity.class);
        RecyclerView lists = explore.findViewById(R.id.recyclerViewExplore);

        // ben (a follower) is the most popular of asha's school; carl follows in the rest
        ExploreScreens.await(lists, "People from your school");
        RecyclerView own = (RecyclerView) ExploreScreens.row(lists, "People from your school").findViewById(R.id.recyclerViewUser);
        ExploreScreens.await(own, "Carl Rao");
        // Child 0 is the first row laid out, so it must be ben.
        assertEquals("Ben Rao", ((TextView) own.getChildAt(0).findViewById(R.id.adapter_txtName)).getText().toString());
        ExploreScreens.await(lists, "People from other schools");
        ExploreScreens.await(lists, "Verified tutors");
        RecyclerView tutors = (RecyclerView) ExploreScreens.row(lists, "Verified tutors").findViewById(R.id.recyclerViewUser);
        ExploreScreens.await(tutors, "Tara Rao");

        RecyclerView other = (RecyclerView) ExploreScreens.row(lists, "People from other schools").findViewById(R.id.recyclerViewUser);
        ExploreScreens.tap(other, "Dan Rao", R.id.btn_follow);
        // The test takes a follow state of 2 in the backend as following, and the row's button
        // must then read "Following".
        Screens.await("following dan", () -> server.backend.profiles.followState(asha.id, dan) == 2);
        ExploreScreens.await(other, "Following");

        // Tapping the row's background opens that user's profile.
        ExploreScreens.tap(own, "Ben Rao", R.id.iv_cell_background);
        UserProfileActivity profile = Screens.next(explore, UserProfileActivity.class);
        assertEquals("@ben", Screens.text(profile, R.id.textViewHeader));
    }
}
