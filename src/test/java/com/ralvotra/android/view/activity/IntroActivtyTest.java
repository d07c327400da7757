/*
 * Checks the paging of the first-run slides and their two ways out: the registration button and
 * the login link.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.view.fragment.IntroFragmentFour;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run slides: four pages that back steps through, then registration or the login link. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivtyTest {

    @Test
    public void fourSlidesThenRegisterOrLogIn() {
        IntroActivty intro = Robolectric.buildActivity(IntroActivty.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.intro_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the fourth slide without animation and waits until its fragment has a view
        // before pressing back.
        pager.setCurrentItem(3, false);
        Screens.await("the last slide", () -> intro.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof IntroFragmentFour && f.getView() != null));
        intro.onBackPressed();
        // Back on the last slide moves to slide index 2 instead of leaving the screen.
        assertEquals(2, pager.getCurrentItem());

        intro.findViewById(R.id.btn_email_login).performClick();
        Screens.next(intro, UserCategoryActivity.class);

        TextView already = intro.findViewById(R.id.tv_already_school);
        ((Spanned) already.getText()).getSpans(0, already.length(), ClickableSpan.class)[0].onClick(already);
        Screens.next(intro, LoginScreenActivity.class);
    }
}
