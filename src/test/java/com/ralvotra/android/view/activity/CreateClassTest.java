package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateClassTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private static void pick(SubjectActivity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.recyclerViewUsers);
        Screens.await("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Steps.tap(list, name);
    }

    @Test
    public void aNewClassIsListedOnTheProfileAndOpensWithItsTabs() throws Exception {
        int me = Steps.register(server, "ravi", 1);
        HomeScreenActivity home = Steps.logIn("ravi");
        home.viewPager.setCurrentItem(2);
        Screens.await("the profile", () -> true);
        Steps.tap(home.viewPager, home.getString(R.string.add_a_class));
        CreateClass create = Screens.next(home, CreateClass.class);

        Screens.type(create, R.id.editTextBoardName, "Algebra I");
        Screens.type(create, R.id.editTextDescribeClass, "Linear equations");
        create.findViewById(R.id.textViewSelectGrade).performClick();
        Steps.forResult(create, SubjectActivity.class, picker -> pick(picker, "Grade 9"));
        create.findViewById(R.id.textViewSelectSubject).performClick();
        Steps.forResult(create, SubjectActivity.class, picker -> pick(picker, "Mathematics"));
        create.findViewById(R.id.layoutCreate).performClick();
        ShareClass share = Screens.next(create, ShareClass.class);

        BoardModel listed = RestServiceFactory.createService().getUser(me).execute().body().data.getBoardWithCategory().get(0).getBoard().get(0);
        assertEquals("Algebra I", listed.getName());
        assertEquals("Mathematics", listed.getSubject().getName());

        Steps.tap(home.viewPager, "Algebra I");
        BoardsDetailsActivity board = Screens.next(home, BoardsDetailsActivity.class);
        TabLayout tabs = board.findViewById(R.id.tabs);
        Screens.await("the tabs", () -> tabs.getTabCount() == 7);
    }
}
