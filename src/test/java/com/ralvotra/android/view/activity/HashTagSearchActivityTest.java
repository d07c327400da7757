/*
 * Covers two things: hashtag links in the explore screen's popular posts, and hashtag completion
 * while writing a post. Posts and likes are seeded through the Feed helpers against the backend
 * rule. tapTag imitates a finger on a link by calling the ClickableSpan found at the tag's first
 * character.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import com.ralvotra.android.rest.model.HashTagModel;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashTagSearchActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** Taps the hashtag in the text view, as a finger on its link does. */
    static void tapTag(TextView text, String tag) {
        // Uses the first occurrence of the tag. The tag must be in the text with a link on its
        // first character, or there is no span to take.
        int at = text.getText().toString().indexOf(tag);
        ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
    }

    @Test
    public void explorePopularPostsComeMostLikedFirstAndAHashtagOpensTheTagsPosts() throws Exception {
        Feed.register(server.backend, "asha", 2);
        Feed.register(server.backend, "ben", 2);
        Feed.register(server.backend, "carl", 2);
        Feed.post("ben", "Maths fair on Friday #science", true);
        List<NewsModel> lab = Feed.post("carl", "Lab day #Science at noon", true);
        Feed.post("carl", "Football after school", true);
        // Ben's like makes Carl's lab post the most liked, so it comes first even though it was
        // not posted first.
        Feed.as("ben", () -> RestServiceFactory.createService().likePost(0, lab.get(0).getVirtualNewsId(), true).execute());

        HomeScreenActivity home = Feed.logIn("asha");
        home.findViewById(R.id.img_menu_search).performClick();
        ExploreActivity explore = Screens.next(home, ExploreActivity.class);
        RecyclerView posts = explore.findViewById(R.id.recyclerViewExplore);
        // the liked post first, under the title
        View title = ExploreScreens.row(posts, "Popular posts");
        // The row just after the "Popular posts" title holds the most liked post.
        TextView liked = posts.getChildAt(posts.indexOfChild(title) + 1).findViewById(R.id.textViewDesc);
        assertEquals("Lab day #Science at noon", liked.getText().toString());

        tapTag(liked, "#Science");
        HashTagSearchActivity tag = Screens.next(explore, HashTagSearchActivity.class);
        // The header keeps the case that was tapped, yet the list below also holds the "#science"
        // post, so the tag matches regardless of case.
        assertEquals("#Science", Screens.text(tag, R.id.textViewHeader));
        RecyclerView tagged = tag.findViewById(R.id.recyclerViewFeeds);
        ExploreScreens.await(tagged, "Maths fair on Friday #science");
        ExploreScreens.await(tagged, "Lab day #Science at noon");
        // The post without the tag is never listed.
        assertEquals(null, ExploreScreens.find(tagged, "Football after school"));
    }

    @Test
    public void aHashtagTypedInAPostIsCompletedFromTheStoredOnesMostUsedFirst() throws Exception {
        Feed.register(server.backend, "asha", 2);
        Feed.register(server.backend, "ben", 2);
        Feed.post("ben", "Maths fair #science", true);
        Feed.post("ben", "Lab day #Science and #scouts", true);
        HomeScreenActivity home = Feed.logIn("asha");
        home.findViewById(R.id.rightPost).performClick();
        WritePostActivity write = Screens.next(home, WritePostActivity.class);
        AutoCompleteTextView text = write.findViewById(R.id.editPostDescription);

        // No stored tag starts with zz, so after a second of idle time there are no suggestions.
        text.setText("Plans #zz");
        Screens.idleFor(1000);
        assertEquals(0, text.getAdapter().getCount());

        text.setText("Plans #sc");
        // The cursor is placed at the end so that the word being completed is "#sc".
        text.setSelection(text.length());
        Screens.await("the suggestions", () -> text.getAdapter().getCount() == 2);
        // science is used twice across both cases and scouts once, so science comes first.
        assertEquals("science", ((HashTagModel) text.getAdapter().getItem(0)).getName());
        assertEquals("scouts", ((HashTagModel) text.getAdapter().getItem(1)).getName());
        ((ArrayAdapter<?>) text.getAdapter()).getView(0, null, (ViewGroup) text.getParent()).performClick();
        // Picking a suggestion replaces "#sc" with the full tag followed by a space.
        assertEquals("Plans #science ", text.getText().toString());
    }
}
