/*
 * Walks registration step 2 across two activities. SelectSchoolActivity starts
 * UniversityListActivity for a result, and the test builds that activity from the captured intent.
 * It then searches, taps a school, and hands the result back with receiveResult, since Robolectric
 * does not carry results between activities by itself. It reuses the schools and tap helpers of
 * UniversityListActivityTest.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Registration step 2: the school comes from the school list; Next needs one. */
@RunWith(RobolectricTestRunner.class)
public class SelectSchoolActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theSchoolPickedInTheListGoesOnToTheSignUpForm() {
        SelectSchoolActivity select = Robolectric.buildActivity(SelectSchoolActivity.class).setup().get();
        // Next before a school is picked answers with the request_university toast.
        select.findViewById(R.id.btn_next).performClick();
        assertEquals(select.getString(R.string.request_university), ShadowToast.getTextOfLatestToast());

        select.findViewById(R.id.et_school).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(select).getNextStartedActivityForResult();
        UniversityListActivity schools = Robolectric.buildActivity(UniversityListActivity.class, opened.intent).setup().get();
        ListView list = schools.findViewById(R.id.lv_search);
        Screens.type(schools, R.id.et_univercity, "modern");
        Screens.await("the search", () -> UniversityListActivityTest.schools(list) == 1);
        UniversityListActivityTest.tap(list, 0, R.id.layoutUniversity);
        // Passing the same intent that opened the list lets Robolectric match it to the request
        // code SelectSchoolActivity used.
        shadowOf(select).receiveResult(opened.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("Modern School", Screens.text(select, R.id.et_school));

        select.findViewById(R.id.btn_next).performClick();
        RegistrationScreenActivity form = Screens.next(select, RegistrationScreenActivity.class);
        // The id is taken from the backend's second stored university, the entry the "modern"
        // search found; the form gets it as "UniversityId", and 0 is the default when it is
        // missing.
        int modern = server.backend.store.universities.get(1).get("id").getAsInt();
        assertEquals(modern, form.getIntent().getIntExtra("UniversityId", 0));
    }
}
