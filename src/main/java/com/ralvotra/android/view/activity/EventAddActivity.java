/*
 * Screen for composing an event and publishing it to a server, and optionally to the phone's
 * calendar and to Google Calendar with a conference. The Next button is enabled only once the
 * required fields are filled. Next then checks the times and opens a board picker, first through
 * Google sign-in when the conference or Google switch is on. The picker result (PostData) starts
 * the publishing chain in onActivityResult. That chain is a CalendarContract insert, a Google
 * Calendar insert run on a background HandlerThread, and a REST createEvent call. All steps read
 * the shared start/end Calendars, the switch flags, hangoutLink and postData, and the activity
 * finishes once the server answers.
 */
package com.ralvotra.android.view.activity;

import android.Manifest;
import android.accounts.Account;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.ConferenceData;
import com.google.api.services.calendar.model.CreateConferenceRequest;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;
import com.ralvotra.android.R;
import com.ralvotra.android.helper.CalenderHelper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CreateEventRequest;
import com.ralvotra.android.utils.KeyboardUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.viewmodel.PostData;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One onClick handles the cancel button, the Next button and the four date/time labels, all
 * registered in onCreate; the switches and text fields get their own listeners there.
 */
public class EventAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with no extras, so the board_model_object check in onCreate finds nothing
     * and boardModel stays null.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, EventAddActivity.class));
    }

    /**
     * Root layout whose height is measured in the global layout listener to estimate the soft
     * keyboard height.
     */
    @BindView(R.id.activity_event_post)
    public View root;
    @BindView(R.id.scrollViewContainer)
    public ScrollView scrollViewContainer;
    @BindView(R.id.layoutConference)
    public View layoutConference;

    /**
     * Shown while switchCalender is on or after both calendar permissions are granted, and hidden
     * when switchCalender is turned off.
     */
    @BindView(R.id.layoutExpand)
    public LinearLayout layoutExpand;
    @BindView(R.id.layoutTimeEnd)
    public View layoutTimeEnd;
    @BindView(R.id.layoutTimeStart)
    public View layoutTimeStart;
    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;
    @BindView(R.id.editTextTitle)
    public TextView editTextTitle;
    @BindView(R.id.textViewAllDay)
    public TextView textViewAllDay;
    @BindView(R.id.editTextDescription)
    public TextView editTextDescription;
    /**
     * Shows the title's current character count against 30, updated in the title's
     * afterTextChanged.
     */
    @BindView(R.id.textViewTitleLength)
    public TextView textViewTitleLength;
    @BindView(R.id.textViewStartDate)
    public TextView textViewStartDate;
    @BindView(R.id.textViewStartTime)
    public TextView textViewStartTime;
    @BindView(R.id.textViewEndDate)
    public TextView textViewEndDate;
    @BindView(R.id.textViewEndTime)
    public TextView textViewEndTime;
    @BindView(R.id.textViewNext)
    public TextView textViewNext;

    @BindView(R.id.textViewMeetTitle)
    public TextView textViewMeetTitle;
    @BindView(R.id.textViewCalenderTitle)
    public TextView textViewCalenderTitle;
    @BindView(R.id.switchAllDay)
    public SwitchCompat switchAllDay;


    @BindView(R.id.switchConference)
    public SwitchCompat switchConference;
    @BindView(R.id.switchCalender)
    public SwitchCompat switchCalender;

    @BindView(R.id.switchCalenderPhone)
    public SwitchCompat switchCalenderPhone;
    @BindView(R.id.switchCalenderGoogle)
    public SwitchCompat switchCalenderGoogle;

    @BindView(R.id.textViewGoogleCalendertext)
    public TextView textViewGoogleCalendertext;
    @BindView(R.id.textViewPhoneCalendertext)
    public TextView textViewPhoneCalendertext;
    @BindView(R.id.textViewMeetTitleDesc)
    public TextView textViewMeetTitleDesc;

    @BindView(R.id.imageViewCancel)
    public ImageView imageViewCancel;
    /**
     * Popup content inflated once in onCreate and handed to popupWindow, which is sized to the
     * measured keyboard height.
     */
    private View audioView;
    /**
     * Bound to the looper of a background HandlerThread; the Google Calendar insert is posted here
     * because its execute() call blocks on the network. The looper is quit in onDestroy.
     */
    private Handler handler;
    /**
     * Starts at 200dp converted to pixels and is replaced by the measured drop in root height when
     * the keyboard opens.
     */
    private int keyBoardHeight;
    /**
     * Both stay null until the user picks a start date or an end date/time; many paths dereference
     * them, so they are only read after the pickers have filled them.
     */
    private Calendar start = null;
    private Calendar end = null;
    private Calendar endFirst = null;


    /**
     * Together with isCalenderGoogleEnabled, decides whether Next goes through Google sign-in and
     * whether the Google Calendar insert runs at all.
     */
    private boolean isConferenceEnabled = false;
    /**
     * Set only once both calendar permissions are held; makes the result handler write the event
     * into the device calendar.
     */
    private boolean isCalenderEnabled = false;
    private boolean isCalenderGoogleEnabled = false;
    private boolean isAllDay = false;


    /**
     * Filled from the inserted Google event, and sent as the meeting URL to the server; it stays
     * null when the Google path is not taken.
     */
    private String hangoutLink;

    /**
     * Board choice returned by the picker under request code 11; hitApiCreateEvent reads its
     * boardIds and isWallPost, so it must be set before that call.
     */
    private PostData postData;
    /**
     * Optional board passed in by the caller and forwarded unchanged to the board picker.
     */
    private BoardModel boardModel;


    /**
     * Transport and JSON factory used to build the Calendar API client in
     * createEventGoogleCalender.
     */
    private final HttpTransport HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport();
    private final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();
    /**
     * Holds the calendar events scope, the same scope requested at sign-in, used for the OAuth2
     * credential.
     */
    private final String CONTACTS_SCOPE = CalendarScopes.CALENDAR_EVENTS;
    /**
     * Request codes told apart in onActivityResult; the board picker uses the literal 11 instead.
     */
    private final int RC_SIGN_IN = 9001;
    private final int RC_RECOVERABLE = 9002;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Account taken from a successful sign-in and given to the credential; set to null when
     * sign-in fails.
     */
    private Account mAccount;
    private PopupWindow popupWindow;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Starts true and is set true again in onOpenKeyboard; when true, Next closes the keyboard
     * before doing anything else.
     */
    private boolean isKeyboardOpened = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_add);
        // Binding must come before any listener setup below, since every @BindView field is null
        // until then.
        ButterKnife.bind(activity);
        // Background thread whose looper backs handler, so network calls never run on the UI
        // thread.
        HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());


        imageViewCancel.setOnClickListener(this);
        textViewNext.setOnClickListener(this);
        textViewStartDate.setOnClickListener(this);
        textViewStartTime.setOnClickListener(this);
        textViewEndDate.setOnClickListener(this);
        textViewEndTime.setOnClickListener(this);


        setupGoogleSignIn();
        // Runs the enable rule once so Next starts disabled while every field is empty.
        nextButtonAssignmentActionVisibility();
        audioView = getLayoutInflater().inflate(R.layout.view_popup_audio_keyboard, null);
        // Converts 200dp to pixels for the current screen; for example, at a density of 2.0 this
        // gives 400 pixels.
        keyBoardHeight =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        KeyboardUtils.open(editTextTitle, activity);
        addListenerToCalKeyboardHeight();

        // The board extra is optional; without it boardModel stays null and is still forwarded to
        // the picker.
        if (getIntent().hasExtra("board_model_object")) {
            boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        }

        // Time rows use INVISIBLE rather than GONE, so they keep their space in the layout; the
        // end-time check on Next is skipped while isAllDay is true.
        switchAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    isAllDay = true;
                    textViewAllDay.setTextColor(ContextCompat.getColor(context, R.color.black));
                    layoutTimeEnd.setVisibility(View.INVISIBLE);
                    layoutTimeStart.setVisibility(View.INVISIBLE);
                } else {
                    isAllDay = false;
                    textViewAllDay.setTextColor(ContextCompat.getColor(context, R.color.forgot_search_hint));
                    layoutTimeEnd.setVisibility(View.VISIBLE);
                    layoutTimeStart.setVisibility(View.VISIBLE);
                }
                nextButtonAssignmentActionVisibility();
            }
        });

        // When either permission is missing, this only requests them and leaves isCalenderEnabled
        // false; onRequestPermissionsResult turns the flag on once both are granted.
        switchCalenderPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (!CalenderHelper.haveCalendarReadWritePermissions(context)) {
                        CalenderHelper.requestCalendarReadWritePermission(context);
                    } else if (CalenderHelper.haveCalendarReadWritePermissions(context)) {
                        isCalenderEnabled = true;
                        textViewPhoneCalendertext.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                } else {
                    textViewPhoneCalendertext.setTextColor(ContextCompat.getColor(context, R.color.forgot_search_hint));
                    isCalenderEnabled = false;
                }
                nextButtonAssignmentActionVisibility();
            }
        });

        switchCalenderGoogle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isCalenderGoogleEnabled = true;
                    textViewGoogleCalendertext.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    isCalenderGoogleEnabled = false;
                    textViewGoogleCalendertext.setTextColor(ContextCompat.getColor(context, R.color.forgot_search_hint));
                }
                nextButtonAssignmentActionVisibility();
            }
        });


        // Turning conference on forces the calendar switch on and locks it, so the calendar
        // section stays open. Turning it off clears both calendar sub-switches and the calendar
        // switch and unlocks it; each setChecked call fires that switch's own listener.
        switchConference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    textViewMeetTitleDesc.setVisibility(View.VISIBLE);
                    isConferenceEnabled = true;
                    switchCalender.setChecked(true);
                    textViewMeetTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                    switchCalender.setClickable(false);
                } else {
                    textViewMeetTitleDesc.setVisibility(View.GONE);
                    isConferenceEnabled = false;

                    switchCalenderPhone.setChecked(false);
                    switchCalenderGoogle.setChecked(false);

                    switchCalender.setChecked(false);
                    switchCalender.setClickable(true);
                    textViewMeetTitle.setTextColor(ContextCompat.getColor(context, R.color.forgot_search_hint));
                }
                nextButtonAssignmentActionVisibility();
            }
        });

        // Turning the calendar switch off unchecks the Google and phone switches, whose listeners
        // then reset isCalenderGoogleEnabled and isCalenderEnabled.
        switchCalender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    layoutExpand.setVisibility(View.VISIBLE);
                    textViewCalenderTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    switchCalenderGoogle.setChecked(false);
                    switchCalenderPhone.setChecked(false);
                    layoutExpand.setVisibility(View.GONE);
                    textViewCalenderTitle.setTextColor(ContextCompat.getColor(context, R.color.forgot_search_hint));
                }
                nextButtonAssignmentActionVisibility();
            }
        });

        editTextTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a 12-character title shows "12/30"; this code only displays the
                // count and does not cut the text.
                textViewTitleLength.setText(s.length() + "/30");
                nextButtonAssignmentActionVisibility();
            }
        });

        // The description is not part of the enable rule, so this only re-runs that check.
        editTextDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nextButtonAssignmentActionVisibility();
            }
        });
    }

    /**
     * Asks for the calendar events scope on top of default sign-in and email; the resulting client
     * supplies the sign-in intent in signIn.
     */
    private void setupGoogleSignIn() {
        // Configure sign-in to request the user's ID, email address, and basic profile. ID and
        // basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(CalendarScopes.CALENDAR_EVENTS))
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * If the last signed-in account already holds the calendar events scope, sign-in is skipped
     * and the board picker opens directly. Otherwise the sign-in result arrives under RC_SIGN_IN
     * and handleSignInResult opens the picker.
     */
    private void signIn() {
        GoogleSignInAccount alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (GoogleSignIn.hasPermissions(alreadyloggedAccount, new Scope(CalendarScopes.CALENDAR_EVENTS))) {
            // already signed in
            mAccount = alreadyloggedAccount.getAccount();
            // Same picker launch as in handleSignInResult and onClick: a fresh PostData goes out,
            // and the filled one comes back under the "postData" extra in onActivityResult.
            Intent boardIntent = new Intent(activity, WritePostBoardSelectionActivity.class);
            boardIntent.putExtra("isNavFromAddEventPage", true);
            boardIntent.putExtra("board_model_object", boardModel);
            boardIntent.putExtra("post_data_object", new PostData());
            startActivityForResult(boardIntent, 11);
        } else {
            // not signed in
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }


    }

    /**
     * Launches the consent screen carried by the exception; an OK result under RC_RECOVERABLE
     * retries the whole Google Calendar insert. It is reached from the background handler thread
     * in addEventToCalendar.
     */
    protected void onRecoverableAuthException(UserRecoverableAuthIOException recoverableException) {
        startActivityForResult(recoverableException.getIntent(), RC_RECOVERABLE);
    }

    /**
     * Builds a new credential and Calendar client from mAccount on each call, so a retry after
     * consent picks up the granted access. Only the blocking insert runs on the handler thread.
     */
    private void createEventGoogleCalender() {
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(context, Collections.singleton(CONTACTS_SCOPE));
        credential.setSelectedAccount(mAccount);
        com.google.api.services.calendar.Calendar service = new com.google.api.services.calendar.Calendar.Builder(
                HTTP_TRANSPORT, JSON_FACTORY, credential).setApplicationName("myU").build();

        handler.post(new Runnable() {

            @Override
            public void run() {
                addEventToCalendar(service);
            }
        });
    }


    /**
     * Request 11 with OK starts publishing. With neither Google flag set, the phone calendar route
     * (or the plain server call) runs. Otherwise the Google insert runs, and it later triggers the
     * phone insert and the server call itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11 && resultCode == RESULT_OK) {
            // With RESULT_OK, data is expected to carry the PostData from the picker.
            postData = (PostData) data.getSerializableExtra("postData");
            // Next stays unclickable while publishing, so a second tap cannot start a duplicate
            // chain; every failure path in this class sets it clickable again.
            textViewNext.setClickable(false);
            //if both boolean are false then create event simple
            if (!isConferenceEnabled && !isCalenderGoogleEnabled) {

                // only phone calender is on so we will create event in calender
                // app and end point
                if (isCalenderEnabled) {
                    // scheduleCalenderEvent itself calls hitApiCreateEvent here, because both
                    // Google flags are false.
                    scheduleCalenderEvent(context);
                } else {
                    hitApiCreateEvent();
                    // no permission required.
                }
            } else {
                // implement google calendar
                progressBarContent.setVisibility(View.VISIBLE);
                createEventGoogleCalender();

            }
        } else if (resultCode == RESULT_CANCELED) {
            textViewNext.setClickable(true);
            progressBarContent.setVisibility(View.GONE);
        }
        // Handled whatever the result code; a failed or cancelled sign-in makes getResult throw
        // inside handleSignInResult, which shows the error.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        if (requestCode == RC_RECOVERABLE && resultCode == RESULT_OK) {
            progressBarContent.setVisibility(View.VISIBLE);
            createEventGoogleCalender();
        }
    }


    /**
     * getResult throws ApiException when sign-in did not succeed, so the picker opens only with a
     * valid account stored in mAccount.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            mAccount = account.getAccount();
            Intent boardIntent = new Intent(activity, WritePostBoardSelectionActivity.class);
            boardIntent.putExtra("isNavFromAddEventPage", true);
            boardIntent.putExtra("board_model_object", boardModel);
            boardIntent.putExtra("post_data_object", new PostData());
            startActivityForResult(boardIntent, 11);
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtils.show(context, e.getMessage().toString());
            mAccount = null;
        }

    }

    /**
     * requestCode is not checked, and both permissions are re-read directly. After a grant, the
     * section opens and the phone flag turns on. After a denial the user chose not to be asked
     * about again, a dialog offers app settings. Otherwise the phone switch is unchecked, along
     * with conference and calendar if conference was on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both read and write are needed before the phone calendar counts as enabled.
        if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED))) {
            layoutExpand.setVisibility(View.VISIBLE);
            isCalenderEnabled = true;
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
            //show dialog and open setting
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(context.getString(R.string.permission_needed));
            alertDialog.setMessage(context.getString(R.string.calender_permission_needed));
            alertDialog.setPositiveButton(context.getString(R.string.open_setting), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            alertDialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling unchecks the phone switch, whose listener then resets
                    // isCalenderEnabled.
                    switchCalenderPhone.setChecked(false);
                }
            });
            alertDialog.create().show();
        } else if (isConferenceEnabled) {
            switchConference.setChecked(false);
            switchCalender.setChecked(false);
            switchCalenderPhone.setChecked(false);
        } else {
            switchCalenderPhone.setChecked(false);
        }
    }


    /**
     * Writes one event into the device calendar found by CalenderHelper and adds a 15-minute alert
     * reminder. It reads the start/end Calendars, the title, the description and isAllDay, so
     * start and end must be set first. Called from onActivityResult on the UI thread, or from
     * addEventToCalendar on the handler thread.
     */
    public void scheduleCalenderEvent(Context caller) {
        // calID holds start's milliseconds only until it is replaced by the inserted event's id,
        // or by -1 when the insert returns no Uri.
        long calID = start.getTimeInMillis();
        long startMillis = 0;
        long endMillis = 0;
        startMillis = start.getTimeInMillis();
        endMillis = end.getTimeInMillis();
        int calender_id = CalenderHelper.getCalenderId(caller);
        // Only writes when a start time is set and CalenderHelper found a device calendar; with a
        // calendar id of -1 nothing is inserted, and on the phone-only path the server event is
        // still created.
        if (startMillis > 0 && calender_id > -1) {
            ContentResolver cr = caller.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.TITLE, editTextTitle.getText().toString());
            values.put(CalendarContract.Events.DESCRIPTION, editTextDescription.getText().toString());
            values.put(CalendarContract.Events.CALENDAR_ID, calender_id);
            values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            // ALL_DAY follows the switch, while DTSTART and DTEND still carry the exact picked
            // instants.
            if (isAllDay) {
                values.put(CalendarContract.Events.ALL_DAY, true);
            } else {
                values.put(CalendarContract.Events.ALL_DAY, false);
            }
            values.put(CalendarContract.Events.HAS_ALARM, true);
            // The device's current default time zone is stored as the event's zone.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            calID = eventUri != null ? ContentUris.parseId(eventUri) : -1;


            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, calID);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            reminderValues.put(CalendarContract.Reminders.MINUTES, 15);


            // If WRITE_CALENDAR is not held at this point, the method returns before the reminder
            // insert and before the server call below.
            if (ActivityCompat.checkSelfPermission(caller, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);

            // The server call is made here only when neither Google flag is set; otherwise
            // addEventToCalendar makes it after this method returns.
            if (!isConferenceEnabled && !isCalenderGoogleEnabled)

                hitApiCreateEvent();
        } else if (!isConferenceEnabled && !isCalenderGoogleEnabled) {
            hitApiCreateEvent();
        }
    }

    /**
     * Runs on the handler thread. It builds a Calendar API event from the form, adds a conference
     * request when that switch is on, and sets one 15-minute popup reminder instead of the
     * defaults. It then inserts the event into the user's primary calendar. On success it runs the
     * phone calendar insert if that is enabled, then the server call.
     */
    private void addEventToCalendar(com.google.api.services.calendar.Calendar service) {
        Event event = new Event()
                .setSummary(editTextTitle.getText().toString())
                .setDescription(editTextDescription.getText().toString());
        // The start and end fields are read here, before the local EventDateTime variables of the
        // same names shadow them for the rest of the method.
        com.google.api.client.util.DateTime startDateTime = new com.google.api.client.util.DateTime(start.getTimeInMillis());

        EventDateTime start = new EventDateTime()
                .setDateTime(startDateTime);
        event.setStart(start);

        com.google.api.client.util.DateTime endDateTime = new com.google.api.client.util.DateTime(end.getTimeInMillis());

        EventDateTime end = new EventDateTime()
                .setDateTime(endDateTime);
        event.setEnd(end);
        /*create the conference in api*/
        if (isConferenceEnabled) {

            CreateConferenceRequest conferenceRequest = new CreateConferenceRequest();
            // The request id must differ between create requests; appending the current
            // milliseconds gives each call its own id.
            conferenceRequest.setRequestId("myu" + System.currentTimeMillis());
            ConferenceData conferenceData = new ConferenceData();
            conferenceData.setCreateRequest(conferenceRequest);
            event.setConferenceData(conferenceData);
        }

        EventReminder[] reminderOverrides = new EventReminder[]{
                new EventReminder().setMethod("popup").setMinutes(15),
        };
        Event.Reminders reminders = new Event.Reminders()
                .setUseDefault(false)
                .setOverrides(Arrays.asList(reminderOverrides));
        event.setReminders(reminders);


        try {
            Event runEvent = null;
            if (isConferenceEnabled) {
                // A conferenceDataVersion of 1 is needed for the Calendar API to act on the
                // attached conference data; without it the create request is ignored.
                runEvent = service.events().insert("primary", event).setConferenceDataVersion(Integer.valueOf(1)).execute();
            } else {
                runEvent = service.events().insert("primary", event).execute();
            }
            // Holds the conference link when one was created and null otherwise; it is stored
            // before hitApiCreateEvent reads it.
            hangoutLink = runEvent.getHangoutLink();
            if (isCalenderEnabled) {
                scheduleCalenderEvent(context);
            }
            hitApiCreateEvent();
        } catch (UserRecoverableAuthIOException e) {
            // The progress bar stays visible and Next stays unclickable while the consent screen
            // is shown; the retry or a cancel in onActivityResult resolves that state.
            onRecoverableAuthException(e);
        } catch (Exception e) {
            e.printStackTrace();
            // Views may only be touched on the UI thread, and this catch runs on the handler
            // thread, so the reset is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textViewNext.setClickable(true);
                    progressBarContent.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageViewCancel:
                onBackPressed();
                break;

            case R.id.textViewEndDate:
                if (start != null) {
                    // Only offered after a start date exists; a newly created end keeps the
                    // current time of day, and picking a date keeps whatever time end already had.
                    TimeUtils.showDatePickerEndDate(context, start, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            if (end == null) {
                                end = Calendar.getInstance();
                            }

                            end.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            end.set(Calendar.MONTH, month);
                            end.set(Calendar.YEAR, year);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                            textViewEndDate.setText(dateFormat.format(end.getTime()));
                            nextButtonAssignmentActionVisibility();
                        }
                    });
                }
                break;

            case R.id.textViewEndTime:
                if (start != null) {
                    // Needs both a start date and a start time label. If the picked time is not
                    // more than 30000 ms (30 seconds) after start, the label is cleared. For
                    // example, start 10:00 and end 10:00 is rejected, while end 10:01 (60000 ms
                    // later) is accepted.
                    if (!TextUtils.isEmpty(textViewStartTime.getText())) {
                        TimeUtils.showTimePicker(context, Calendar.getInstance(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                if (end == null) {
                                    end = Calendar.getInstance();
                                }
                                SimpleDateFormat dateFormat;
                                SimpleDateFormat timeFormat;
                                end.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                end.set(Calendar.MINUTE, minute);
                                if (end.getTimeInMillis() > (start.getTimeInMillis() + 30000)) {
                                    dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                    timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
                                    textViewEndTime.setText(timeFormat.format(end.getTime()));
                                } else {
                                    textViewEndTime.setText("");
                                    Toast.makeText(getApplicationContext(), getString(R.string.incorrect_time_selection), Toast.LENGTH_LONG).show();
                                }
                                nextButtonAssignmentActionVisibility();
                            }
                        });
                    }

                }
                break;

            // start and end are non-null here because Next is only enabled while the date labels
            // are filled. Those labels are only ever filled together with start or end, and a new
            // start date clears both end and its labels. The 30-second check is skipped for
            // all-day events.
            case R.id.textViewNext:

                if (isKeyboardOpened) {
                    KeyboardUtils.close(editTextDescription, context);
                }
                if (end.getTimeInMillis() <= (start.getTimeInMillis() + 30000) && !isAllDay) {
                    textViewEndTime.setText("");
                    textViewEndTime.requestFocus();
                    Toast.makeText(getApplicationContext(), getString(R.string.incorrect_time_selection), Toast.LENGTH_LONG).show();
                } else {
                    // Without the conference and Google switches no account is needed, so the
                    // picker opens directly; otherwise signIn gets the account first.
                    if (!isConferenceEnabled && !isCalenderGoogleEnabled) {
                        Intent boardIntent = new Intent(activity, WritePostBoardSelectionActivity.class);
                        boardIntent.putExtra("isNavFromAddEventPage", true);
                        boardIntent.putExtra("board_model_object", boardModel);
                        boardIntent.putExtra("post_data_object", new PostData());
                        startActivityForResult(boardIntent, 11);
                    } else {
                        signIn();
                    }
                }
                break;

            case R.id.textViewStartDate:
                // A new start date drops any end and clears its labels, since the old end might
                // now fall before start; the end date and time must then be picked again or
                // defaulted from the start time.
                TimeUtils.showDatePicker(context, Calendar.getInstance(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        if (start == null) {
                            start = Calendar.getInstance();
                        }
                        start.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        start.set(Calendar.MONTH, month);
                        start.set(Calendar.YEAR, year);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        textViewStartDate.setText(dateFormat.format(start.getTime()));
                        if (end != null) {
                            end = null;
                            textViewEndDate.setText("");
                            textViewEndDate.setHint(context.getString(R.string.due_on));
                            textViewEndTime.setText("");
                            textViewEndTime.setHint(context.getString(R.string.assignment_time));
                        }
                        nextButtonAssignmentActionVisibility();
                    }
                });
                break;

            case R.id.textViewStartTime:
                // Only offered after a start date exists. A time earlier than now is refused with
                // a toast and the label stays as it was.
                if (start != null) {
                    TimeUtils.showTimePicker(context, Calendar.getInstance(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            if (start == null) {
                                start = Calendar.getInstance();
                            }
                            start.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            start.set(Calendar.MINUTE, minute);
                            Calendar c = Calendar.getInstance();
                            if (start.getTimeInMillis() >= c.getTimeInMillis()) {
                                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
                                textViewStartTime.setText(timeFormat.format(start.getTime()));
                                // Default end is one hour after start when none exists. For
                                // example, start 23:30 gives an end of 00:30 on the next day, and
                                // the end date label shows that next day.
                                if (end == null) {
                                    // default end is one hour after start
                                    end = Calendar.getInstance();
                                    end.setTimeInMillis(start.getTimeInMillis());
                                    end.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    end.set(Calendar.MINUTE, minute);
                                    end.add(Calendar.HOUR, 1);
                                    SimpleDateFormat timeFormatEnd = new SimpleDateFormat("h:mm a", Locale.getDefault());
                                    textViewEndTime.setText(timeFormatEnd.format(end.getTime()));
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                    textViewEndDate.setText(dateFormat.format(end.getTime()));
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Invalid Time", Toast.LENGTH_LONG).show();
                            }
                            nextButtonAssignmentActionVisibility();

                        }
                    });
                }
                break;
        }
    }

    private boolean checkTimeValidation() {
        if (start != null && end != null) {
            if (start.after(end)) {
                ToastUtils.show(context, R.string.incorrect_time_selection);
                return false;
            }
        }

        return true;
    }

    /**
     * Runs again each time the screen becomes visible, such as on return from the board picker or
     * sign-in, refocusing the title and reopening the keyboard.
     */
    @Override
    protected void onStart() {
        super.onStart();
        KeyboardUtils.open(editTextTitle, context);
        onOpenKeyboard();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages already due, such as a posted insert, finish before the
        // background looper stops.
        handler.getLooper().quitSafely();
    }

    private boolean checkDateValidationStart() {
        if (start != null && end != null) {
            if (start.getTime().after(end.getTime())) {
                start = null;
                ToastUtils.show(context, R.string.incorrect_date_selection);
                return false;
            }
        }

        return true;
    }

    private boolean checkDateValidationEnd() {
        if (start != null && end != null) {
            if (start.getTime().after(end.getTime())) {
                end = null;
                ToastUtils.show(context, R.string.incorrect_date_selection);
                return false;
            }
        }

        return true;
    }

    /**
     * Sends the event to the server once start, end and postData are set. For all-day events the
     * end is moved to 23:59 of its day: if TimeUtils gives "10:15", it adds 13 hours and 44
     * minutes. Seconds and milliseconds are left as they were.
     */
    public void hitApiCreateEvent() {
        long endTime = 0;
        if (isAllDay) {
            String[] time = TimeUtils.getAllDAyTimeFormat(end.getTimeInMillis(), context);
            String[] split = time[0].split(":");
            int hour = Integer.parseInt(split[0]);
            int minutes = Integer.parseInt(split[1]);
            int finalHour = 23 - hour;
            int finalMinue = 59 - minutes;
            /* move the end to 23:59 of that day */
            long hoursToAdd = TimeUnit.HOURS.toMillis(finalHour);
            long minuteToad = TimeUnit.MINUTES.toMillis(finalMinue);
            endTime = end.getTimeInMillis() + hoursToAdd + minuteToad;

        } else {
            endTime = end.getTimeInMillis();
        }
        CreateEventRequest createEventRequest = new CreateEventRequest();
        createEventRequest.setDescription(editTextDescription.getText().toString());
        createEventRequest.setName(editTextTitle.getText().toString());
        createEventRequest.setEndDateTime(endTime);
        createEventRequest.setStartDateTime(start.getTimeInMillis());
        createEventRequest.setMeetingUrl(hangoutLink);
        createEventRequest.setUserId(TempStorage.getUserId());
        createEventRequest.setBoardIds(postData.boardIds);
        createEventRequest.setAllDay(isAllDay);
        createEventRequest.setWallPost(postData.isWallPost);

        // A wall post (isWallPost 1) is sent as event type 7, and any other value as 8.
        if (postData.isWallPost == 1) {
            createEventRequest.setEventType(7);
        } else {
            createEventRequest.setEventType(8);
        }

        RestServiceFactory.createService().createEvent(createEventRequest)
                .enqueue(new RestCallBack<ResponseModel<List<NewsModel>>>() {
                    @Override
                    public void onFailure(Call<ResponseModel<List<NewsModel>>> call, String t) {
                        ToastUtils.showFailureResponse(context, t);
                        textViewNext.setClickable(true);
                        progressBarContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Call<ResponseModel<List<NewsModel>>> call, Response<ResponseModel<List<NewsModel>>> restResponse, ResponseModel<List<NewsModel>> response) {
                        // On success the new items are broadcast. Each cached board's post count
                        // rises by one for every returned item on that board id, the cached news
                        // total rises by the number of items, and the updated profile is
                        // broadcast.
                        if (RestCallBack.isSuccessFull(response)) {
                            EventBroadcastHelper.sendNewsPosted(response.data);
                            if (TempStorage.getUserDetailModel().getBoard() != null) {
                                for (NewsModel newsModel : response.data) {
                                    for (BoardModel boardModel : TempStorage.getUserDetailModel().getBoard()) {
                                        if (newsModel.getBoard() != null && newsModel.getBoard().getId() == boardModel.getId()) {
                                            boardModel.setNewsPostCount(boardModel.getNewsPostCount() + 1);
                                        }
                                    }
                                }
                                TempStorage.getUserDetailModel().setNewsCount(TempStorage.getUserDetailModel().getNewsCount() + response.data.size());
                                EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showFailureResponse(context, response.errorMessage);
                        }
                        // Runs after both the success and the error branch, so a server-side error
                        // also closes the screen after its toast; only onFailure keeps the screen
                        // open.
                        finish();

                    }
                });
    }

    /**
     * Posted through runOnUiThread because it changes views and is also reached from switch
     * listeners fired by code. All-day requires the title, start date and end date labels;
     * otherwise both time labels are needed too. A title of only spaces counts as filled.
     */
    private void nextButtonAssignmentActionVisibility() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAllDay) {
                    if (!editTextTitle.getText().toString().isEmpty() && !textViewStartDate.getText().toString().isEmpty() &&
                            !textViewEndDate.getText().toString().isEmpty()) {
                        textViewNext.setEnabled(true);
                        textViewNext.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    } else {
                        textViewNext.setEnabled(false);
                        textViewNext.setTextColor(ContextCompat.getColor(activity, R.color.transparent_25));
                    }
                } else {
                    if (!editTextTitle.getText().toString().isEmpty() && !textViewStartDate.getText().toString().isEmpty()
                            && !textViewStartTime.getText().toString().isEmpty() && !textViewEndTime.getText().toString().isEmpty()
                            && !textViewEndDate.getText().toString().isEmpty()
                    ) {
                        textViewNext.setEnabled(true);
                        textViewNext.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    } else {
                        textViewNext.setEnabled(false);
                        textViewNext.setTextColor(ContextCompat.getColor(activity, R.color.transparent_25));
                    }
                }

            }
        });
    }

    /**
     * The first layout pass records the root height as a baseline, and each later shrink below it
     * is taken as the keyboard height. For example, a baseline of 1800 pixels and a root of 1100
     * pixels give 700. The popup is created once at that height and only resized afterwards.
     */
    private void addListenerToCalKeyboardHeight() {

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                // The baseline is set only while still zero, so a screen that starts with the
                // keyboard already open gives a smaller baseline and underestimates later heights.
                if (lastHeight == 0) {
                    lastHeight = root.getHeight();
                }
                if (lastHeight != 0 && lastHeight > root.getHeight()) {
                    keyBoardHeight = lastHeight - root.getHeight();
                    if (popupWindow == null) {
                        popupWindow = new PopupWindow(audioView,
                                ViewGroup.LayoutParams.MATCH_PARENT, keyBoardHeight, false);
                    } else {
                        popupWindow.setHeight(keyBoardHeight);
                    }

                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    /**
     * Focuses the title and marks the keyboard open so Next knows to close it.
     */
    private void onOpenKeyboard() {
        editTextTitle.requestFocus();
        isKeyboardOpened = true;
    }
}
