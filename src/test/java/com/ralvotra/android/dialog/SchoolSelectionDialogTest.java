package com.ralvotra.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.rest.model.UniversityModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The school search dialog: type (three letters and up), page by scrolling, tap; no match shows "nothing found". */
@RunWith(RobolectricTestRunner.class)
public class SchoolSelectionDialogTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** Scrolls to the last row (binding it asks for the next page). */
    static void scrollToEnd(RecyclerView list) {
        Screens.layout(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.layout(list);
    }

    /**
     * Types a letter and waits for the first page of 20, types a query that finds nothing and then
     * one that finds all 25 rows, scrolls to the end for the next page, goes back to the default
     * list and pages it, and taps the last row.
     */
    static void searchPageAndTapLast(RecyclerView list, EditText search, View noData) {
        search.setText("t"); // typed before the first page came
        Screens.await("the first page", () -> list.getAdapter().getItemCount() == 20);

        search.setText("zzz");
        Screens.await("nothing found", () -> noData.getVisibility() == View.VISIBLE);
        search.setText("test");
        Screens.await("the search", () -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        Screens.await("the next page", () -> list.getAdapter().getItemCount() == 25);
        // back under three letters: the first page again, which pages on by itself
        search.setText("te");
        Screens.await("the default list", () -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        Screens.await("its next page", () -> list.getAdapter().getItemCount() > 20);

        scrollToEnd(list);
        tap(list, list.getChildCount() - 1);
    }

    /** Taps the row on the screen as a finger does. */
    static void tap(RecyclerView list, int row) {
        Screens.layout(list);
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void typePageAndPickASchool() {
        for (int i = 1; i <= 25; i++) server.backend.store.addUniversity("Test School " + i, null, 3);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        UniversityModel[] picked = new UniversityModel[1];
        SchoolSelectionDialog dialog = new SchoolSelectionDialog(screen, (d, school) -> {
            picked[0] = school;
            d.dismiss();
        });
        dialog.show();
        searchPageAndTapLast(dialog.recyclerView, dialog.editTextSearch, SchoolSelectionDialog.textViewNoData);
        assertEquals("Test School 25", picked[0].getName());
        assertFalse(dialog.dialog.isShowing());
    }
}
