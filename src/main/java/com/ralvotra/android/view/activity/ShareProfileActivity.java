/*
 * Hosts a two-page tabbed screen under a custom toolbar: a scan page and a page with the user's
 * own code, backed by ScanProfileFragment and ShareProfileFragment. onCreate loads the tab titles
 * first, because setupTabs names the pages from them, then builds the toolbar and the tabs. The
 * pager opens on the second page, and the back paths all end in onBackPressed, which finishes the
 * activity.
 */
package com.ralvotra.android.view.activity;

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
import com.ralvotra.android.view.fragment.ScanProfileFragment;
import com.ralvotra.android.view.fragment.ShareProfileFragment;

public class ShareProfileActivity extends BaseActivity {

    private String[] tabTitles;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Passed as the off-screen page limit; with two pages, this keeps both fragments alive while
     * the other one is shown.
     */
    private int pagerSize = 2;
    private NotificationTabAdapter notificationPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Order matters: index 0 names the scan page and index 1 the code page, matching the order
        // in which setupTabs adds the fragments.
        tabTitles = new String[]{getResources().getString(R.string.Scan),
                getResources().getString(R.string.mycode)};
        setupToolBar();
        setupTabs();
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.tab_board_selector));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(pagerSize);
        notificationPagerAdapter = new NotificationTabAdapter(getSupportFragmentManager());
        notificationPagerAdapter.addFrag(new ScanProfileFragment(), tabTitles[0]);
        notificationPagerAdapter.addFrag(new ShareProfileFragment(), tabTitles[1]);
        viewPager.setAdapter(notificationPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is ShareProfileFragment, so the screen opens on the user's own code and not on
        // the scanner.
        viewPager.setCurrentItem(1);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {

                } else {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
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
        // A custom view fills the whole bar. Its title is set, and the board code and settings
        // icon are hidden with GONE. Clear-all is made INVISIBLE rather than GONE, so it still
        // takes up its space in the layout.
        View customNav = LayoutInflater.from(this).inflate(R.layout.tool_bar_board_details, null);
        getSupportActionBar().setCustomView(customNav, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((TextView) customNav.findViewById(R.id.textViewTitle)).setText(getString(R.string.share_profile));
        ((TextView) customNav.findViewById(R.id.textViewTitle)).setTextSize(20);
        ((TextView) customNav.findViewById(R.id.textViewBoardCode)).setVisibility(View.GONE);
        ((TextView) customNav.findViewById(R.id.tv_clearAll)).setVisibility(View.INVISIBLE);
        customNav.findViewById(R.id.imageViewSetting).setVisibility(View.GONE);
        // The custom back arrow goes through onBackPressed, the same as the system back key.
        customNav.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public void onBackButtonClick(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
