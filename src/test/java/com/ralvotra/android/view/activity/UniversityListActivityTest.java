/*
 * Drives the school search list used in registration, opened with the "screenname" extra as
 * SelectSchoolActivity sets it. schools counts the adapter items that are not the not-found
 * marker. tap lays out the list, clicks a view inside a visible row, then advances the clock past
 * the row's delay. SelectSchoolActivityTest reuses both helpers. The tests cover paging 25 stored
 * schools by 20, the result for a tapped school, the add entry when nothing matches, and a word
 * typed right after clearing the box.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UniversityModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The school search as SelectSchoolActivity opens it: pages of 20, a tapped school answered, "add it" when none is found. */
@RunWith(RobolectricTestRunner.class)
public class UniversityListActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    static UniversityListActivity open() {
        // Package-private and static so SelectSchoolActivityTest can share it.
        return Robolectric.buildActivity(UniversityListActivity.class,
                new Intent().putExtra("screenname", "SelectSchool")).setup().get();
    }

    static int schools(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items flagged isNotFound are the extra add row and are left out; for example, with
            // 20 schools plus that row, getCount is 21 and this returns 20.
            if (!((UniversityModel) list.getAdapter().getItem(i)).isNotFound()) n++;
        }
        return n;
    }

    /** Taps the row as a user does (rows answer 500 ms after the tap). */
    static void tap(ListView list, int position, int id) {
        Screens.layout(list);
        // getChildAt takes an index among the visible children, so the adapter position is offset
        // by the first visible one; position 2 with first visible 0 is child 2.
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id).performClick();
        // 600 ms covers the row's 500 ms delay with some margin.
        Screens.idleFor(600);
    }

    @Test
    public void searchPagesAndTheTappedSchoolIsAnswered() {
        // Twenty-five schools leave a second page of five beyond the first twenty.
        for (int i = 1; i <= 25; i++) server.backend.store.addUniversity("Test School " + i, null, 3);
        UniversityListActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_search);
        Screens.await("the first page", () -> schools(list) == 20);

        Screens.type(activity, R.id.et_univercity, "test school");
        // Twenty schools and a count of 21 mean one extra non-school row follows the first page.
        Screens.await("the search", () -> schools(list) == 20 && list.getAdapter().getCount() == 21);
        ((EditText) activity.findViewById(R.id.et_univercity)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search key on the keyboard loads the next page, bringing the total to 25.
        Screens.await("the second page", () -> schools(list) == 25);

        // Position 2 is the third school, Test School 3, given that the list keeps the stored
        // order.
        tap(list, 2, R.id.layoutUniversity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Test School 3", shadowOf(activity).getResultIntent().getStringExtra("univercityname"));
    }

    @Test
    public void noSchoolFoundOffersToAddIt() {
        UniversityListActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_search);
        Screens.type(activity, R.id.et_univercity, "no such school");
        Screens.await("the empty search", () -> list.getAdapter().getCount() == 1 && schools(list) == 0);

        tap(list, 0, R.id.addfooterView);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UnivercityAddSelectionActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add screen is started for a result with request code 1.
        assertEquals(1, add.requestCode);
    }

    @Test
    public void aWordTypedRightAfterClearingKeepsItsResults() throws Exception {
        UniversityListActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_search);
        Screens.type(activity, R.id.et_univercity, "no such school");
        Screens.await("the empty search", () -> list.getAdapter().getCount() == 1 && schools(list) == 0);

        // The box is cleared and the new word typed with no wait between, so any reply for the
        // empty text arrives while "modern" is shown.
        Screens.type(activity, R.id.et_univercity, "");
        Screens.type(activity, R.id.et_univercity, "modern");
        // the reply comes within the second (the looper's clock stands still meanwhile)
        for (long end = System.currentTimeMillis() + 30_000; schools(list) != 1 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // idle runs what the reply posted to the main thread without moving the clock; the
            // loop gives up after 30 seconds of wall time.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Another 1.5 s of looper time lets any delayed work, such as a late search for the
        // cleared text, run before the count is checked again.
        Screens.idleFor(1500);
        assertEquals(1, schools(list));
    }
}
