/*
 * Tests posting an event from the write screen to a chosen board. One helper registers "bob" with
 * the board "Physics 101", opens the event form, and fills in the title, the description,
 * tomorrow's date and a 10:00 start. Another helper takes the form through board selection and
 * waits until the event shows in the feed. One test first turns on the conference switch, cancels
 * its sign-in and checks nothing was posted, then posts without it. The other turns on the
 * phone-calendar switch with calendar permissions granted.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.widget.SwitchCompat;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.backend.FeedApi;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventAddActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Set by fillEvent and read by postToPhysics, so fillEvent must run first in each test.
     */
    private HomeScreenActivity home;

    @Test
    public void anEventWhoseMeetSignInFailsOfflineIsPostedWithoutItToTheChosenBoard() throws Exception {
        EventAddActivity event = fillEvent(false);

        // with a Meet link, Google sign-in is asked for: offline it fails and nothing is posted
        ((SwitchCompat) event.findViewById(R.id.switchConference)).setChecked(true);
        event.findViewById(R.id.textViewNext).performClick();
        // The started sign-in activity is answered with RESULT_CANCELED, which is how the failed
        // offline sign-in is played here.
        Intent signIn = shadowOf(event).getNextStartedActivity();
        shadowOf(event).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertFalse(event.isFinishing());
        // The form stays open and the backend holds no post.
        assertEquals(0, server.backend.feed.posts.size());

        ((SwitchCompat) event.findViewById(R.id.switchConference)).setChecked(false);
        postToPhysics(event);
        FeedApi.Post fair = server.backend.feed.posts.values().iterator().next();
        assertEquals("In the hall", fair.text);
        // Only a start was set, so the one hour between start and end (60 × 60 × 1000 = 3,600,000
        // ms) comes from the form itself.
        assertEquals(3_600_000L, fair.end - fair.start);
    }

    @Test
    public void anEventForAPhoneWithNoCalendarIsStillPosted() throws Exception {
        // Passing true grants the calendar permissions before the write screen opens.
        EventAddActivity event = fillEvent(true);
        ((SwitchCompat) event.findViewById(R.id.switchCalenderPhone)).setChecked(true);
        postToPhysics(event);
    }

    /** Bob, in Physics 101, opens the event form from the write screen and fills in tomorrow at 10. */
    private EventAddActivity fillEvent(boolean calendarAllowed) throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        home = Feed.logIn("bob");
        if (calendarAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        }
        home.findViewById(R.id.rightPost).performClick();
        WritePostActivity write = Screens.next(home, WritePostActivity.class);
        write.findViewById(R.id.imageViewEvents).performClick();
        // Advancing the main looper by 500 ms lets delayed work after the tap run before the event
        // screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EventAddActivity event = Screens.next(write, EventAddActivity.class);

        Screens.type(event, R.id.editTextTitle, "Science fair");
        Screens.type(event, R.id.editTextDescription, "In the hall");
        // Tomorrow is computed from the current time, so the date is always in the future. On a
        // month's last day, add rolls over into the next month.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        event.findViewById(R.id.textViewStartDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are 0-based, as updateDate expects, so the values pass through
        // unchanged.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after each picker's OK lets its callback fill in the form before the next field
        // is touched.
        shadowOf(Looper.getMainLooper()).idle();
        event.findViewById(R.id.textViewStartTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return event;
    }

    /** Next, Physics 101 chosen and posted: the event closes and shows in the feed. */
    private void postToPhysics(EventAddActivity event) throws Exception {
        event.findViewById(R.id.textViewNext).performClick();
        // peek leaves the intent queued so the board list can still be taken next. It is also kept
        // so the list's result can be returned by hand.
        Intent choose = shadowOf(event).peekNextStartedActivity();
        WritePostBoardSelectionActivity to = Screens.next(event, WritePostBoardSelectionActivity.class);
        Screens.await("the user's boards", () -> Feed.row(to.findViewById(R.id.recyclerViewPost), "Physics 101") != null);
        // Tapping the row's title chooses the board; the Post button then ends the list with that
        // choice.
        Feed.row(to.findViewById(R.id.recyclerViewPost), "Physics 101").findViewById(R.id.textViewTitle).performClick();
        to.findViewById(R.id.textViewPost).performClick();
        // The board list's own result code and intent are delivered to the event form, which then
        // posts.
        shadowOf(event).receiveResult(choose, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        Screens.await("the event in the feed", () -> event.isFinishing() && Feed.row(Feed.feed(home), "Science fair") != null);
    }
}
