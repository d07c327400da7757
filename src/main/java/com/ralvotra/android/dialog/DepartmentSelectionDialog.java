package com.ralvotra.android.dialog;

import android.app.Activity;

/**
 * The department picker of the profile editor: the searchable department list of
 * {@link DepartmentSelectionDialogNew} under the name the editor uses.
 */
public class DepartmentSelectionDialog extends DepartmentSelectionDialogNew {

    /**
     * selectedDepartmentId is the department the profile holds now (-1 for none). The list shows
     * every department either way and the callback receives the one tapped.
     */
    public DepartmentSelectionDialog(Activity activity, Integer selectedDepartmentId, CallBacks callBacks) {
        super(activity, callBacks);
    }
}
