/*
 * Drives the class editor against the backend the rule provides. A registered owner logs in and
 * creates a class, renames it in the editor, then reopens it and deletes it. Each outcome is read
 * back from the backend rather than from the screen.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditClassTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theOwnerRenamesTheClassAndThenDeletesIt() throws Exception {
        Steps.register(server, "ravi", 1);
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardModel board = Boards.create(server, "Algebra I", false);

        EditClass.openActivity(home, board);
        EditClass edit = Screens.next(home, EditClass.class);
        Screens.type(edit, R.id.editTextBoardName, "Algebra II");
        edit.findViewById(R.id.imageViewDone).performClick();
        // The stored name is read only once the editor is finishing, which is the test's signal
        // that the save is done.
        Screens.await("the saved class", edit::isFinishing);
        assertEquals("Algebra II", Boards.get(board.getId()).getName());

        // The board is fetched again so that the second editor opens on the renamed class, not on
        // the model created before the rename.
        EditClass.openActivity(home, Boards.get(board.getId()));
        EditClass again = Screens.next(home, EditClass.class);
        again.findViewById(R.id.textVieDeleteBoard).performClick();
        Steps.confirm();
        Screens.await("the deleted class", again::isFinishing);
        // Deletion is confirmed by the board's detail request answering 404.
        assertEquals(404, RestServiceFactory.createService().getBoardDetail(board.getId()).execute().code());
    }
}
