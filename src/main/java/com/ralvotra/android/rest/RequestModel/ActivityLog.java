package com.ralvotra.android.rest.RequestModel;

import java.util.List;

/**
 * Body of the activity log upload: the user and the log lines collected since the last upload.
 */
public class ActivityLog {
    int userId;
    List<String> logs;

    public ActivityLog(int userId, List<String> logs) {
        this.userId = userId;
        this.logs = logs;
    }
}
