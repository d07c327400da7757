/*
 * Checks that moving a class in the profile's class list is saved on the backend. Each test logs
 * in, creates boards (and for one test a second category) through the REST layer, then reopens the
 * home screen on page 2. drag() then calls the list adapter's move callbacks directly. Moving a
 * board onto another category's header must change its boardCategoryId. Moving it onto another
 * board must swap their positions.
 */
package com.ralvotra.android.helper;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.adapter.AdapterBoardWithCategory;
import com.ralvotra.android.rest.RequestModel.CreateCategoryRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import java.util.function.Predicate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardsListenerHelperTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** Drags the board on the profile's list of classes, dropping it at the row that matches. */
    private static void drag(HomeScreenActivity home, BoardModel board, Predicate<Object> dropAt) {
        // Finds the row showing the board's name and takes the adapter from the RecyclerView that
        // holds the row.
        View row = Steps.row(home.viewPager, board.getName());
        AdapterBoardWithCategory boards = (AdapterBoardWithCategory) ((RecyclerView) row.getParent()).getAdapter();
        // Both indexes stay -1 if nothing matches.
        int from = -1;
        int to = -1;
        // The dragged board is matched by id. If several entries match the predicate, the last one
        // wins as the drop target.
        for (int i = 0; i < boards.objects.size(); i++) {
            Object o = boards.objects.get(i);
            if (o instanceof BoardModel && ((BoardModel) o).getId() == board.getId()) from = i;
            if (dropAt.test(o)) to = i;
        }
        // onItemMove plays the drag over the rows, then reallyMove performs the drop, in the same
        // order as a finger would.
        boards.onItemMove(from, to);
        boards.reallyMove(from, to);
    }

    @Test
    public void aClassDraggedUnderAnotherCategoryOfTheProfileMovesThere() throws Exception {
        // The board and category are created under the first login's session.
        Steps.register(server, "ravi", 1);
        Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        // Categories are created through the REST service the app itself uses, not through the
        // test backend directly.
        CategoryHeaderModel second = RestServiceFactory.createService().createCategory(new CreateCategoryRequest("Second term")).execute().body().data;
        // Logging in again builds a home screen that loads the board and category created after
        // the first login.
        HomeScreenActivity home = Steps.logIn("ravi");
        home.viewPager.setCurrentItem(2);
        Steps.seen(home.viewPager, "Second term");

        // the drag: the board passes the rows up to the header of the other category and is dropped there
        drag(home, algebra, o -> o instanceof CategoryHeaderModel && ((CategoryHeaderModel) o).getCategoryId() == second.getCategoryId());
        // Reads the board as the backend stored it until its category is the new one.
        Screens.await("the moved class", () -> server.backend.boards.board(algebra.getId()).get("boardCategoryId").getAsLong() == second.getCategoryId());
    }

    @Test
    public void aClassDraggedAboveAnotherOfItsCategoryKeepsThatPlace() throws Exception {
        Steps.register(server, "ravi", 1);
        Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        BoardModel geometry = Boards.create(server, "Geometry", false);
        HomeScreenActivity home = Steps.logIn("ravi");
        home.viewPager.setCurrentItem(2);
        drag(home, geometry, o -> o instanceof BoardModel && ((BoardModel) o).getId() == algebra.getId());
        Screens.await("geometry first", () -> server.backend.boards.board(geometry.getId()).get("position").getAsInt() == 0
                && server.backend.boards.board(algebra.getId()).get("position").getAsInt() == 1);
    }
}
