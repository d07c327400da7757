/*
 * Shows a notification screen with two tabs in a ViewPager under a custom toolbar, opening on the
 * second tab. On creation it cancels the system notifications whose ids are queued in
 * FirebaseMessageClass.likeMessage, then resets the stored push id and empties that queue. Back
 * handling adjusts the stored notification count. As the task root it decrements that count and
 * opens HomeScreenActivity; otherwise it zeroes the count and leaves normally.
 */
package com.ralvotra.android.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.NotificationTabAdapter;
import com.ralvotra.android.firebaseNotification.FirebaseMessageClass;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.view.fragment.FollowingYouFragment;
import com.ralvotra.android.view.fragment.YouFollowingFragment;

public class NotificationActivity extends BaseActivity {

    private NotificationTabAdapter notificationPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String tabTitles[];
    /**
     * Used as the offscreen page limit, which with two tabs keeps both fragments alive while
     * switching.
     */
    private int pagerSize = 2;
    private Toolbar toolbar;
    private TextView tv_DeleteAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set when the base class's onCreate
        // runs.
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // setupTabs reads these titles by index, so they must exist before it runs.
        tabTitles = new String[]{getResources().getString(R.string.following), getResources().getString(R.string.you_tab)};
        setupToolBar();
        setupTabs();
        // Each queued entry is a notification id stored as text, and Integer.valueOf throws
        // NumberFormatException on a non-numeric entry.
        if (FirebaseMessageClass.likeMessage.size(   ) > 0) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < FirebaseMessageClass.likeMessage.size(); i++) {
                notificationManager.cancel(Integer.valueOf(FirebaseMessageClass.likeMessage.get(i)));
            }
            // The push id is reset and the queue cleared only after every queued id has been
            // cancelled.
            AppSharedPreferences.getInstance().setPushId("0");
            FirebaseMessageClass.likeMessage.clear();
            AppContext.getInstance().clearNotification(notificationManager);
        }
    }

    /**
     * Returns the selected tab index, which is 1 right after setup.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabTextColors(
                ContextCompat.getColorStateList(this, R.color.tab_board_selector));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(pagerSize);
        notificationPagerAdapter = new NotificationTabAdapter(getSupportFragmentManager());
        // The order of the addFrag calls fixes tab positions: FollowingYouFragment at 0 and
        // YouFollowingFragment at 1.
        notificationPagerAdapter.addFrag(new FollowingYouFragment(), tabTitles[0]);
        notificationPagerAdapter.addFrag(new YouFollowingFragment(), tabTitles[1]);
        viewPager.setAdapter(notificationPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(1);//start on the second tab
    }

    private void setupToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.header_bg_color)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // Inflated without a parent, so MATCH_PARENT layout params are supplied explicitly when it
        // becomes the custom view.
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.tool_bar_board_details, null);
        getSupportActionBar().setCustomView(mCustomView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((TextView) mCustomView.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_notification));
        ((TextView) mCustomView.findViewById(R.id.textViewTitle)).setTextSize(20);
        ((TextView) mCustomView.findViewById(R.id.textViewBoardCode)).setVisibility(View.GONE);
        ((TextView) mCustomView.findViewById(R.id.tv_clearAll)).setVisibility(View.INVISIBLE);
        // The board code and settings views are removed, while clear-all is made INVISIBLE and
        // still keeps its space in the row.
        mCustomView.findViewById(R.id.imageViewSetting).setVisibility(View.GONE);

        mCustomView.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Click handler taking the clicked View, which just delegates to onBackPressed.
     */
    public void onBackButtonClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Pops the platform FragmentManager's back stack first whenever it has entries.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            // As task root there is no screen beneath to return to, so HomeScreenActivity is
            // started before finishing. The stored count is text: "3" becomes 2, "0" stays 0, and
            // a non-numeric value makes parseInt throw.
            if (isTaskRoot()){
                int count = Integer.parseInt(AppSharedPreferences.getInstance().getNotificationCount());
                if (count != 0) {
                    count = count - 1;
                }
                AppSharedPreferences.getInstance().setNotificationCount(count);
                startActivity(new Intent(this, HomeScreenActivity.class));
                finish();
            }
            else {//Default behavior
                // Returning to an existing screen zeroes the count instead of decrementing it.
                AppSharedPreferences.getInstance().setNotificationCount(0);
                super.onBackPressed();
            }
        }
    }
}
