/*
 * Checks the department picker dialog end to end against the test backend. It seeds 25 departments
 * and opens the dialog on a bare activity. It then drives the shared search, paging and tap steps
 * also used for the school dialog. Last, it checks what the selection callback received and that
 * the callback's dismiss closed the dialog.
 */
package com.ralvotra.android.dialog;

import static com.ralvotra.android.dialog.SchoolSelectionDialogTest.searchPageAndTapLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import com.ralvotra.android.rest.model.DepartmentModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.backend.Store;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The department search dialog (the profile editor's DepartmentSelectionDialog): type (three letters
 * and up), page by scrolling, tap; no match shows "nothing found".
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentSelectionDialogNewTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void typePageAndPickADepartment() {
        Store store = server.backend.store;
        // Twenty-five rows are one more page than the first page of 20 that the shared steps wait
        // for, so scrolling to the end must load five more.
        for (int i = 1; i <= 25; i++) store.departments.add(Store.named(store.nextId(), "Test Department " + i));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the pick, since a lambda cannot assign a
        // local variable.
        DepartmentModel[] picked = new DepartmentModel[1];
        DepartmentSelectionDialogNew dialog = new DepartmentSelectionDialogNew(screen, (d, department) -> {
            picked[0] = department;
            d.dismiss();
        });
        dialog.show();
        searchPageAndTapLast(dialog.recyclerView, dialog.editTextSearch, DepartmentSelectionDialogNew.textViewNoData);
        // The last row after paging is the 25th department, so the tap must have passed that model
        // to the callback.
        assertEquals("Test Department 25", picked[0].getName());
        assertFalse(dialog.dialog.isShowing());
    }
}
