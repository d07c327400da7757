/*
 * Groups ids into four attendance states. The constructor's excuse argument fills the excused
 * field, and all four arrays are stored as given.
 */
package com.ralvotra.android.rest.RequestModel;

public class SaveAttendanceModel {
    public Integer[] present;
    public Integer[] absent;
    public Integer[] late;
    public Integer[] excused;

    public SaveAttendanceModel(Integer[] present, Integer[] absent, Integer[] late,
                               Integer[] excuse) {
        this.present = present;
        this.absent = absent;
        this.late = late;
        this.excused = excuse;
    }
}
