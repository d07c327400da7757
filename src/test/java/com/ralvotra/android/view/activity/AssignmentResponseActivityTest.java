package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.CreateNewResponse;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.backend.FeedApi;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssignmentResponseActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theAssignmentsWriterOpensItsResponsesAndWritesFeedbackOnOne() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        JsonObject asha = Feed.register(server.backend, "asha", 2);
        JsonObject board = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        server.backend.feed.join(board, asha.get("id").getAsInt());
        NewsModel essay = Feed.assignment("bob", "Essay", 0, board.get("id").getAsInt());
        int response = Feed.as("asha", () -> {
            ApiService api = RestServiceFactory.createService();
            int id = api.createNewResponse(new CreateNewResponse(0, "My essay", essay.getId(), essay.getVirtualNewsId())).execute().body().data.getId();
            api.publishAssignemtResponse(id).execute();
            return id;
        });

        HomeScreenActivity home = Feed.logIn("bob");
        Screens.await("the assignment", () -> Feed.row(Feed.feed(home), "View responses (1)") != null);
        Feed.row(Feed.feed(home), "View responses (1)").findViewById(R.id.textViewViewResponses).performClick();
        AssignmentResponseActivity responses = Screens.next(home, AssignmentResponseActivity.class);
        RecyclerView list = responses.findViewById(R.id.recyclerViewUsers);
        Screens.await("the response", () -> Feed.row(list, "My essay") != null);
        Feed.row(list, "My essay").performClick();

        NewsFeedCommentsActivity detail = Screens.next(responses, NewsFeedCommentsActivity.class);
        Screens.type(detail, R.id.autoEditTextComments, "Good start");
        detail.findViewById(R.id.imageViewSend).performClick();
        FeedApi.Post answer = server.backend.feed.posts.get(response);
        Screens.await("the feedback", () -> answer.feedback.size() == 1);
        assertEquals(3, answer.status);
    }
}
