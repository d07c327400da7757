/*
 * Supplies the attendance detail pager with one fragment per tab, fixed by position: all users,
 * present, late, excused, absent and unmarked. The constructor only stores the board, attendance
 * item, user counts and six user lists. Each getItem call builds a new Bundle with the shared
 * values plus that tab's list and attaches it to a new fragment, while getCount and getPageTitle
 * read the tab count and titles the caller gave.
 */
package com.ralvotra.android.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvotra.android.rest.Response.AttendanceItem;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.view.fragment.AbsentFragment;
import com.ralvotra.android.view.fragment.AllFragment;
import com.ralvotra.android.view.fragment.ExcusedFragment;
import com.ralvotra.android.view.fragment.LateFragment;
import com.ralvotra.android.view.fragment.PresentFragment;
import com.ralvotra.android.view.fragment.UnmarkedFragment;

import java.util.ArrayList;

public class AttendanceDetailPagerAdapter extends FragmentStatePagerAdapter {

    private CharSequence tabTitles[];
    private int numberOfTabs;
    private BoardModel boardModel;
    private String isFromTakeAttendance;
    private AttendanceItem attendanceItem;
    private ArrayList<AttendanceUserList> attendanceUserLists,attendanceUserPresentLists,attendanceUserAbsentLists,attendanceUserLateLists,attendanceuserUnmarkedList,attendanceuserExcusedList;
   private int totalUser=0,linkedUser=0;
    /**
     * The absent list comes before the present list in the parameters, so callers must pass them
     * in that order; every list is kept by reference as given.
     */
    public AttendanceDetailPagerAdapter(FragmentManager fm, BoardModel boardModel, CharSequence mTitles[],
                                        int mNumbOfTabsumb,String isFromTakeAttendance, AttendanceItem attendanceItem,
                                        ArrayList<AttendanceUserList> attendanceUserLists,ArrayList<AttendanceUserList> attendanceUserAbsentLists,ArrayList<AttendanceUserList> attendanceUserPresentLists,
                                        ArrayList<AttendanceUserList> attendanceUserLateLists,ArrayList<AttendanceUserList> attendanceUserUnmarkedLists,
                                        ArrayList<AttendanceUserList> attendanceUserExcusedLists , int totalUser, int linkedUser) {
        super(fm);
        this.tabTitles = mTitles;
        this.numberOfTabs = mNumbOfTabsumb;
        this.boardModel=boardModel;
        this.isFromTakeAttendance=isFromTakeAttendance;
        this.attendanceItem=attendanceItem;
        this.attendanceUserLists=attendanceUserLists;
        this.attendanceUserPresentLists=attendanceUserPresentLists;
        this.attendanceUserAbsentLists=attendanceUserAbsentLists;
        this.attendanceUserLateLists=attendanceUserLateLists;
        this.attendanceuserUnmarkedList = attendanceUserUnmarkedLists;
        this.attendanceuserExcusedList=attendanceUserExcusedLists;
        this.totalUser = totalUser;
        this.linkedUser = linkedUser;

    }

    /**
     * FragmentStatePagerAdapter calls this whenever it needs a fragment for a page, including
     * after destroying an earlier one, so each call makes a new fragment and Bundle. Only
     * positions 0 to 5 get a fragment, so the tab count must not exceed six.
     */
    @Override
    public Fragment getItem(int position) {

        // Values every tab receives: the board and attendance item as Serializable, plus both user
        // counts.
        Bundle bundle=new Bundle();
        bundle.putSerializable("board_model_object",boardModel);
        bundle.putString("isFromTakeAttendance",isFromTakeAttendance);
        bundle.putSerializable("attendanceitem_model_object",attendanceItem);
        bundle.putInt("totalUser",totalUser);
        bundle.putInt("linkedUser",linkedUser);
        Fragment fragment = null;
        switch (position)
        {
            case 0:
                fragment= new AllFragment();
                // Each list goes in as a Parcelable array list under a per-tab key that the
                // matching fragment reads.
                bundle.putParcelableArrayList("AllUser",attendanceUserLists);
                break;
            case 1:
                fragment= new PresentFragment();
                bundle.putParcelableArrayList("Present",attendanceUserPresentLists);
                break;
            case 2:
                fragment= new LateFragment();
                bundle.putParcelableArrayList("Late",attendanceUserLateLists);
                break;

            case 3:
                fragment= new ExcusedFragment();
                bundle.putParcelableArrayList("Excused",attendanceuserExcusedList);
                break;
            case 4:
                fragment= new AbsentFragment();
                bundle.putParcelableArrayList("Absent",attendanceUserAbsentLists);
                break;
            case 5:
                fragment=new UnmarkedFragment();
                bundle.putParcelableArrayList("Absent",attendanceuserUnmarkedList);
                break;
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Indexes tabTitles directly, so it must hold at least numberOfTabs entries.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the caller, not from the six cases in getItem.
        return numberOfTabs;
    }
}
