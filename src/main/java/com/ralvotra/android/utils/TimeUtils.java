package com.ralvotra.android.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.EditText;

import com.ralvotra.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Turns timestamps (milliseconds) into the texts the screens show, relative ("5 minutes ago",
 * "Yesterday") or absolute ("05 Mar 2024"), and opens the date and time pickers.
 */
public class TimeUtils {

    private static final String DATE_FORMAT = "dd MMM yyyy";
    private static final String DATE_FORMAT_SAME_YEAR = "dd MMM";
    private static final String TIME_FORMAT = "hh:mm a";

    /**
     * Age of a post or comment: "Just now" under a minute, then minutes, hours and days ago up to
     * a week, then the date ("05 Mar", with the year when it is not this year's).
     */
    public static String getTimeAgo(long time, Context context) {
        long diff = System.currentTimeMillis() - time;
        if (diff < TimeUnit.MINUTES.toMillis(1)) {
            return context.getString(R.string.time_just_now);
        }
        if (diff < TimeUnit.HOURS.toMillis(1)) {
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
            return context.getResources().getQuantityString(R.plurals.time_minutes_ago, minutes, String.valueOf(minutes));
        }
        if (diff < TimeUnit.DAYS.toMillis(1)) {
            int hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
            return context.getResources().getQuantityString(R.plurals.time_hours_ago, hours, String.valueOf(hours));
        }
        if (diff < TimeUnit.DAYS.toMillis(7)) {
            int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
            return context.getResources().getQuantityString(R.plurals.time_days_ago, days, String.valueOf(days));
        }
        return formatDate(time);
    }

    /**
     * The short form of notification lists: "Just now", "5m", "3h", "2d", "4w", then the date.
     */
    public static String getTimeAgoNotifications(long time, Context context) {
        long diff = System.currentTimeMillis() - time;
        if (diff < TimeUnit.MINUTES.toMillis(1)) {
            return context.getString(R.string.time_just_now);
        }
        if (diff < TimeUnit.HOURS.toMillis(1)) {
            return context.getString(R.string.time_short_minutes, String.valueOf(TimeUnit.MILLISECONDS.toMinutes(diff)));
        }
        if (diff < TimeUnit.DAYS.toMillis(1)) {
            return context.getString(R.string.time_short_hours, String.valueOf(TimeUnit.MILLISECONDS.toHours(diff)));
        }
        if (diff < TimeUnit.DAYS.toMillis(7)) {
            return context.getString(R.string.time_short_days, String.valueOf(TimeUnit.MILLISECONDS.toDays(diff)));
        }
        if (diff < TimeUnit.DAYS.toMillis(28)) {
            return context.getString(R.string.time_short_weeks, String.valueOf(TimeUnit.MILLISECONDS.toDays(diff) / 7));
        }
        return formatDate(time);
    }

    /**
     * When a board file was added: the time for today's files, "Yesterday", else the date.
     */
    public static String getBoardFilesTimeFormat(long time, Context context) {
        if (isSameDay(time, 0)) {
            return format(time, TIME_FORMAT);
        }
        if (isSameDay(time, -1)) {
            return context.getString(R.string.time_yesterday);
        }
        return format(time, DATE_FORMAT);
    }

    /**
     * Date and time of a due date or event, e.g. {"Tue, 05 Mar 2024", "02:30 PM"}; null for a
     * missing (zero or negative) time.
     */
    public static String[] getAssignmentTimeFormat(long time, Context context) {
        if (time <= 0) {
            return null;
        }
        return new String[]{format(time, "EEE, " + DATE_FORMAT), format(time, TIME_FORMAT)};
    }

    /**
     * 24-hour time and date of the moment, e.g. {"14:30", "05 Mar 2024"}.
     */
    public static String[] getAllDAyTimeFormat(long time, Context context) {
        return new String[]{format(time, "HH:mm"), format(time, DATE_FORMAT)};
    }

