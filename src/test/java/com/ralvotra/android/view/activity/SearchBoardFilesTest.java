package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.RestServiceFactory;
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
public class SearchBoardFilesTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aMemberFindsAFileOfHisClassesByNameAndPicksIt() throws Exception {
        // The returned integers are user ids, used as the owner of the files and as the member who
        // joins.
        int ravi = Steps.register(server, "ravi", 1);
        int asha = Steps.register(server, "asha", 2);
        Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        BoardModel other = Boards.create(server, "Physics Lab", false);
        // Files go straight into the backend, without the upload screens.
        server.backend.boards.addFile(algebra.getId(), ravi, "Syllabus.pdf", new byte[2048]);
        server.backend.boards.addFile(algebra.getId(), ravi, "Notes.docx", "Chapter 1 notes".getBytes());
        server.backend.boards.addFile(other.getId(), ravi, "Lab syllabus.pdf", new byte[512]);
        // The join request is sent after Asha's login, with her id.
        Steps.logIn("asha");
        RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(algebra.getId(), asha)).execute();

        SearchBoardFiles search = Robolectric.buildActivity(SearchBoardFiles.class).setup().get();
        Screens.type(search, R.id.editTextSearch, "syll");
        Steps.seen(search.findViewById(R.id.recyclerViewFiles), "Syllabus.pdf");
        // Notes.docx sits in the joined board but does not match "syll"; Lab syllabus.pdf matches,
        // but its board was not joined.
        assertFalse(Steps.shows(search.findViewById(R.id.recyclerViewFiles), "Notes.docx"));
        assertFalse(Steps.shows(search.findViewById(R.id.recyclerViewFiles), "Lab syllabus.pdf"));
        Steps.tap(search.findViewById(R.id.recyclerViewFiles), "Syllabus.pdf");
        // The tick confirms the tapped file.
        search.findViewById(R.id.imageViewTick).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The picked file is answered under "media_model_object" and keeps its original name.
        assertEquals("Syllabus.pdf", ((MediaModel) shadowOf(search).getResultIntent().getSerializableExtra("media_model_object")).getOriginalMediaName());
    }
}
