package com.ralvotra.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pager adapter: each page is a fragment with the title shown on its tab. Pages appear in the
 * order addFrag was called, so titles and fragments stay paired by index.
 */
public class NotificationTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTitleList = new ArrayList<>();

    public NotificationTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Must be called before the adapter is set on the pager; the page count is read from these
     * lists.
     */
    public void addFrag(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }
}
