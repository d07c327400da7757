/*
 * Shows a two-tab search screen, people and classes, in a ViewPager linked to a TabLayout under a
 * toolbar. The toolbar's custom view has its title, board code, clear, settings and back items
 * hidden. Opening the screen resets the stored search text to empty. Selecting any tab sets the
 * toolbar's scroll flags and reapplies the app bar behavior. Leaving the screen suppresses
 * transition animations.
 */
package com.ralvotra.android.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.NotificationTabAdapter;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.view.fragment.ExploreSearchClassesFragment;
import com.ralvotra.android.view.fragment.PeopleSearchFragment;

public class ExploreTabSearchActivity extends BaseActivity {

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private String[] tabTitles;

    private NotificationTabAdapter adapter;

    private Toolbar toolbar;


    private AppBarLayout appBarLayout;

    /**
     * The toolbar's layout params. They are edited on tab selection to change how it scrolls.
     */
    private AppBarLayout.LayoutParams params;
    /**
     * The app bar's params inside its CoordinatorLayout. They are reassigned on tab selection.
     */
    private CoordinatorLayout.LayoutParams appBarLayoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatsearchtab);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The cast requires the app bar's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        setSupportActionBar(toolbar);

        params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

        // Clears any search text saved earlier, so each visit starts with an empty query.
        AppSharedPreferences.getInstance().setSearchChatText("");

        // getSupportActionBar() returns the toolbar set just above. All of the configuration below
        // acts on that toolbar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.header_bg_color)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        LayoutInflater inflator = LayoutInflater.from(this);
        // Inflated with no parent, so the XML root's layout params are dropped. The MATCH_PARENT
        // params passed to setCustomView replace them.
        View v = inflator.inflate(R.layout.tool_bar_board_details, null);

        getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams
                .MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        TextView textViewTitle = (TextView) v.findViewById(R.id.textViewTitle);
         // INVISIBLE keeps the view's space in the layout, while GONE removes it. This custom view
         // mixes the two.
         textViewTitle.setVisibility(View.INVISIBLE);

        TextView textViewBoardCode = (TextView) v.findViewById(R.id.textViewBoardCode);
        textViewBoardCode.setVisibility(View.GONE);


        TextView tv_clear= (TextView) v.findViewById(R.id.tv_clearAll);
        tv_clear.setVisibility(View.INVISIBLE);

        View imageViewSetting = v.findViewById(R.id.imageViewSetting);
        imageViewSetting.setVisibility(View.GONE);

        View imageViewBack = v.findViewById(R.id.imageViewBack);
        imageViewBack.setVisibility(View.INVISIBLE);

        // Index 0 titles the people tab and index 1 the classes tab. This array must be filled
        // before setupViewPager reads it.
        tabTitles = new String[]{ getResources().getString(R.string.peoples), getResources().getString(R.string.classes)};

        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Needs tabLayout already found, because setupViewPager links the tabs to the pager.
        setupViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On each tab selection the toolbar scrolls off with content and re-enters on any
                // downward scroll.
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                // Assigning a new behavior and setting the params back on the app bar makes the
                // layout pick up the change.
                appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
                appBarLayout.setLayoutParams(appBarLayoutParams);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Fragment order sets tab order: PeopleSearchFragment is tab 0 and
     * ExploreSearchClassesFragment is tab 1, titled from tabTitles.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new NotificationTabAdapter(getSupportFragmentManager());
        adapter.addFrag(new PeopleSearchFragment(), tabTitles[0]);
        adapter.addFrag(new ExploreSearchClassesFragment(), tabTitles[1]);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tab text colors come from a selector state list, so selected and unselected tabs differ.
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.tab_board_selector));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations removes the transition animation when the screen
        // pauses.
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the back handling so that the exit animation is also suppressed.
        overridePendingTransition(0,0);
        finish();
    }
}
