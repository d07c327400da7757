/*
 * Tests the screen listing responses to an assignment. responses() seeds the backend directly,
 * then has Asha create and publish a response through the REST API under her session. It then logs
 * Bob in and opens the list from his feed's "View responses (1)" row. The response id goes into
 * the field response, so each test can find that post in server.backend.feed.posts. Each test then
 * acts on the row, giving feedback, a grade, a rejection or a deletion, and checks the post in the
 * backend.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.CreateNewResponse;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Grades;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.backend.FeedApi;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AssignmentResponseActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Id of Asha's response post. responses() sets it, and the tests use it as the key into
     * server.backend.feed.posts.
     */
    private int response;

    /**
     * Bob sets an essay (graded out of 10 when graded) on his class, Asha (linked to a name of its
     * list) answers it, and Bob opens its responses from the feed: the list of responses.
     */
    private RecyclerView responses(boolean graded) throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        JsonObject board = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        server.backend.feed.join(board, asha.get("id").getAsInt());
        // Run as Bob, this adds "Asha Rao" with student id S1 to the class's name list, linked to
        // Asha's user id.
        Feed.as("bob", () -> Grades.student(board.get("id").getAsInt(), "Asha Rao", "S1", asha.get("id").getAsInt()));
        // An ungraded essay gets a total of 0, and a graded one a total of 10.
        NewsModel essay = Feed.assignment("bob", "Essay", graded ? 10 : 0, board.get("id").getAsInt());
        // Runs under Asha's session. The response is created, and its returned id is then
        // published, before Bob's feed is loaded.
        response = Feed.as("asha", () -> {
            ApiService api = RestServiceFactory.createService();
            int id = api.createNewResponse(new CreateNewResponse(0, "My essay", essay.getId(), essay.getVirtualNewsId())).execute().body().data.getId();
            api.publishAssignemtResponse(id).execute();
            return id;
        });

        HomeScreenActivity home = Feed.logIn("bob");
        // The feed loads asynchronously, so the row is looked up again after the await instead of
        // being kept, since the list may rebind its views.
        Screens.await("the assignment", () -> Feed.row(Feed.feed(home), "View responses (1)") != null);
        Feed.row(Feed.feed(home), "View responses (1)").findViewById(R.id.textViewViewResponses).performClick();
        AssignmentResponseActivity responses = Screens.next(home, AssignmentResponseActivity.class);
        RecyclerView list = responses.findViewById(R.id.recyclerViewUsers);
        Screens.await("the response", () -> Feed.row(list, "My essay") != null);
        return list;
    }

    @Test
    public void theAssignmentsWriterOpensItsResponsesAndWritesFeedbackOnOne() throws Exception {
        RecyclerView list = responses(false);
        Feed.row(list, "My essay").performClick();

        // The list's context is the responses activity, so that is where the detail screen was
        // started from.
        NewsFeedCommentsActivity detail = Screens.next((android.app.Activity) list.getContext(), NewsFeedCommentsActivity.class);
        Screens.type(detail, R.id.autoEditTextComments, "Good start");
        detail.findViewById(R.id.imageViewSend).performClick();
        // The post object is fetched once, and the await then polls its feedback list for the
        // comment sent from the detail screen.
        FeedApi.Post answer = server.backend.feed.posts.get(response);
        Screens.await("the feedback", () -> answer.feedback.size() == 1);
        assertEquals(3, answer.status);
    }

    @Test
    public void theTeacherGradesAResponseOutOfTheTotal() throws Exception {
        RecyclerView list = responses(true);
        Feed.row(list, "My essay").findViewById(R.id.relativeAssigmentGrade).performClick();
        // The grade dialog appears only after the tap's handling runs, so the test waits until it
        // is showing before typing into it.
        Screens.await("the grade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("8.5");
        Steps.confirm();
        // Each poll fetches the row again, because the list may rebind it after the grade is
        // saved.
        Screens.await("the grade shown", () -> Feed.row(list, "My essay") != null
                && "8.5".equals(((TextView) Feed.row(list, "My essay").findViewById(R.id.editTextGrade)).getText().toString()));
        // The delta is 0 because 8.5 is exactly representable as a float, so the saved grade must
        // match it exactly.
        assertEquals(8.5f, server.backend.feed.posts.get(response).obtainedGrade, 0);
        assertEquals(5, server.backend.feed.posts.get(response).status);
    }

    @Test
    public void theTeacherRejectsAResponseWhichLeavesTheList() throws Exception {
        RecyclerView list = responses(false);
        Feed.row(list, "My essay").findViewById(R.id.imageViewAssignmentOptions).performClick();
        // Feed.option picks the row's menu entry by its title.
        Feed.option("Reject");
        Steps.confirm();
        Screens.await("the response rejected", () -> server.backend.feed.posts.get(response).status == 4);
        Screens.await("the response gone from the list", () -> Feed.row(list, "My essay") == null);
    }

    @Test
    public void theTeacherDeletesAResponse() throws Exception {
        RecyclerView list = responses(false);
        Feed.row(list, "My essay").findViewById(R.id.imageViewAssignmentOptions).performClick();
        Feed.option("Delete response");
        Steps.confirm();
        // Deleting removes the post from the backend's map, so looking it up returns null.
        Screens.await("the response deleted", () -> server.backend.feed.posts.get(response) == null);
        Screens.await("the response gone from the list", () -> Feed.row(list, "My essay") == null);
    }
}
