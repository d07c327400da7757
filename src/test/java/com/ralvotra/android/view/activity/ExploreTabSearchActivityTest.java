/*
 * Tests the search screen reached from the explore screen. On the people tab, 21 pupils fill more
 * than one page. Scrolling loads the rest until "No more result" shows, and a user found by name
 * can be followed and opened. A one-letter query only prompts, and an unknown name shows "No
 * people found". On the classes tab, ben creates a class over the API and it is found by its code.
 * An unknown code finds nothing, and tapping a class the user has not joined opens its owner's
 * profile.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ralvotra.android.view.fragment.ExploreSearchClassesFragment;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.rest.RequestModel.CreateBoardRequest;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTabSearchActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** The search screen as the user opens it: the explore screen's search field. */
    static ExploreTabSearchActivity openSearch(Accounts who) {
        // The search is reached the way a user reaches it: the home menu opens the explore screen,
        // and its search text opens the search screen.
        HomeScreenActivity home = who.logIn();
        home.findViewById(R.id.img_menu_search).performClick();
        ExploreActivity explore = Screens.next(home, ExploreActivity.class);
        explore.findViewById(R.id.textViewSearch).performClick();
        return Screens.next(explore, ExploreTabSearchActivity.class);
    }

    /** The search field in the toolbar, once the shown tab put it there. */
    static SearchView searchField(ExploreTabSearchActivity search) {
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        // The search item is added to the toolbar menu by the shown tab, so it is waited for
        // rather than read at once.
        Screens.await("the search field", () -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    @Test
    public void peopleAreFoundByNamePagedFollowedAndOpened() throws Exception {
        Accounts asha = Accounts.register(server, "Asha", "asha", "secret1");
        Accounts ben = Accounts.register(server, "Ben", "ben", "secret1");
        // Counting from 10 to 30 registers 21 pupils, pupil10 to pupil30.
        for (int i = 10; i < 31; i++) Accounts.register(server, "Pupil" + i, "pupil" + i, "secret1");
        ExploreTabSearchActivity search = openSearch(asha);
        RecyclerView people = search.findViewById(R.id.recyclerViewMessage);

        searchField(search).setQuery("pupil", false);
        ExploreScreens.await(people, "@pupil10");
        // Scrolling to position 20, the 21st pupil, is expected to load past the first page until
        // pupil30 and the end marker show.
        people.scrollToPosition(20);
        ExploreScreens.await(people, "@pupil30");
        ExploreScreens.await(people, "No more result");

        searchField(search).setQuery("ben", false);
        // In a people row, textViewAction is the follow button and ll_cellClick opens the profile.
        ExploreScreens.tap(people, "@ben", R.id.textViewAction);
        Screens.await("following ben", () -> server.backend.profiles.followState(asha.id, ben.id) == 2);
        ExploreScreens.await(people, "following");
        ExploreScreens.tap(people, "@ben", R.id.ll_cellClick);
        UserProfileActivity profile = Screens.next(search, UserProfileActivity.class);
        assertEquals("@ben", Screens.text(profile, R.id.textViewHeader));
    }

    @Test
    public void aOneLetterQueryOnlyPromptsAndAnUnknownNameFindsNobody() throws Exception {
        Accounts asha = Accounts.register(server, "Asha", "asha", "secret1");
        Accounts.register(server, "Ben", "ben", "secret1");
        ExploreTabSearchActivity search = openSearch(asha);
        RecyclerView people = search.findViewById(R.id.recyclerViewMessage);
        SearchView field = searchField(search);

        field.setQuery("b", false);
        // Half a second passes with one letter typed, yet the list must stay hidden and only the
        // prompt shows.
        Screens.idleFor(500);
        assertEquals(View.GONE, people.getVisibility());
        assertEquals("Search people by name or username", Screens.text(search, R.id.tv_search_nodata));

        field.setQuery("zoe", false);
        Screens.await("no result", () -> Screens.text(search, R.id.tv_search_nodata).equals("No people found"));
        assertEquals(View.GONE, people.getVisibility());
    }

    @Test
    public void aClassIsFoundByItsCodeOnTheClassesTabAndItsOwnerOpened() throws Exception {
        Accounts asha = Accounts.register(server, "Asha", "asha", "secret1");
        Accounts ben = Accounts.register(server, "Ben", "ben", "secret1");
        // The grade at index 8 and the subject at index 0 are taken from the backend's lists, so
        // the class is created with ids that exist there.
        int grade = server.backend.boards.grades.get(8).get("id").getAsInt();
        int subject = server.backend.boards.subjects.get(0).get("id").getAsInt();
        BoardModel algebra = ben.phone().createBoard(new CreateBoardRequest("Algebra", ben.id, false, grade, subject, "About algebra", false, 0)).execute().body().data;
        ExploreTabSearchActivity search = openSearch(asha);
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(1).select();
        View tab = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExploreSearchClassesFragment) tab = f.getView();
        }
        TextView prompt = tab.findViewById(R.id.tv_search_nodata);
        RecyclerView classes = tab.findViewById(R.id.recyclerViewMessage);

        // A single letter shows the code prompt, and this is checked without waiting.
        searchField(search).setQuery("x", false);
        assertEquals("Search a class by its code", prompt.getText().toString());
        searchField(search).setQuery("NOCODE", false);
        Screens.await("no class", () -> prompt.getText().toString().equals("No class found"));
        assertEquals(View.GONE, classes.getVisibility());

        // The code the backend generated for the created class is used as the query.
        searchField(search).setQuery(algebra.getCode(), false);
        // a class the user has not joined opens its owner's profile
        ExploreScreens.tap(classes, "Algebra", R.id.textViewBoardName);
        UserProfileActivity owner = Screens.next(search, UserProfileActivity.class);
        assertEquals("@ben", Screens.text(owner, R.id.textViewHeader));
    }
}
