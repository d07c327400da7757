/*
 * Robolectric tests of the school engagement ranking and of a school's most engaging users,
 * reached from home through the explore screen. The @Before method registers five users across
 * three schools and adds follows, so follower counts decide the order. openRanking logs in the
 * first account and taps through home, explore and the ranking button. The tests read rows through
 * shown. One test checks the pinned own-school row and the ranking, then picks another level
 * through SchoolLevelList and feeds its result back. The other opens a school's users and then one
 * user's profile.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MostEngaementUnivercityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Kept from setup because openRanking logs in as this account.
     */
    private Accounts asha;

    /**
     * Asha and Ben study at the first school (a high school), Dan and Eve at the second (a high
     * school too), Ulla at the third (a university). Followers make engagement: Dan has two, Ben
     * and Ulla one each.
     */
    @Before
    public void schools() throws Exception {
        asha = Accounts.register(server, "Asha", "asha", "secret1");
        Accounts ben = Accounts.register(server, "Ben", "ben", "secret1");
        int dan = ExploreScreens.register(server, 1, 2, "Dan", "dan");
        ExploreScreens.register(server, 1, 2, "Eve", "eve");
        int ulla = ExploreScreens.register(server, 2, 2, "Ulla", "ulla");
        asha.phone().follow(new FollowRequest(asha.id, ben.id, true)).execute();
        asha.phone().follow(new FollowRequest(asha.id, ulla, true)).execute();
        ben.phone().follow(new FollowRequest(ben.id, dan, true)).execute();
        asha.phone().follow(new FollowRequest(asha.id, dan, true)).execute();
    }

    /** The ranking as the user opens it: the explore screen's ranking button (the school is not prime). */
    private MostEngaementUnivercity openRanking() {
        HomeScreenActivity home = asha.logIn();
        home.findViewById(R.id.img_menu_search).performClick();
        ExploreActivity explore = Screens.next(home, ExploreActivity.class);
        explore.findViewById(R.id.imageViewRanking).performClick();
        return Screens.next(explore, MostEngaementUnivercity.class);
    }

    /**
     * Calls ExploreScreens.layout before reading, then returns the trimmed text of a view in the
     * row-th child currently attached to the list, not in an adapter position.
     */
    private static String shown(RecyclerView list, int row, int id) {
        ExploreScreens.layout(list);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString().trim();
    }

    @Test
    public void schoolsOfTheUsersLevelAreRankedWithItsOwnFirstAndAnotherLevelIsPicked() {
        MostEngaementUnivercity ranking = openRanking();
        RecyclerView schools = ranking.findViewById(R.id.recyclerViewUsers);
        assertEquals("High school", Screens.text(ranking, R.id.textViewSchoolLevel));
        // The ranking loads asynchronously, so the test waits until a school name appears.
        ExploreScreens.await(schools, "Modern School");
        // the user's school pinned with its rank, then the ranking
        assertEquals("My school", shown(schools, 0, R.id.textViewHeaderTitle));
        // Rank 2 follows from the follows in setup: the second school's users have 2 + 0 = 2
        // followers and the first school's have 0 + 1 = 1, so the user's own school comes second.
        assertEquals("2", shown(schools, 0, R.id.textViewSchoolSeriol));
        assertEquals("Delhi Public School", shown(schools, 0, R.id.textViewSchoolName));
        assertEquals("Modern School", shown(schools, 1, R.id.textViewSchoolName));
        assertEquals("2", shown(schools, 1, R.id.textViewSchoolCount));
        assertEquals("Delhi Public School", shown(schools, 2, R.id.textViewSchoolName));
        // Three rows: the pinned own school, then the two schools of this level; the university is
        // not listed here.
        assertEquals(3, schools.getChildCount());

        ranking.findViewById(R.id.relativeSchoolSelect).performClick();
        SchoolLevelList levels = Screens.next(ranking, SchoolLevelList.class);
        SchoolLevelListTest.tick(levels, "University");
        levels.findViewById(R.id.textViewSave).performClick();
        // The level list was started for a result, and that result is passed back to the ranking
        // by hand through receiveResult with the list's result code and intent.
        shadowOf(ranking).receiveResult(levels.getIntent(), shadowOf(levels).getResultCode(), shadowOf(levels).getResultIntent());
        assertEquals("University", Screens.text(ranking, R.id.textViewSchoolLevel));
        ExploreScreens.await(schools, "University of Delhi");
        // Only one university was registered, so the list then holds a single row.
        assertEquals(1, schools.getChildCount());
    }

    @Test
    public void aSchoolOpensItsMostEngagingUsersAndAUserTheirProfile() {
        MostEngaementUnivercity ranking = openRanking();
        RecyclerView schools = ranking.findViewById(R.id.recyclerViewUsers);
        ExploreScreens.tap(schools, "Modern School", R.id.relativeSchool);
        MostEngagingUser users = Screens.next(ranking, MostEngagingUser.class);
        assertEquals("Modern School", Screens.text(users, R.id.textViewBoardCode));
        RecyclerView list = users.findViewById(R.id.recyclerViewUsers);
        ExploreScreens.await(list, "Eve Rao");
        // Users are ordered by follower count: the user with 2 followers first, and the one with
        // none after.
        assertEquals("Dan Rao", shown(list, 0, R.id.textViewSchoolName));
        assertEquals("2", shown(list, 0, R.id.textViewSchoolCount));
        assertEquals("0", shown(list, 1, R.id.textViewSchoolCount));

        // A user row opens that user's profile, whose header shows @ followed by the handle.
        ExploreScreens.tap(list, "Dan Rao", R.id.relativeSchool);
        UserProfileActivity profile = Screens.next(users, UserProfileActivity.class);
        assertEquals("@dan", Screens.text(profile, R.id.textViewHeader));
    }
}
