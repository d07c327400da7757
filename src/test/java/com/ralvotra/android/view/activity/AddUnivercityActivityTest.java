/*
 * Drives the add-school flow against the backend held by the BackendRule.
 * UnivercityAddSelectionActivity starts AddUnivercityActivity for a result. The manual test fills
 * the form: choose round-trips through SchoolLevelList, and pick selects rows from the drop-downs
 * the server fills. It then checks the answer intent and the new university record in the backend
 * store, and feeds that answer back to the selection screen. The Places test runs the library's
 * AutocompleteActivity, which answers with an error here. The last test rebuilds a Place from a
 * parcel to open the form's Google layout directly.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.backend.Store;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a missing school, as the school search's "add it" row opens UnivercityAddSelectionActivity:
 * by hand (country, state and city from the server's lists; levels and languages from SchoolLevelList)
 * or through Google Places, which can't be reached here.
 */
@RunWith(RobolectricTestRunner.class)
public class AddUnivercityActivityTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method, so every test
     * starts with its own backend. server.backend.store is read to check what the app sent.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * setup() takes the activity through create, start and resume, so its views exist and their
     * click handlers are bound before a test taps them.
     */
    private static UnivercityAddSelectionActivity selection() {
        return Robolectric.buildActivity(UnivercityAddSelectionActivity.class).setup().get();
    }

    /** Taps the field, ticks the rows in SchoolLevelList and saves; its answer goes back to the form. */
    private static void choose(AddUnivercityActivity add, View field, String... rows) {
        field.performClick();
        // Pops the intent the field's click started. That same intent is passed back to
        // receiveResult below, so the shadow can match it to its request code and deliver
        // onActivityResult to the form.
        ShadowActivity.IntentForResult opened = shadowOf(add).getNextStartedActivityForResult();
        // SchoolLevelList is built from the form's own intent, so it sees whatever extras the form
        // put on it.
        SchoolLevelList list = Robolectric.buildActivity(SchoolLevelList.class, opened.intent).setup().get();
        SchoolLevelListTest.tick(list, rows);
        list.findViewById(R.id.textViewSave).performClick();
        shadowOf(add).receiveResult(opened.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Opens the field's drop-down once its list arrived and taps the row of that name. */
    private static void pick(AutoCompleteTextView field, String name) {
        // The adapter is filled asynchronously from the server's list. Calling showDropDown before
        // any row exists would open an empty popup, so the await polls until the count is above
        // zero.
        Screens.await("the list for " + name, () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        field.showDropDown();
        // The drop-down is a ListPopupWindow; the application shadow keeps the latest one, and its
        // ListView holds the offered rows.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // Laying the list out creates its child views; without that, getChildAt returns null and
        // the click has no view to pass.
        Screens.layout(options);
        for (int i = 0; i < options.getCount(); i++) {
            // Each row is a Map with a "name" key. The first row whose name is equal gets clicked
            // with its view, position and id, the same three values the platform hands to the item
            // click listener.
            if (name.equals(((Map<?, ?>) options.getItemAtPosition(i)).get("name"))) {
                options.performItemClick(options.getChildAt(i), i, options.getItemIdAtPosition(i));
                return;
            }
        }
        // When no row matches, the test fails and names the missing entry, instead of going on
        // with the field unchanged.
        throw new AssertionError(name + " is not offered");
    }

    @Test
    public void aSchoolAddedByHandIsAnsweredAndFoundBySearch() {
        UnivercityAddSelectionActivity selection = selection();
        // The manual button starts AddUnivercityActivity for a result, and the test builds that
        // activity from the started intent.
        selection.findViewById(R.id.btn_mannual).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(selection).getNextStartedActivityForResult();
        AddUnivercityActivity add = Robolectric.buildActivity(AddUnivercityActivity.class, opened.intent).setup().get();
        View form = add.findViewById(R.id.layout_mannual);
        View submit = form.findViewById(R.id.btn_register);

        // Submitting with no name shows the name error toast first, before any other field is
        // checked.
        submit.performClick();
        assertEquals(add.getString(R.string.addSchoolName_error), ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.et_offical_name)).setText("Green Valley School");
        choose(add, form.findViewById(R.id.tv_schoollevel), "Primary school", "High school");
        // With two rows ticked, the field shows the first row followed by how many more were
        // chosen, here "+ 1 more".
        assertEquals("Primary school + 1 more", ((TextView) form.findViewById(R.id.tv_schoollevel)).getText().toString());
        form.findViewById(R.id.tv_schoolgender).performClick();
        // The gender field opens a dialog, and the choice is made by clicking its radio button.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_notspecified).performClick();
        choose(add, form.findViewById(R.id.tv_schoollanguage), "English");

        // a country typed, not picked, is refused and the place fields emptied
        AutoCompleteTextView country = form.findViewById(R.id.autcomplete_country);
        AutoCompleteTextView state = form.findViewById(R.id.autocomplete_state);
        AutoCompleteTextView city = form.findViewById(R.id.autocomplete_city);
        // The typing waits for the countries adapter, so the refusal comes from the text not
        // matching a picked row, not from the list still loading.
        Screens.await("the countries", () -> country.getAdapter() != null);
        country.setText("Atlantis");
        state.setText("Nowhere");
        city.setText("Lost City");
        submit.performClick();
        assertEquals(add.getString(R.string.country_error), ShadowToast.getTextOfLatestToast());
        // After the refusal the city text is read back empty.
        assertEquals("", city.getText().toString());

        pick(country, "India");
        pick(state, "Delhi");
        pick(city, "New Delhi");
        submit.performClick();
        // The submit call reaches the backend asynchronously, so the result intent is read only
        // once the activity is finishing.
        Screens.await("the school added", add::isFinishing);
        Intent answer = shadowOf(add).getResultIntent();
        assertEquals("Green Valley School", answer.getStringExtra("univercityname"));

        // The record is looked up by name in the backend store. Its city and id are compared with
        // what the form chose and what the answer intent carries.
        JsonObject added = Store.matching(server.backend.store.universities, "Green Valley").get(0);
        assertEquals("New Delhi", added.getAsJsonObject("city").get("name").getAsString());
        assertEquals(added.get("id").getAsInt(), answer.getIntExtra("univercityId", 0));

        // the selection screen hands the new school on to the school search
        shadowOf(selection).receiveResult(opened.intent, shadowOf(add).getResultCode(), answer);
        // After receiving the form's answer, the selection screen finishes with RESULT_OK.
        assertTrue(selection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
    }

    @Test
    public void googlePlacesAnswersNoNetworkAndTheChoiceStays() {
        UnivercityAddSelectionActivity selection = selection();
        // The Google button starts the Places screen with getNextStartedActivity, not for a
        // result, and the test delivers whatever that screen set back to the selection screen.
        selection.findViewById(R.id.btn_google).performClick();
        Intent opened = shadowOf(selection).getNextStartedActivity();
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, opened).setup().get();
        shadowOf(selection).receiveResult(opened, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals(AutocompleteActivity.RESULT_ERROR, shadowOf(places).getResultCode());
        // No further screen is started after the error, and the selection screen is not finishing.
        assertNull(shadowOf(selection).getNextStartedActivity());
        assertTrue(!selection.isFinishing());

        selection.findViewById(R.id.img_back_archive).performClick();
        // The back arrow leaves the selection screen with result code 5.
        assertEquals(5, shadowOf(selection).getResultCode());
    }

    @Test
    public void aPlaceWithNoKnownAddressOpensItsForm() {
        // The values are written into the parcel one by one, then setDataPosition(0) rewinds it so
        // that createFromParcel reads from the first value.
        Parcel in = Parcel.obtain();
        in.writeString("p1");
        in.writeString("Lake School");
        in.writeString("1 Lake Road");
        in.writeInt(1);
        in.writeDouble(28.6);
        in.writeDouble(77.2);
        in.writeString(null);
        in.setDataPosition(0);
        Place place = Place.CREATOR.createFromParcel(in);

        // the geocoder here knows no address for any position
        AddUnivercityActivity add = Robolectric.buildActivity(AddUnivercityActivity.class, new Intent().putExtra("data", place)).setup().get();
        // The form opened is the Google layout, and its name field holds the Place's name even
        // though no address was found.
        View form = add.findViewById(R.id.layout_google);
        assertEquals("Lake School", ((TextView) form.findViewById(R.id.et_offical_name)).getText().toString());
    }
}
