/*
 * Builds the pages of a board detail screen. Each tab position maps to a new fragment, and every
 * fragment gets the same argument bundle describing the board. The caller supplies the tab count
 * and titles. Position 2 depends on that count: a three-tab layout ends with the files page, while
 * longer layouts put a name list there and the files page at position 6.
 */
package com.ralvotra.android.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.view.Grade.ProgressListFragment;
import com.ralvotra.android.view.Grade.TermListFragment;
import com.ralvotra.android.view.fragment.BoardAttendanceFragment;
import com.ralvotra.android.view.fragment.BoardFilesFragment;
import com.ralvotra.android.view.fragment.BoardFollowersFragment;
import com.ralvotra.android.view.fragment.NameListFragment;
import com.ralvotra.android.view.fragment.NewsListingFragment;

public class BoardDetailPagerAdapter extends FragmentStatePagerAdapter {
    private CharSequence[] tabTitles;
    /**
     * getCount returns this value, and getItem also reads it to choose the page at position 2;
     * tabTitles must hold at least this many entries.
     */
    private int numberOfTabs;
    private BoardModel boardModel;

    public BoardDetailPagerAdapter(FragmentManager fm, BoardModel boardModel, CharSequence[] tabTitles, int numberOfTabs) {
        super(fm);
        this.tabTitles = tabTitles;
        this.numberOfTabs = numberOfTabs;
        this.boardModel = boardModel;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The pager only asks for positions below getCount, so positions 3 to 6 are requested only
        // when the caller passes a count above 3.
        switch (position) {
            case 0:
                fragment = new NewsListingFragment();
                break;
            case 1:
                fragment = new BoardFollowersFragment();
                break;
            case 2:
                // with only three tabs the third one shows the board files
                if (numberOfTabs == 3)
                    fragment = new BoardFilesFragment();
                else
                    fragment = new NameListFragment();
                break;
            case 3:
                fragment = new BoardAttendanceFragment();
                break;
            case 4:
                fragment = new ProgressListFragment();
                break;
            case 5:
                fragment = new TermListFragment();
                break;
            case 6:
                fragment = new BoardFilesFragment();
                break;
        }

        // Every page gets the same three keys, and each fragment reads whichever it needs. The
        // user detail model is built from the board's user id, so boardModel must not be null when
        // a page is created.
        Bundle bundle = new Bundle();
        bundle.putSerializable("news_list_type", NewsListingFragment.NewsListType.BOARD_DETAIL);
        bundle.putSerializable("user_detail_model_object", new UserDetailModel(boardModel.getUserId()));
        bundle.putSerializable("board_model_object", boardModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the caller's array directly, so with a count of 5 the array needs at least five
        // titles.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }

}
