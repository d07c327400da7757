/*
 * Supplies the three home tabs to a ViewPager: position 0 builds a news feed fragment, 1 a chat
 * list and 2 a profile fragment. The first and third get the user detail model from TempStorage in
 * their argument bundles. The fragments list records the fragment last created or restored for
 * each position, and getFragments exposes it to callers. Both getItem and instantiateItem write
 * into that list, so it stays current whether a page is built fresh or brought back from saved
 * state.
 */
package com.ralvotra.android.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.fragment.ChatListFragment;
import com.ralvotra.android.view.fragment.NewsFeedFragment;
import com.ralvotra.android.view.fragment.ProfileFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private CharSequence[] tabTitles;
    private int numberOfTabs;
    private List<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fragmentManager, CharSequence[] titles, int numberOfTabs) {
        super(fragmentManager);
        this.tabTitles = titles;
        this.numberOfTabs = numberOfTabs;

        // Filled with nulls up to numberOfTabs so that set(position, ...) has a slot to replace;
        // ArrayList.set throws for an index at or past size, so with 3 tabs only positions 0 to 2
        // are valid.
        fragments = new ArrayList<>(numberOfTabs);
        for (int i = 0; i < numberOfTabs; i++)
            fragments.add(null);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Any position other than 0, 1 or 2 leaves fragment null, and that null is stored and
        // returned.
        switch (position) {
            case 0:
                fragment = new NewsFeedFragment();
                Bundle bundle = new Bundle();
                bundle.putString("news_type_string", "newsFeed");
                bundle.putSerializable("user_detail_model_object", TempStorage.getUserDetailModel());
                fragment.setArguments(bundle);
                break;

            case 1:
                fragment = new ChatListFragment();
                break;
            case 2:
                fragment = new ProfileFragment();
                bundle = new Bundle();
                bundle.putSerializable("user_detail_model_object", TempStorage.getUserDetailModel());
                // Stored as a Serializable Boolean true, so the profile fragment is told it shows
                // the signed-in user's own profile.
                bundle.putSerializable("is_my_profile_boolean", true);
                fragment.setArguments(bundle);
                break;

        }

        fragments.set(position, fragment);

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The state adapter may hand back a fragment restored by the FragmentManager without
        // calling getItem, so the slot is overwritten here to keep the list pointing at the live
        // instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.numberOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null for every position; tabTitles is stored by the constructor but never read.
        return null;
    }

}
