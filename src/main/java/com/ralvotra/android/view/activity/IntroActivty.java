/*
 * Runs a full-screen intro of four swipeable pages that leads on to registering or logging in.
 * onCreate hides the title and action bar and calls Utils.deleteDir. It then turns the login word
 * inside the "already have an account" text into a green, bold link to LoginScreenActivity. Last,
 * it sets up a ViewPager that takes its pages from IntroPagerAdapter and animates them with
 * DepthPageTransformer. A page-change listener swaps the four dot images so that the current
 * page's dot looks different. Back moves to the previous page before it leaves the activity, and
 * OnClickRegister opens UserCategoryActivity.
 */
package com.ralvotra.android.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.utils.Utils;
import com.ralvotra.android.view.fragment.IntroFragmentFour;
import com.ralvotra.android.view.fragment.IntroFragmentOne;
import com.ralvotra.android.view.fragment.IntroFragmentThree;
import com.ralvotra.android.view.fragment.IntroFragmentTwo;

public class IntroActivty extends BaseActivity {

    /**
     * getCount returns this value, so it must match the cases in getItem and the four indicator
     * dots.
     */
    private static final int TOTAL_PAGES = 4;

    private ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;


    private TextView tv_register, tv_already_school, tv_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because feature requests must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_introscreen);
        Utils.deleteDir();

        tv_register = (TextView) findViewById(R.id.btn_email_login);
        tv_already_school = (TextView) findViewById(R.id.tv_already_school);

        //Show login hyperlink
        final String strLogin = getString(R.string.login);
        String str_already_has_acnt_with_login = getResources().getString(R.string.already_has_accounyt_with_login);

        Spannable terms_privacy_spannable = Spannable.Factory.getInstance().newSpannable(str_already_has_acnt_with_login);
        ClickableSpan loginClickableSpan = new ClickableSpan() {
            @Override

            public void updateDrawState(TextPaint ds) {
                // Removes the default underline, so only the colour and bold spans mark the link.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View textView) {
                // CLEAR_TASK together with NEW_TASK leaves the login screen as the only activity
                // in a fresh task, and finish also ends this one.
                startActivity(new Intent(IntroActivty.this, LoginScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        };

        // All three spans cover the first occurrence of strLogin. For example, if the text were
        // "Already have an account? Login" and strLogin were "Login", the span would run from 25
        // to 30. The text must contain strLogin, because otherwise indexOf gives -1 and setSpan
        // throws.
        terms_privacy_spannable.setSpan(loginClickableSpan, str_already_has_acnt_with_login.indexOf(strLogin), str_already_has_acnt_with_login.indexOf(strLogin) + strLogin.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        terms_privacy_spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.theme_green)), str_already_has_acnt_with_login.indexOf(strLogin), str_already_has_acnt_with_login.indexOf(strLogin) + strLogin.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        terms_privacy_spannable.setSpan(new StyleSpan(Typeface.BOLD), str_already_has_acnt_with_login.indexOf(strLogin), str_already_has_acnt_with_login.indexOf(strLogin) + strLogin.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_already_school.setText(terms_privacy_spannable);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        tv_already_school.setMovementMethod(LinkMovementMethod.getInstance());

        mPager = (ViewPager) findViewById(R.id.intro_pager);
        // Passing true reverses the drawing order, so lower pages are drawn over higher ones and
        // the page sliding in from the left covers the shrinking page behind it.
        mPager.setPageTransformer(true, new DepthPageTransformer());
        mPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);


        final ImageView introIndicator1 = (ImageView) findViewById(R.id.intro1);
        final ImageView introIndicator2 = (ImageView) findViewById(R.id.intro2);
        final ImageView introIndicator3 = (ImageView) findViewById(R.id.intro3);
        final ImageView introIndicator4 = (ImageView) findViewById(R.id.intro4);


        RefrenceWrapper.getRefrenceWrapper(activity).getFontTypeFace().setRobotoRegularTypeFace(activity, tv_register, tv_already_school, tv_login);


        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                           @Override
                                           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                           }

                                           @Override
                                           public void onPageSelected(int position) {
                                               // Each position gives its own dot intro_dot_default
                                               // and the other three intro_dot_selected, so
                                               // position 2 shows selected, selected, default,
                                               // selected. Any other position leaves the dots
                                               // unchanged.
                                               if (position == 0) {
                                                   introIndicator1.setImageResource(R.drawable.intro_dot_default);
                                                   introIndicator2.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator3.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator4.setImageResource(R.drawable.intro_dot_selected);
                                               } else if (position == 1) {
                                                   introIndicator1.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator2.setImageResource(R.drawable.intro_dot_default);
                                                   introIndicator3.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator4.setImageResource(R.drawable.intro_dot_selected);
                                               } else if (position == 2) {
                                                   introIndicator1.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator2.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator3.setImageResource(R.drawable.intro_dot_default);
                                                   introIndicator4.setImageResource(R.drawable.intro_dot_selected);
                                               } else if (position == 3) {
                                                   introIndicator1.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator2.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator3.setImageResource(R.drawable.intro_dot_selected);
                                                   introIndicator4.setImageResource(R.drawable.intro_dot_default);
                                               }
                                           }

                                           @Override
                                           public void onPageScrollStateChanged(int state) {

                                           }
                                       }
        );

    }


    @Override
    public void onBackPressed() {
        // On the first page Back works as usual; on any other page it moves one page left, for
        // example from page 3 to page 2.
        if (mPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    public void OnClickRegister(View view) {
        startActivity(new Intent(activity, UserCategoryActivity.class));
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved state,
     * so getItem must create a new fragment for any position it is asked for.
     */
    private class IntroPagerAdapter extends FragmentStatePagerAdapter {
        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return new IntroFragmentOne();
                case 1:
                    return new IntroFragmentTwo();

                case 2:
                    return new IntroFragmentThree();
                case 3:
                    return new IntroFragmentFour();

                default:
                    // Not reached while getCount returns TOTAL_PAGES, since the pager only asks
                    // for positions 0 to 3.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return TOTAL_PAGES;
        }

    }

    /**
     * Leaves the page on the left unchanged while the page on the right stays in place, fades and
     * shrinks, which gives a sense of depth.
     */
    private class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            // position is the page's offset from the centred page in page widths: 0 is centred, -1
            // is one page to the left and 1 is one page to the right.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets the values a view may still hold from an earlier pass through the
                // right-hand branch.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // At position 0.5 the page has alpha 0.5 and scale 0.75 + 0.25 × 0.5 = 0.875. Its
                // translation of -0.5 × width cancels the pager's own shift, so the page stays in
                // place. At position 1 the alpha reaches 0 and the scale reaches MIN_SCALE.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
