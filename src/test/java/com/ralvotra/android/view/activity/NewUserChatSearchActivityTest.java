/*
 * Robolectric test that starts the chat search screen for a logged-in user and expects the other
 * registered users in its primary list. Typing narrows the results to one user. The search icon
 * then backs out in two steps: the first press closes the results and brings back the primary
 * list, and only the second press finishes the screen.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The people-to-chat-with search that nothing in the app starts, started as its class allows (no extras). */
@RunWith(RobolectricTestRunner.class)
public class NewUserChatSearchActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void itListsTheOtherUsersFindsOneByNameAndBackLeavesTheSearchFirst() throws Exception {
        Steps.register(server, "asha", 2);
        Steps.register(server, "ben", 2);
        Steps.register(server, "carl", 2);
        HomeScreenActivity home = Steps.logIn("asha");
        NewUserChatSearchActivity search = Robolectric.buildActivity(NewUserChatSearchActivity.class,
                new Intent(home, NewUserChatSearchActivity.class)).setup().get();
        // Before anything is typed, the primary list shows the other users.
        View people = search.findViewById(R.id.recyclerViewprimary);
        Steps.seen(people, "Ben Rao");
        Steps.seen(people, "Carl Rao");

        Screens.type(search, R.id.et_exploresearch, "car");
        View found = search.findViewById(R.id.recyclerViewSearch);
        Screens.await("only carl found", () -> Steps.shows(found, "Carl Rao") && !Steps.shows(found, "Ben Rao"));
        // Typing hides the primary list while the separate search list shows the matches.
        assertEquals(View.GONE, search.findViewById(R.id.lv_primary).getVisibility());

        // The first press only leaves the search state, so the screen stays open.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.lv_primary).getVisibility());
        assertFalse(search.isFinishing());
        search.findViewById(R.id.iv_search).performClick();
        assertTrue(search.isFinishing());
    }
}