    /**
     * A duration as "m:ss", or "h:mm:ss" from one hour, e.g. 75000 gives "1:15".
     */
    public static String getTimeFromMillis(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    /**
     * Day label over a chat's messages: "Today", "Yesterday" or the date.
     */
    public static String getChatHeaderTimeFromMillis(long time, Context context) {
        if (isSameDay(time, 0)) {
            return context.getString(R.string.time_today);
        }
        if (isSameDay(time, -1)) {
            return context.getString(R.string.time_yesterday);
        }
        return format(time, DATE_FORMAT);
    }

    /**
     * Time of a conversation's last message in the chat list: the time today, "Yesterday", the
     * weekday within a week, else a short date.
     */
    public static String getChatListTimeFromMillis(Context context, long time) {
        if (isSameDay(time, 0)) {
            return format(time, timeFormat(context));
        }
        if (isSameDay(time, -1)) {
            return context.getString(R.string.time_yesterday);
        }
        if (System.currentTimeMillis() - time < TimeUnit.DAYS.toMillis(7)) {
            return format(time, "EEEE");
        }
        return format(time, "dd/MM/yy");
    }

    /**
     * When a group member read a message, e.g. "Read Today at 02:30 PM".
     */
    public static String getReadBy(long time, Context context) {
        String day = getChatHeaderTimeFromMillis(time, context);
        return context.getString(R.string.time_read_by, context.getString(R.string.time_at, day, format(time, timeFormat(context))));
    }

    /**
     * Now, in milliseconds like the server's timestamps.
     */
    public static long getCurrentTime(Context context) {
        return System.currentTimeMillis();
    }

    /**
     * A time picker set to the calendar's time, in the device's 12 or 24-hour style.
     */
    public static void showTimePicker(Context context, Calendar calendar, TimePickerDialog.OnTimeSetListener listener) {
        new TimePickerDialog(context, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(context)).show();
    }

    /**
     * A date picker from today on, for dates that are still to come.
     */
    public static void showDatePicker(Context context, Calendar calendar, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = datePicker(context, calendar, listener);
        dialog.getDatePicker().setMinDate(startOfToday());
        dialog.show();
    }

    /**
     * A date picker that allows any date, past ones included.
     */
    public static void showDatePickeralways(Context context, Calendar calendar, DatePickerDialog.OnDateSetListener listener) {
        datePicker(context, calendar, listener).show();
    }

    /**
     * A date picker for an end date: it opens on the start date and allows nothing before it.
     */
    public static void showDatePickerEndDate(Context context, Calendar start, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = datePicker(context, start, listener);
        Calendar startDay = (Calendar) start.clone();
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);
        startDay.set(Calendar.MILLISECOND, 0);
        dialog.getDatePicker().setMinDate(startDay.getTimeInMillis());
        dialog.show();
    }

    /**
     * Lets the user pick a date for the field and writes it there as "dd MMM yyyy". The picker
     * opens on the field's date when it holds one, else on today. The type says what the date is
     * for and is kept as the field's tag.
     */
    public static void setDateForAgeCal(Context context, final EditText editText, String type) {
        final SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String current = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (!current.isEmpty()) {
            try {
                Date date = formatter.parse(current);
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException e) {
                LogUtils.debug("TimeUtils unreadable date " + current);
            }
        }
        editText.setTag(type);
        datePicker(context, calendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth, 0, 0, 0);
                editText.setText(formatter.format(picked.getTime()));
            }
        }).show();
    }

    private static DatePickerDialog datePicker(Context context, Calendar calendar, DatePickerDialog.OnDateSetListener listener) {
        return new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static String timeFormat(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : TIME_FORMAT;
    }

    private static String formatDate(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(time, sameYear ? DATE_FORMAT_SAME_YEAR : DATE_FORMAT);
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Whether the time falls on today shifted by dayOffset days (-1 for yesterday).
     */
    private static boolean isSameDay(long time, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    private static long startOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
