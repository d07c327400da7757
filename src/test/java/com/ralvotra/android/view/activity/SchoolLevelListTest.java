/*
 * Drives the SchoolLevelList screen in Robolectric in its two modes, language and level. The "Key"
 * extra picks the mode. open builds the activity with that key and with an empty list stored under
 * the same key. rows lays out the recycler and reads each row's subtitle, and tick finds a row by
 * that name and clicks its inner layout. The tests check the rows before and after a search, that
 * Save appears after a tick and goes when the same row is unticked, and what the result intent
 * carries.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.SchoolLevelModel;
import com.ralvotra.android.testing.Screens;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level and language pickers of the add-a-school form. */
@RunWith(RobolectricTestRunner.class)
public class SchoolLevelListTest {

    /** The names of the rows shown. */
    static List<String> rows(SchoolLevelList list) {
        RecyclerView rv = list.findViewById(R.id.recyclerViewUsers);
        // A RecyclerView has child views only once it is laid out, so the layout comes first;
        // getChildCount counts attached children, so rows outside the laid-out area would not be
        // listed.
        Screens.layout(rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.textViewSubtitle)).getText().toString());
        }
        return names;
    }

    /** Taps the rows of these names. */
    static void tick(SchoolLevelList list, String... names) {
        RecyclerView rv = list.findViewById(R.id.recyclerViewUsers);
        // The names are read once before any click, so the positions assume that ticking does not
        // reorder the rows.
        List<String> shown = rows(list);
        for (String name : names) {
            // For a name not shown, indexOf gives -1, getChildAt(-1) gives null, and the click
            // then throws a NullPointerException.
            View row = rv.getChildAt(shown.indexOf(name));
            row.findViewById(R.id.adapter_llout).performClick();
        }
    }

    /**
     * The value of "Key" also names the extra that holds the models already chosen; it is passed
     * empty here.
     */
    private static SchoolLevelList open(String key) {
        // as AddUnivercityActivity opens it
        return Robolectric.buildActivity(SchoolLevelList.class, new Intent()
                .putExtra("Key", key).putExtra(key, new ArrayList<SchoolLevelModel>())).setup().get();
    }

    @Test
    public void languagesFromTheAssetAreSearchedAndTheTickedOnesAnswered() {
        SchoolLevelList list = open("language");
        // Seven languages are listed before any search.
        assertEquals(7, rows(list).size());
        Screens.type(list, R.id.autoEditTextSearch, "fr");
        // The filter answers asynchronously, so the test waits until the rows are exactly French
        // instead of asserting at once.
        Screens.await("the search", () -> rows(list).equals(Arrays.asList("French")));
        tick(list, "French");
        list.findViewById(R.id.textViewSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The ticked models come back as a serializable list under "list"; the native name shows
        // the model carries the language data, not just the shown label.
        List<SchoolLevelModel> picked = (List<SchoolLevelModel>) shadowOf(list).getResultIntent().getSerializableExtra("list");
        assertEquals("Français", picked.get(0).getNativeName());
    }

    @Test
    public void levelsUntickedAgainAreNotAnswered() {
        SchoolLevelList list = open("level");
        assertEquals(Arrays.asList("Primary school", "Middle school", "High school", "College", "University"), rows(list));
        tick(list, "College");
        assertEquals(View.VISIBLE, list.findViewById(R.id.textViewSave).getVisibility());
        // A second tap on the same row unticks it.
        tick(list, "College");
        assertEquals(View.GONE, list.findViewById(R.id.textViewSave).getVisibility());
        list.findViewById(R.id.textViewSave).performClick();
        // With nothing ticked, Save answers RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }
}
