/*
 * Checks the first registration screen: Next with nothing picked starts no activity, and once the
 * teacher row is tapped, Next opens school selection and leaves PROFESSOR in the static
 * AppConstants.userType.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.testing.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registration step 1: Next waits for a category; the picked one is the user type of the sign-up. */
@RunWith(RobolectricTestRunner.class)
public class UserCategoryActivityTest {

    @Test
    public void nextOpensSchoolChoiceOnlyOnceACategoryIsPicked() {
        UserCategoryActivity category = Robolectric.buildActivity(UserCategoryActivity.class).setup().get();
        category.findViewById(R.id.btn_next).performClick();
        assertNull(shadowOf(category).getNextStartedActivity());

        // The choice is read back from the static field, not from the intent that started
        // SelectSchoolActivity.
        category.findViewById(R.id.ll_teacher).performClick();
        category.findViewById(R.id.btn_next).performClick();
        Screens.next(category, SelectSchoolActivity.class);
        assertEquals(AppConstants.UserType.PROFESSOR, AppConstants.userType);
    }
}
