package com.ralvotra.android.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Access to the phone's own calendar: the read/write permission check and request, and the id of
 * the calendar that new events go into.
 */
public class CalenderHelper {

    /**
     * Request code of the calendar permission request; the screens recheck the permissions in
     * onRequestPermissionsResult whatever the code.
     */
    private static final int CALENDAR_PERMISSION_REQUEST = 99;

    public static boolean haveCalendarReadWritePermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both calendar permissions. The context must be the screen's activity; any other
     * context cannot show the request and nothing happens.
     */
    public static void requestCalendarReadWritePermission(Context context) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    CALENDAR_PERMISSION_REQUEST);
        }
    }

    /**
     * The primary calendar if there is one, else the first visible calendar the user may write
     * to; -1 when the phone has none or the permission is missing.
     */
    public static int getCalenderId(Context context) {
        if (!haveCalendarReadWritePermissions(context)) {
            return -1;
        }
        String[] projection = {CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY};
        String selection = CalendarContract.Calendars.VISIBLE + " = ? AND "
                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?";
        String[] selectionArgs = {"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        int calendarId = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    projection, selection, selectionArgs, CalendarContract.Calendars._ID + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    if (calendarId == -1) {
                        calendarId = id;
                    }
                    if (cursor.getInt(1) == 1) {
                        calendarId = id;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return calendarId;
    }
}
