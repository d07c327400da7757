package com.ralvotra.android.adapter;

import android.content.Context;

import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.model.BoardModel;

import java.util.List;

/**
 * Adapter for the Excused attendance tab. Its rows are those of the Late tab: four marking buttons
 * (present, absent, late, excused), and a marked row moves to the matching tab.
 */
public class AttendanceExcusedAdapter extends AttendanceLateAdapter {

    public AttendanceExcusedAdapter(Context mContext, BoardModel boardModel, List<AttendanceUserList> attendanceUserLists, OnShowLastItemListener onShowLastItemListener, OnItemClickListener newOnItemClickListener) {
        super(mContext, boardModel, attendanceUserLists, onShowLastItemListener, newOnItemClickListener);
    }
}
