/*
 * Checks that archiving a class round-trips. Ravi archives his board from EditClass, and the board
 * count on his profile drops to zero. The archive list then shows the board, and archiving it
 * again from there brings the count back to one. Counts come straight from the REST service, not
 * from the UI. The second test covers the archive's empty state.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.ralvotra.android.R;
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
public class ArchiveBoardActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Calls getUser synchronously with execute() on the test thread and counts the boards in the
     * response body.
     */
    private int profileBoards(int userId) throws Exception {
        return RestServiceFactory.createService().getUser(userId).execute().body().data.getBoard().size();
    }

    @Test
    public void anArchivedClassIsListedInTheArchiveAndMovesBackToTheProfile() throws Exception {
        int me = Steps.register(server, "ravi", 1);
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardModel board = Boards.create(server, "Algebra I", false);

        EditClass.openActivity(home, board);
        EditClass edit = Screens.next(home, EditClass.class);
        edit.findViewById(R.id.textViewArchiveClass).performClick();
        Steps.confirm();
        // The archive request is asynchronous, so the profile is counted only after EditClass
        // finishes.
        Screens.await("the archived class", edit::isFinishing);
        assertEquals(0, profileBoards(me));

        ArchiveBoardActivity archive = Robolectric.buildActivity(ArchiveBoardActivity.class).setup().get();
        Steps.seen(archive.findViewById(R.id.recyclerViewArchivedBoards), "Algebra I");

        // The board passed in is the one Boards.get returns after archiving, not the model created
        // before it.
        EditClass.openActivity(archive, Boards.get(board.getId()));
        EditClass back = Screens.next(archive, EditClass.class);
        back.findViewById(R.id.textViewArchiveClass).performClick();
        Steps.confirm();
        Screens.await("the class back on the profile", back::isFinishing);
        assertEquals(1, profileBoards(me));
    }

    @Test
    public void anEmptyArchiveSaysItIsEmpty() throws Exception {
        Steps.register(server, "ravi", 1);
        Steps.logIn("ravi");
        // The class is created but never archived, so the archive has nothing to list.
        Boards.create(server, "Algebra I", false);

        ArchiveBoardActivity archive = Robolectric.buildActivity(ArchiveBoardActivity.class).setup().get();
        // The empty-state layout appears only after the archive's load completes, so the test
        // polls its visibility.
        Screens.await("the empty archive", () -> archive.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        Steps.assertShown(archive.findViewById(R.id.textViewEmptyLayoutText));
    }
}
