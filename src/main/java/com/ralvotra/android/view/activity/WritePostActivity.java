/*
 * Runs a compose screen for three kinds of submission: a plain post, an assignment with title,
 * instructions, due date and optional grade, and a response to an existing assignment passed in as
 * news_model_object. Attachments reach onActivityResult from the media picker, camera, video
 * trimmer, document chooser, scanner and existing-file picker. Share intents are routed into the
 * same method. All of them collect in postMediaFiles, which the inner RecyclerViewAdapter renders,
 * while a voice recording is held apart in audioPostDataFile. A popup sized to the measured
 * keyboard height holds the recorder, and isKeyboardOpened tracks whether the keyboard or that
 * popup is in front. Pressing post packs everything into a PostData and either starts
 * NewPostingService or passes it to the board selection screen.
 */
package com.ralvotra.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garralor.imageeditengine.ImageEditor;
import com.eralp.circleprogressview.CircleProgressView;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.TaggingSearchResultAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.AudioRecorder;
import com.ralvotra.android.helper.IntentHelper;
import com.ralvotra.android.helper.TaggingHelper;
import com.ralvotra.android.helper.TwitterHelper;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.services.NewPostingService;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.BitmapUtils;
import com.ralvotra.android.utils.EditTextBackButton;
import com.ralvotra.android.utils.KeyboardUtils;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.viewmodel.PostData;
import com.scanlibrary.ScanActivity;
import com.skd.androidrecording.visualizer.VisualizerView;
import com.skd.androidrecording.visualizer.renderer.BarGraphRenderer;

import java.io.File;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import life.knowledge4.videotrimmer.utils.FileUtils;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.utils.MediaUtils;

/**
 * Serves as the click listener for the views registered in registerListeners, as TwitterHelper's
 * listener through onShowIconn, and as the AudioRecorder callback target for recording start,
 * stop, progress and completion.
 */
public class WritePostActivity extends BaseActivity implements View.OnClickListener, TwitterHelper.OnShowChangeItemListener, AudioRecorder.Callbacks {

    /**
     * Request code for the camera-and-microphone request made by the image button. On API 33 and
     * above, onRequestPermissionsResult opens the camera only when the result carries this code.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 931;
    /**
     * Request code for ScanActivity; the matching branch of onActivityResult turns its result into
     * a PDF attachment named from the current time.
     */
    private static final int REQUEST_CODE = 99;
    @BindView(R.id.activity_write_post)
    public View root;
    @BindView(R.id.layoutAudioPlayer)
    public LinearLayout layoutAudioPlayer;
    @BindView(R.id.recyclerViewImages)
    public RecyclerView recyclerViewImages;
    @BindView(R.id.editPostDescription)
    public EditTextBackButton editTextDescription;
    /**
     * Assignment instructions field. Its text is copied to editTextDescription and back when the
     * assignment icon switches modes, so typed text survives the switch.
     */
    @BindView(R.id.edittextAssigmentInstrucation)
    public EditTextBackButton edittextAssigmentInstrucation;
    /**
     * Total grade entry. The watcher added in registerListeners deletes input that would leave the
     * value outside 1 to 999.
     */
    @BindView(R.id.editTextGrade)
    public EditText editTextGrade;
    /**
     * Due date text as written by TimeUtils.setDateForAgeCal. The post branch parses it together
     * with timeToServer using the pattern dd MMM yyyy HH:mm, so the two formats must stay in step.
     */
    @BindView(R.id.edittextDate)
    public EditText editTextDate;
    /**
     * Shows the due time in 12-hour form for display only; the value actually combined with the
     * date is timeToServer.
     */
    @BindView(R.id.edittextTime)
    public EditText edittextTime;
    @BindView(R.id.textViewgradeResponse)
    public TextView textViewgradeResponse;
    @BindView(R.id.scrollViewContainer)
    public ScrollView scrollViewContainer;
    @BindView(R.id.layoutBottom)
    public LinearLayout layoutBottom;
    /**
     * Its checked state becomes postData.editAllowed for assignments; the listener set in onCreate
     * only recolours its label.
     */
    @BindView(R.id.checkBoxAllowEditing)
    public CheckBox checkBoxAllowEditing;
    @BindView(R.id.textViewAllowEditing)
    public TextView textViewAllowEditing;
    @BindView(R.id.imageviewFB)
    public ImageView imageviewFB;
    @BindView(R.id.imageViewAssigment)
    public ImageView imageViewAssigment;
    @BindView(R.id.imageviewTW)
    public ImageView imageviewTW;
    @BindView(R.id.imageViewAudio)
    public ImageView imageViewAudio;
    /**
     * When checked, reveals linearAllowChecked, makes a value in editTextGrade mandatory for
     * posting and sends assignment type 6 instead of 5.
     */
    @BindView(R.id.checkBoxGradeResponse)
    public CheckBox checkBoxGradeResponse;
    @BindView(R.id.linearAllowChecked)
    public LinearLayout linearAllowChecked;
    @BindView(R.id.imageViewDoc)
    public ImageView imageViewDoc;

    @BindView(R.id.imageViewAssigmentDoc)
    public ImageView imageViewAssigmentDoc;

    @BindView(R.id.imageViewImage)
    public ImageView imageViewImage;
    @BindView(R.id.imageViewEvents)
    public ImageView imageViewEvents;
    @BindView(R.id.imgCancelPost)
    public View closeWritingPost;
    @BindView(R.id.edittextTitle)
    public EditText editTextTitle;
    @BindView(R.id.linear_assigment)
    public LinearLayout linear_assigment;

    @BindView(R.id.imageViewPlay)
    public ImageView imageViewPlay;
    @BindView(R.id.textViewPlayerTime)
    public TextView textViewPlayerTime;
    @BindView(R.id.layoutVisualizer)
    public LinearLayout layoutVisualizer;
    @BindView(R.id.textViewUsage)
    public TextView textViewUsage;
    /**
     * Shown when the assignment being answered does not accept documents, or when assignment mode
     * is entered with storage use at 90 percent or more.
     */
    @BindView(R.id.textViewDisableDocAttachment)
    public TextView textViewDisableDocAttachment;


    /**
     * Post button. Its enabled state is set by nextButtonActionVisibility or
     * nextButtonAssignmentActionVisibility, and exitDialog reads that state to decide whether
     * leaving needs a confirmation.
     */
    @BindView(R.id.textViewPost)
    public TextView textViewPost;
    /**
     * Header text doubles as a mode marker: onClick and onActivityResult compare it with the
     * new_assignments string to detect assignment mode, so changing that string's use here changes
     * behaviour.
     */
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    /**
     * These three views live in the inflated audioView popup, not in the activity layout, so they
     * are looked up by hand in onCreateCustom rather than bound by ButterKnife.
     */
    public LinearLayout ll_start;
    public LinearLayout audioLayout;
    public CircleProgressView circleProgressView;
    /**
     * Due time in 24-hour H:mm form with a zero-padded minute, set only by setTime. A null or
     * empty value blocks an assignment post with a toast.
     */
    String timeToServer;
    private AudioRecorder audioRecorder;
    private View audioView;
    private BoardModel boardModel;
    private Activity activity;
    /**
     * Attachments of the current post in display order. The adapter reads this list directly,
     * openGallery hands the same object to MediaGalleryActivity, and most result branches clear it
     * before refilling, so every change must be followed by an adapter notify.
     */
    private List<PostDataFile> postMediaFiles = new ArrayList<>();
    /**
     * Recorded audio attachment, kept outside postMediaFiles and appended to the PostData only at
     * post time. Set in onAudioRecordingCompleted and cleared by the delete button.
     */
    private PostDataFile audioPostDataFile;
    /**
     * The document attachment currently shown, if any. The cancel handler compares list items with
     * it, dialogEditDocName and the 105 branch set it, and posting waits while it is still
     * copying.
     */
    private PostDataFile docPostDataFile;
    private VisualizerView visualizerView;
    private Timer audioTimer;
    private RecyclerViewAdapter adapter;
    private TwitterHelper twHelper;
    private List<UserModel> userModels = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Height of the audio popup in pixels. It starts as 200dp converted in onCreate and is
     * replaced by the measured keyboard height once the layout listener sees the root shrink.
     */
    private int keyBoardHeight;
    /**
     * True while the soft keyboard is treated as being in front, false while the audio popup or
     * neither is shown. It decides the audio button icon, what that button toggles and what back
     * does.
     */
    private boolean isKeyboardOpened = true;
    /**
     * Selection from the latest picker result. It is passed back to the picker so earlier choices
     * stay ticked, and cleared whenever the pick switches between photos and videos.
     */
    private List<MediaItem> mMediaSelectedList;
    /**
     * Whether the last picker opened was for video; compared on each launch so the previous
     * selection is cleared when the kind changes.
     */
    private boolean isPickingVideo;
    private boolean haveVideo;
    /**
     * Assignment being answered. Non-null puts the screen in response mode, which changes the
     * icons, header, button label, image limits and the posting path.
     */
    private NewsModel newsModelObject;
    /**
     * Main-thread handler used to delay opening the event screen until the keyboard has been
     * closed.
     */
    private Handler handler;

    ArrayList listItems = new ArrayList();
    private final int REQUEST_CODE_FB_LOGIN = 1000;
    private TaggingHelper taggingHelper;
    /**
     * Kept so the keyboard-height listener registered on root can be referenced after creation.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private String typeWord;
    private TaggingSearchResultAdapter adapterTagging;
    private Context context;
    /**
     * Lets the 3000-character tracking calls fire only once per screen instance; the instructions
     * watcher also clears it at 5000 characters.
     */
    private boolean mFirstTym = true;
    /**
     * These flags are static, so they outlive this screen and are shared by every instance.
     * twittershare is toggled by the Twitter icon and set by onShowIconn.
     */
    public static boolean loginfb = false;
    public static boolean fbshare = false;
    public static boolean twittershare = false;
    /**
     * True while the plain post form is shown; the assignment icon sets it false when switching to
     * the assignment form and true when switching back. Image tiles read it to pick the matching
     * button rule.
     */
    boolean isAssigmentSelected = true;
    /**
     * Valid photo paths from one picker result, passed as a batch to ImageEditor.
     */
    private ArrayList<String> photoEditList = new ArrayList<>();
    private String path;
    private Uri scanfileUri;
    /**
     * Fraction of the allocated storage already consumed, for example 9 used of 10 gives 0.9; the
     * assignment icon shows a warning at 0.9 or more.
     */
    float limit;
    /**
     * Static path of the last trimmed video, written by the 102 branch of onActivityResult.
     */
    public static String video;

    String[] pdflist;
    private File[] imagelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_post);
        activity = WritePostActivity.this;
        context = this;
        // Binding must come before any use of the @BindView fields, including the reads in the
        // branches right below.
        ButterKnife.bind(this);

        // Share of the allocated storage already used
        limit = (float) TempStorage.getUserDetailModel().consumedSpace / TempStorage.getUserDetailModel().totalAllocatedSpace;

        // Response mode comes only from this extra; when it is absent the screen starts as a plain
        // post.
        newsModelObject = (NewsModel) getIntent().getSerializableExtra("news_model_object");

        handler = new Handler(Looper.getMainLooper());
        // In response mode the assignment, event and Twitter icons are hidden and the audio,
        // document and image pickers are shown. The header takes the assignment's title and the
        // button reads Submit.
        if (newsModelObject != null) {
            if (!newsModelObject.getAssignmentResponseStatus().isAcceptingDocsEnabled()) {
                textViewDisableDocAttachment.setVisibility(View.VISIBLE);
            }

            imageViewAssigment.setVisibility(View.GONE);
            imageViewEvents.setVisibility(View.GONE);
            imageviewTW.setVisibility(View.GONE);
            imageViewAudio.setVisibility(View.VISIBLE);
            imageViewEvents.setVisibility(View.GONE);
            imageViewDoc.setVisibility(View.VISIBLE);
            imageViewImage.setVisibility(View.VISIBLE);

            textViewHeader.setText(newsModelObject.getAssignmentTitle());
            textViewPost.setText(context.getString(R.string.submit));
        }
        // Users whose type id is not 4, 1, 3 or 6 never see the assignment and event icons. For
        // those four types the icons are forced visible only when answering their own post;
        // otherwise the layout's own visibility stands.
        if ((TempStorage.getUserDetailModel().getUserTypeId() != 4 &&
                TempStorage.getUserDetailModel().getUserTypeId() != 1 &&
                TempStorage.getUserDetailModel().getUserTypeId() != 3 &&
                TempStorage.getUserDetailModel().getUserTypeId() != 6)) {

            imageViewAssigment.setVisibility(View.GONE);
            imageViewEvents.setVisibility(View.GONE);
        } else {
            // show the assignment and event icons when responding to the user's own post
            if (newsModelObject != null) {
                if (newsModelObject.getUser().getId() == TempStorage.getUserDetailModel().getId()) {
                    imageViewAssigment.setVisibility(View.VISIBLE);
                    imageViewEvents.setVisibility(View.VISIBLE);
                }
            }
        }

        // Fallback popup height of 200dp, for example 600 px at density 3, used until a real
        // keyboard height has been measured.
        keyBoardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        KeyboardUtils.open(editTextDescription, activity);
        // The listener must be in place before the keyboard first opens, because its first layout
        // pass records the full root height as the baseline.
        addListenerToCalKeyboardHeight();

        // Creates audioRecorder, taggingHelper and the adapter. checkIntent and the watchers rely
        // on them, so this must run before checkIntent.
        onCreateCustom();

        // Handles a launch by a share intent; onNewIntent sends later shares through the same
        // path.
        checkIntent(getIntent());


        checkBoxAllowEditing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the label colour follows the checkbox; the value is read directly when
                // posting.
                if (b) {
                    textViewAllowEditing.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    textViewAllowEditing.setTextColor(ContextCompat.getColor(context, R.color.forgot_search_hint));
                }
            }
        });

        checkBoxGradeResponse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the grade box shows the grade row; unchecking hides it, and the post
                // branch then ignores any grade typed.
                if (isChecked) {
                    linearAllowChecked.setVisibility(View.VISIBLE);
                    textViewgradeResponse.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    linearAllowChecked.setVisibility(View.GONE);
                    textViewgradeResponse.setTextColor(ContextCompat.getColor(context, R.color.forgot_search_hint));
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntent(intent);
    }

    private void checkIntent(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        if (!checkPermissions(true, false)) {
            return;
        }
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    LogUtils.debug("intent uri: " + imageUri);

                    MediaItem mediaItem = new MediaItem(1, imageUri);
                    ArrayList<MediaItem> list = new ArrayList<>();
                    list.add(mediaItem);
                    addResult(list);
                }
            } else if (type.startsWith("video/")) {
                Uri videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (videoUri != null) {
                    LogUtils.debug("intent uri: " + videoUri);

                    MediaItem mediaItem = new MediaItem(2, videoUri);
                    ArrayList<MediaItem> list = new ArrayList<>();
                    list.add(mediaItem);
                    addResult(list);
                }
            } else if (type.startsWith("application/")) {// document shared from another app
                Uri filePathUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (filePathUri != null) {
                    LogUtils.debug("intent uri: " + filePathUri);
                    // Calls onActivityResult directly with request 104 and the shared uri as data,
                    // so shared documents take the same path as ones chosen in the file browser.
                    onActivityResult(104, Activity.RESULT_OK, new Intent().setData(filePathUri));
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                ArrayList<MediaItem> list = new ArrayList<>();

                // Too many images closes the screen after a toast instead of keeping a subset; for
                // example, with a limit of 4, sharing 5 images posts nothing.
                if (imageUris.size() > TempStorage.getUserDetailModel().getPackageInfo().getAllowImageInPost()) {
                    ToastUtils.show(activity, String.format(activity.getString(R.string.sharing_image_from_gallery_limit), (TempStorage.getUserDetailModel().getPackageInfo().getAllowImageInPost() + "")));
                    finish();
                    return;
                }

                for (Uri imageUri : imageUris) {
                    // Items whose content type contains video/ are skipped with a toast, while the
                    // images in the same share are kept.
                    if (imageUri != null && !(getContentResolver().getType(imageUri)).contains("video/")) {
                        LogUtils.debug("intent uri: " + imageUri);

                        MediaItem mediaItem = new MediaItem(1, imageUri);
                        list.add(mediaItem);
                    } else {
                        ToastUtils.show(activity, "Can't post video and image together.");
                    }
                }
                if (!list.isEmpty()) {
                    addResult(list);
                }
            }
        }
    }

    /**
     * Makes sure every item has a local path before passing the list to the 103 branch of
     * onActivityResult. For the first item whose path is null it copies the content uri to a new
     * timestamped JPEG name under APP_FOLDER_IMAGE and stores that name as pathOrigin. When the
     * copy completes it runs itself again on the UI thread, so the whole list is checked from the
     * start once more.
     */
    private void addResult(final ArrayList<MediaItem> mMediaSelectedList) {

        for (final MediaItem mediaItem : mMediaSelectedList) {
            final String path = mediaItem.getPathOrigin(context);
            final String fileNameWithRepository = AppConstants.APP_FOLDER_IMAGE + "IMAGE_" + System.currentTimeMillis() + ".jpeg";
            if (null == path) {
                Utility.saveFileInputStream(context, mediaItem.getUriOrigin(), fileNameWithRepository, new Utility.OnComplete<Long>() {
                    @Override
                    public void onCompleted(final Long filesize) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mediaItem.pathOrigin = fileNameWithRepository;
                                addResult(mMediaSelectedList);
                            }
                        });
                    }
                });
                // Return so the result intent below is only built on a pass that started no copy.
                return;
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_media_selected", mMediaSelectedList);
        onActivityResult(103, Activity.RESULT_OK, intent);
    }

    /**
     * Builds the recorder, tagging helper, Twitter helper and the popup view that later code
     * shares, then registers listeners, sets up the attachment list and sets the initial post
     * button state. The progress ring shows no text and begins at a start angle of 270.
     */
    private void onCreateCustom() {
        audioRecorder = new AudioRecorder(context, activity, AppConstants.Limits.AUDIO_RECORD_LIMIT_SEC, this);
        taggingHelper = new TaggingHelper(context, editTextDescription);
        twHelper = new TwitterHelper(this, activity);
        audioView = getLayoutInflater().inflate(R.layout.view_popup_audio_keyboard, null);
        circleProgressView = audioView.findViewById(R.id.circleProgressView);
        audioLayout = audioView.findViewById(R.id.audioLayout);
        ll_start = audioView.findViewById(R.id.ll_start);
        circleProgressView.setTextEnabled(false);
        circleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleProgressView.setStartAngle(270);

        // The optional board is forwarded to the board selection and event screens.
        if (getIntent().hasExtra("board_model_object")) {
            boardModel = (BoardModel) getIntent().getSerializableExtra("board_model_object");
        }
        registerListeners();
        setAdapter();
        nextButtonActionVisibility();

    }

    /**
     * Shows the recorder popup again if recording continued while the screen was away, otherwise
     * hides it, then reopens the keyboard. onPause undoes both by hiding the popup and marking the
     * keyboard closed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (audioRecorder.isRecording) {
            popupAudioShow();
        } else {
            popupAudioHide();
        }
        KeyboardUtils.open(editTextDescription, context);
        onOpenKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the recording limit each time the screen returns to the foreground.
        audioRecorder.setTimeLimit(AppConstants.Limits.AUDIO_RECORD_LIMIT_SEC);
    }

    @Override
    protected void onPause() {
        popupAudioHide();
        onCloseKeyboard();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing is guarded by isSetupDone because the recorder is only set up in
        // onAudioRecordingStart, so it may never have been set up.
        if (audioRecorder.isSetupDone()) {
            audioRecorder.pausePlayback();
        }
    }

    /**
     * Wires the inputs so the post button follows the form. The description watcher applies the
     * post rule, and the title, instructions, date, time and grade watchers apply the assignment
     * rule. Touching any of the three text fields hides the audio popup and marks the keyboard as
     * open.
     */
    private void registerListeners() {
        editTextDescription.setKeyImeChangeListener(new EditTextBackButton.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                // A back key from the IME closes the keyboard, so the state is marked closed here;
                // otherwise the next back press would only try to close it again.
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    popupAudioHide();
                    onCloseKeyboard();
                }
            }
        });

        editTextDescription.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popupAudioHide();
                if (!isKeyboardOpened) {
                    onOpenKeyboard();
                }

                // Returning false leaves the touch to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });

        editTextDescription.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                typeWord = s.toString();


                // At 3000 or more characters the two getmCleaverTapHandler calls run, but only
                // once per screen because mFirstTym is cleared.
                if (s.length() >= 3000) {
                    if (mFirstTym) {
                        mFirstTym = false;
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(context.getString(R.string.cleavertap_post), context.getString(R.string.cleavertap_textlimit), context.getString(R.string.cleavartap_type));
                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalScreenView(context.getString(R.string.mixpannal_origin), context.getString(R.string.mixpannal_postpage), context.getString(R.string.cleavertap_textlimit));

                    }
                }

                nextButtonActionVisibility();
            }
        });

        edittextAssigmentInstrucation.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popupAudioHide();
                if (!isKeyboardOpened) {
                    onOpenKeyboard();
                }

                return false;
            }
        });
        edittextAssigmentInstrucation.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clears mFirstTym at 5000 characters without any tracking call, which also stops
                // the description's 3000-character calls from firing later.
                if (s.length() >= 5000) {
                    if (mFirstTym) {
                        mFirstTym = false;
                    }
                }

                nextButtonAssignmentActionVisibility();
            }
        });

        editTextTitle.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popupAudioHide();
                if (!isKeyboardOpened) {
                    onOpenKeyboard();
                }

                return false;
            }
        });

        editTextTitle.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                nextButtonAssignmentActionVisibility();
            }
        });

        edittextTime.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                nextButtonAssignmentActionVisibility();
            }
        });

        editTextDate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                nextButtonAssignmentActionVisibility();
            }
        });

        editTextGrade.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                nextButtonAssignmentActionVisibility();
            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Keeps the grade within 1 to 999 by deleting the last character of an
                // out-of-range value. Typing 1000 removes the final 0 and leaves 100, and a lone 0
                // is cleared. The edit runs this watcher again, which then sees an in-range or
                // empty value.
                if (!editable.toString().isEmpty()) {
                    if (Integer.valueOf(editable.toString()) < 1 || Integer.valueOf(editable.toString()) > 999) {
                        if (editTextGrade.getText().length() == 1) {
                            editTextGrade.getText().replace(0, 1, "");
                        } else {
                            editTextGrade.getText().replace(editable.length() - 1, editable.length(), "");
                        }

                    }

                }

            }

        });

        circleProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ring toggles recording: it stops a running recording, otherwise it refuses
                // while a video is attached and starts only when the microphone permission is
                // already held.
                if (audioRecorder.isRecording) {
                    audioRecorder.stopRecording();
                } else {
                    if (checkHaveVideo()) {
                        DialogUtils.showBasicMessage(context, getString(R.string.adding_audio_have_video));
                    } else {
                        if (checkPermissions(true, true)) {
                            audioRecorder.startRecording();
                        }
                    }
                }
            }
        });

        // These views use the activity's onClick switch; the other ids in that switch are
        // registered outside this method.
        closeWritingPost.setOnClickListener(this);
        editTextDate.setOnClickListener(this);
        edittextTime.setOnClickListener(this);
        imageViewAssigmentDoc.setOnClickListener(this);
    }

    /**
     * Marks the keyboard as in front and shows the audio icon, so the next audio button press
     * opens the popup rather than the keyboard.
     */
    private void onOpenKeyboard() {
        editTextDescription.requestFocus();
        isKeyboardOpened = true;
        imageViewAudio.setImageResource(R.drawable.ic_audio);
    }

    /**
     * Sets up a horizontal list whose click listener acts on the clicked view's id: image opens
     * the gallery, cancel removes the item, edit renames the document, and the document tile opens
     * it.
     */
    private void setAdapter() {
        recyclerViewImages.setHasFixedSize(true);
        recyclerViewImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerViewAdapter(new OnItemClickListener() {
            @Override
            public void onItemClick(PostDataFile postMediaFile, View view, final int position) {
                switch (view.getId()) {
                    case R.id.imageViewImage:
                        openGallery(position);
                        break;
                    case R.id.imageViewCancel:
                        // Removing the document only clears docPostDataFile. Any other item is
                        // also removed from mMediaSelectedList at the same index, so the next
                        // picker launch does not re-tick it.
                        if (postMediaFiles.get(position).equals(docPostDataFile)) {
                            docPostDataFile = null;
                        } else {
                            mMediaSelectedList.remove(position);
                        }
                        postMediaFiles.remove(position);
                        nextButtonActionVisibility();
                        adapter.notifyDataSetChanged();
                        // Refreshes haveVideo, so recording is allowed again once the video is
                        // removed.
                        checkHaveVideo();
                        break;
                    case R.id.layoutDocEdit:
                        dialogEditDocName(docPostDataFile);
                        break;
                    case R.id.docLayout:
                        Utility.hideSoftKeyboard(activity);
                        // Newly attached documents open from their own uri. Documents taken from
                        // existing files open from the download folder when already downloaded,
                        // otherwise in WebViewForDocuments, which receives the model through a
                        // static field set just before.
                        if (!postMediaFile.isMediaSelectedFromExistence) {
                            IntentHelper.openDocumentFileChooser(context, postMediaFile.documentType, postMediaFile.documentUri);
                        } else {
                            if (TempStorage.isDocDownloaded(AppConstants.getDownloadDocFileName(postMediaFile.id + "", postMediaFile.documentName))) {
                                File filePath = new File(AppConstants.APP_FOLDER_DOWNLOAD + "/" + (AppConstants.getDownloadDocFileName(postMediaFile.id + "", postMediaFile.documentName)));
                                IntentHelper.openDocumentFileChooser(context, postMediaFile.documentType, Uri.fromFile(filePath).toString());
                            } else {

                                MediaModel mediaModel = new MediaModel();
                                mediaModel.setId(postMediaFile.id);
                                mediaModel.setMediaType(postMediaFile.documentType);
                                mediaModel.setMediaPath(postMediaFile.documentUri);
                                mediaModel.setMediaName(postMediaFile.documentName);
                                mediaModel.setOriginalMediaName(postMediaFile.documentName);
                                WebViewForDocuments.mediaModel = mediaModel;
                                WebViewForDocuments.openActivity(context, postMediaFile.documentUri, postMediaFile.id + "", postMediaFile.documentName);

                            }
                        }
                        break;
                }
            }
        });
        recyclerViewImages.setAdapter(adapter);
    }

    /**
     * Asks for a display name for a document. Both callbacks store the name as documentEditedName
     * with the lowercase type appended and colons replaced by dashes, for example Report with type
     * PDF becomes Report.pdf. Both then make this document the only attachment and scroll to it.
     * Only the first callback checks the name with validateFileName and keeps the dialog open on
     * an invalid one.
     */
    private void dialogEditDocName(final PostDataFile postMediaFile) {
        final EditText editText = (EditText) DialogUtils.showEditInfoDialog2Options(context, getString(R.string.edit_doc_name), context.getString(R.string.done),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String documentNameEdited = ((EditText) dialog.findViewById(R.id.editText)).getText().toString().trim();
                        if (!validateFileName(documentNameEdited)) {
                            return;
                        }
                        try {
                            documentNameEdited = documentNameEdited.trim() + "." + postMediaFile.documentType.toLowerCase();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (documentNameEdited.lastIndexOf(".") == -1) {
                                documentNameEdited = documentNameEdited.substring(0, documentNameEdited.length()).trim() + "." + postMediaFile.documentType.toLowerCase();
                            }
                        }
                        dialog.dismiss();
                        docPostDataFile = postMediaFile;
                        docPostDataFile.documentEditedName = documentNameEdited.replaceAll(":", "-");
                        postMediaFiles.clear();
                        postMediaFiles.add(postMediaFile);
                        adapter.notifyDataSetChanged();
                        checkAdapter();
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String documentNameEdited = ((EditText) dialog.findViewById(R.id.editText)).getText().toString().trim();
                        try {
                            documentNameEdited = documentNameEdited.trim() + "." + postMediaFile.documentType.toLowerCase();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (documentNameEdited.lastIndexOf(".") == -1) {
                                documentNameEdited = documentNameEdited.substring(0, documentNameEdited.length()).trim() + "." + postMediaFile.documentType.toLowerCase();
                            }
                        }
                        dialog.dismiss();
                        docPostDataFile = postMediaFile;
                        docPostDataFile.documentEditedName = documentNameEdited.replaceAll(":", "-");
                        postMediaFiles.clear();
                        postMediaFiles.add(postMediaFile);
                        adapter.notifyDataSetChanged();
                        checkAdapter();
                    }
                }).findViewById(R.id.editText);
        // Delayed by 500 ms so the dialog is on screen before the keyboard is requested for its
        // field.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.open(editText, context);
            }
        }, 500);

        InputFilter[] filters =
                new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // Rejects an insertion when the inserted text as a whole occurs
                                // within the illegal-character list, as when one of those
                                // characters is typed, and shows a toast naming them.
                                if (src != null && !src.toString().isEmpty() && ".:*?\"<>|/".contains("" + src)) {
                                    ToastUtils.show(context, getString(R.string.file_name_illegal) + " .:*?\"<>|/");
                                    return "";
                                }
                                return null;
                            }
                        },
                        // rejects emoji and other symbol characters
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence src, int start,
                                                       int end, Spanned dst, int dstart, int dend) {
                                // Drops the whole insertion if any char is a surrogate half or an
                                // OTHER_SYMBOL, which covers emoji entered as surrogate pairs.
                                for (int i = start; i < end; i++) {
                                    int type = Character.getType(src.charAt(i));
                                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                                        return "";
                                    }
                                }
                                return null;
                            }
                        },
                        new InputFilter.LengthFilter(AppConstants.Limits.FILE_NAME_LENGHT_LIMIT)
                };
        editText.setFilters(filters);

        try {
            // Prefills the name without its extension. For files under APP_FOLDER_DOC the text up
            // to the first underscore is also dropped, for example abc_Notes.docx gives Notes. The
            // text is selected so typing replaces it, and a name with no dot ends up in the catch,
            // leaving the field empty.
            String documentName = postMediaFile.documentName.substring(0, postMediaFile.documentName.lastIndexOf("."));

            if (postMediaFile.documentPath.contains(AppConstants.APP_FOLDER_DOC)) {
                documentName = postMediaFile.documentName.substring(postMediaFile.documentName.indexOf("_") + 1, postMediaFile.documentName.lastIndexOf("."));
            }

            editText.setText(documentName);
            editText.setSelection(0, documentName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a name only if something remains before its last dot: Notes and a.b pass, while an
     * empty string and .pdf fail. The extension parsed into docType does not affect the result.
     */
    private boolean validateFileName(String fileName) {
        if (fileName.isEmpty()) {
            return false;
        }

        String docType = "";
        int lastIndexOfDelimeter = fileName.lastIndexOf(".");
        if (lastIndexOfDelimeter != -1) {
            try {
                docType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String documentName = "";
        try {
            if (lastIndexOfDelimeter != -1) {
                documentName = fileName.substring(0, fileName.lastIndexOf("."));
            } else {
                documentName = fileName.substring(0, fileName.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !documentName.isEmpty();
    }

    /**
     * Stores the result in haveVideo as well as returning it, so callers that ignore the return
     * value still refresh the field.
     */
    private boolean checkHaveVideo() {
        haveVideo = false;
        for (PostDataFile postDataFile : postMediaFiles) {
            if (postDataFile.getType() == PostDataFile.MediaType.Video) {
                haveVideo = true;
                break;
            }
        }
        return haveVideo;
    }

    /**
     * The first layout pass stores the root height as a fixed baseline. Whenever the root is later
     * shorter, the difference becomes the keyboard height, for example 2000 to 1200 gives 800 px.
     * The popup is created at that height on the first measurement and resized afterwards, so
     * popupWindow stays null until the root has shrunk once.
     */
    private void addListenerToCalKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastHeight;

            @Override
            public void onGlobalLayout() {
                if (lastHeight == 0) {
                    lastHeight = root.getHeight();
                }

                if (lastHeight != 0 && lastHeight > root.getHeight()) {
                    keyBoardHeight = lastHeight - root.getHeight();
                    if (popupWindow == null) {
                        popupWindow = new PopupWindow(audioView, ViewGroup.LayoutParams.MATCH_PARENT, keyBoardHeight, false);
                    } else {
                        popupWindow.setHeight(keyBoardHeight);
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Post rule: enabled when there is any attachment, non-empty encoded text from taggingHelper,
     * or a recording. It posts through runOnUiThread so callers off the UI thread can use it.
     */
    private void nextButtonActionVisibility() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!postMediaFiles.isEmpty() || !taggingHelper.getEncodedString().isEmpty() || audioPostDataFile != null) {
                    textViewPost.setEnabled(true);
                    textViewPost.setTextColor(ContextCompat.getColor(activity, R.color.black));
                } else {
                    textViewPost.setEnabled(false);
                    textViewPost.setTextColor(ContextCompat.getColor(activity, R.color.transparent_25));
                }
            }
        });
    }

    /**
     * Assignment rule: enabled only when instructions, time, date and title are all non-empty.
     * Attachments and the grade do not count here; the grade is checked at post time.
     */
    private void nextButtonAssignmentActionVisibility() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!edittextAssigmentInstrucation.getText().toString().isEmpty() && !edittextTime.getText().toString().isEmpty()
                        && !editTextDate.getText().toString().isEmpty() && !editTextTitle.getText().toString().isEmpty()) {
                    textViewPost.setEnabled(true);
                    textViewPost.setTextColor(ContextCompat.getColor(activity, R.color.black));
                } else {
                    textViewPost.setEnabled(false);
                    textViewPost.setTextColor(ContextCompat.getColor(activity, R.color.transparent_25));
                }
            }
        });
    }

    /**
     * Passes the live list to MediaGalleryActivity through a static field rather than the intent,
     * so both screens work on one list object.
     */
    private void openGallery(int position) {
        MediaGalleryActivity.postMediaFiles = this.postMediaFiles;
        startActivity(new Intent(activity, MediaGalleryActivity.class).putExtra("pager_position_int", position));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.imgCancelPost:
                onBackPressed();
                break;

            case R.id.textViewPost:
                // A running recording has no saved file yet, so posting is refused until it is
                // stopped.
                if (audioRecorder.isRecording) {
                    ToastUtils.show(context, getString(R.string.stop_recording_first));
                    return;
                }

                // The image count limit applies only outside response mode.
                if (postMediaFiles.size() > AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT && newsModelObject == null) {
                    ToastUtils.show(context, String.format(context.getString(R.string.image_post_limit), AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT));
                    return;
                }

                PostData postData = new PostData();
                // Response branch: the encoded text becomes responseText, and files plus any
                // recording are attached without further checks.
                if (newsModelObject != null) {
                    postData.assignmentId = newsModelObject.getId();
                    postData.newsMappingId = newsModelObject.getVirtualNewsId();
                    postData.responseText = taggingHelper.getEncodedString();
                    postData.postDataFiles.addAll(postMediaFiles);
                    if (audioPostDataFile != null) {
                        postData.postDataFiles.add(audioPostDataFile);
                    }

                } else if ((textViewHeader.getText().toString().equalsIgnoreCase(context.getString(R.string.new_assignments)))) {

                    if (editTextDate.getText().toString().isEmpty() || timeToServer == null || timeToServer.isEmpty()) {
                        ToastUtils.show(context, "Please enter both date and time.");
                        return;
                    }
                    // The date text and timeToServer are joined and parsed as dd MMM yyyy HH:mm.
                    // On a ParseException only the trace is printed and dueDate is not set from
                    // the input.
                    String dateAndTime = editTextDate.getText().toString() + " " + timeToServer;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
                    try {
                        Date myDate = sdf.parse(dateAndTime);
                        // Dividing by 1000 and multiplying back drops the milliseconds, for
                        // example 12345 ms becomes 12000.
                        String timeStampInSeconds = Long.toString(myDate.getTime() / 1000);
                        postData.dueDate = (Long.parseLong(timeStampInSeconds)) * 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    postData.userId = TempStorage.getUserDetailModel().getId();
                    postData.gradeResponse = checkBoxGradeResponse.isChecked();
                    postData.assignmentText = edittextAssigmentInstrucation.getText().toString();
                    postData.assignmentTitle = editTextTitle.getText().toString();
                    if (checkBoxGradeResponse.isChecked()) {
                        postData.assignmentType = 6;
                    } else {
                        postData.assignmentType = 5;
                    }

                    postData.editAllowed = checkBoxAllowEditing.isChecked();
                    postData.gradeResponse = checkBoxGradeResponse.isChecked();
                    postData.postDataFiles.addAll(postMediaFiles);

                    // With the grade box checked, a value from 1 to 999 is required; an empty or
                    // out-of-range value stops posting with a toast.
                    if (checkBoxGradeResponse.isChecked() &&
                            !editTextGrade.getText().toString().equalsIgnoreCase("")) {
                        if (Integer.valueOf(editTextGrade.getText().toString()) > 0 && Integer.valueOf(editTextGrade.getText().toString()) <= 999) {
                            postData.totalGrade = Integer.valueOf(editTextGrade.getText().toString());

                        } else {
                            ToastUtils.show(context, context.getString(R.string.please_enter_between));
                            return;
                        }
                    } else if (checkBoxGradeResponse.isChecked() &&
                            editTextGrade.getText().toString().equalsIgnoreCase("")) {
                        ToastUtils.show(context, context.getString(R.string.please_enter_grade));
                        return;
                    }

                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());

                    // the due date must lie after the current time
                    if (postData.dueDate <= timestamp.getTime()) {
                        ToastUtils.show(context, context.getString(R.string.please_enter_time));
                        return;
                    }

                } else {
                    // Plain post branch. It does nothing when there is neither text nor a file,
                    // and the recording counts because it was added just before the check.
                    postData.textMessage = taggingHelper.getEncodedString();
                    postData.postDataFiles.addAll(postMediaFiles);
                    if (audioPostDataFile != null) {
                        postData.postDataFiles.add(audioPostDataFile);
                    }

                    if ((postData.textMessage.isEmpty() && postData.postDataFiles.isEmpty())) {
                        return;
                    }
                }

                // Blocks posting while the document copy started in the 104 branch is still
                // running, because its size and path are not final yet.
                if (docPostDataFile != null && docPostDataFile.isLoading()) {
                    ToastUtils.show(context, R.string.please_wait);
                    return;
                }

                // Responses post right away through NewPostingService and return to
                // HomeScreenActivity with CLEAR_TOP and postcheck set. New posts and assignments
                // go to board selection with the PostData and the optional board.
                if (newsModelObject != null) {
                    NewPostingService.startService(context, postData);
                    Toast.makeText(activity, context.getResources().getString(R.string.posting), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(getApplicationContext(), HomeScreenActivity.class);
                    i.putExtra("postcheck", "yes");
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();

                } else {
                    startActivity(new Intent(activity, WritePostBoardSelectionActivity.class).putExtra("post_data_object", postData).putExtra("board_model_object", boardModel));
                }


                break;

            case R.id.imageViewDelete:
                // Clearing the reference first makes deleteAudio's button update see no recording.
                audioPostDataFile = null;
                deleteAudio();
                break;
            case R.id.imageViewAssigment:

                if (isAssigmentSelected) {
                    // Warns when limit is at least 0.9, for example 9 used of 10 gives 90, but the
                    // switch to assignment mode goes ahead anyway.
                    if (limit * 100 >= 90) {
                        textViewDisableDocAttachment.setVisibility(View.VISIBLE);
                        textViewDisableDocAttachment.setText(context.getString(R.string.assignment_enough_space));
                    }
                    // Entering assignment mode stops and deletes any recording, drops every
                    // attachment, hides the popup and the picker and share icons, and copies the
                    // description into the instructions.
                    audioRecorder.stopRecording();
                    audioRecorder.deleteAudio();
                    adapter.clearData();
                    popupAudioHide();
                    isAssigmentSelected = false;
                    imageViewAssigment.setImageResource(R.drawable.assigment_selected);
                    editTextDescription.setVisibility(View.GONE);
                    editTextTitle.requestFocus();
                    linear_assigment.setVisibility(View.VISIBLE);
                    imageviewTW.setVisibility(View.GONE);
                    imageViewAudio.setVisibility(View.GONE);
                    imageViewDoc.setVisibility(View.GONE);
                    imageViewEvents.setVisibility(View.GONE);
                    imageViewImage.setVisibility(View.GONE);
                    textViewHeader.setText(context.getString(R.string.new_assignments));
                    if (!editTextDescription.getText().toString().isEmpty()) {
                        edittextAssigmentInstrucation.setText(editTextDescription.getText().toString());


                    }
                } else {
                    // Leaving assignment mode drops attachments again, restores the post icons and
                    // copies the instructions back into the description.
                    textViewDisableDocAttachment.setVisibility(View.GONE);
                    adapter.clearData();
                    isAssigmentSelected = true;
                    editTextDescription.requestFocus();
                    imageViewAssigment.setImageResource(R.drawable.assigment);
                    editTextDescription.setVisibility(View.VISIBLE);
                    linear_assigment.setVisibility(View.GONE);

                    imageviewTW.setVisibility(View.VISIBLE);
                    imageViewEvents.setVisibility(View.VISIBLE);
                    imageViewAudio.setVisibility(View.VISIBLE);
                    imageViewDoc.setVisibility(View.VISIBLE);
                    imageViewImage.setVisibility(View.VISIBLE);
                    textViewHeader.setText(context.getString(R.string.new_post));
                    if (!edittextAssigmentInstrucation.getText().toString().isEmpty()) {
                        editTextDescription.setText(edittextAssigmentInstrucation.getText().toString());
                    }
                }
                break;
            case R.id.imageViewAssigmentDoc: {
                // Storage permission is requested here if missing, and the user has to press the
                // icon again after granting.
                if (!checkPermissions(true, false)) {
                    return;
                }

                final List<String> assignmentItems = new ArrayList<>();
                assignmentItems.add(getString(R.string.photo_from_gallery));
                assignmentItems.add(getString(R.string.browse_documents));
                assignmentItems.add(getString(R.string.scan_documents));
                assignmentItems.add(getString(R.string.existing_file_myu));

                DialogUtils.showBasicList(context, context.getString(R.string.add_attachment), assignmentItems, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(final MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Choices are matched by label rather than index, so entries can be added
                        // to or removed from the list without moving the handlers.
                        String selectedItem = assignmentItems.get(which);

                        if (context.getString(R.string.existing_file_myu).equals(selectedItem)) {
                            startActivityForResult(new Intent(context, BoardDocumentSelection.class), 105);
                            dialog.dismiss();
                        } else if (context.getString(R.string.browse_documents).equals(selectedItem)) {
                            IntentHelper.openDocumentFileSelector(activity);
                            dialog.dismiss();
                        } else if (context.getString(R.string.scan_documents).equals(selectedItem)) {
                            Intent scanIntent = new Intent(context, ScanActivity.class);
                            scanIntent.putExtra("selectContent", 4);
                            startActivityForResult(scanIntent, REQUEST_CODE);
                            dialog.dismiss();
                        } else if (context.getString(R.string.photo_from_gallery).equals(selectedItem)) {
                            // Assignment attachments from the gallery are capped at 4 photos with
                            // sizeLimit false.
                            dialogSelectImages(4, false);
                            dialog.dismiss();
                        }
                    }
                });
                break;
            }
            case R.id.imageviewFB:
                popupAudioHide();
                break;
            case R.id.imageviewTW:
                popupAudioHide();

                // When logged in, the icon toggles twittershare. Otherwise doLogin is started, and
                // if success is already reported the flag and icon turn on at once; onShowIconn
                // also turns them on when it is called.
                if (TwitterHelper.loginsucces) {
                    if (twittershare) {
                        twittershare = false;
                        imageviewTW.setImageResource(R.drawable.twitter_anactive);
                    } else {
                        twittershare = true;
                        imageviewTW.setImageResource(R.drawable.twitter_active);
                    }

                } else {
                    twHelper.doLogin();
                    if (TwitterHelper.loginsucces) {
                        imageviewTW.setImageResource(R.drawable.twitter_active);
                        twittershare = true;
                    }
                }
                break;
            case R.id.imageViewPlay:
                // After toggling playback, a worker thread polls every 400 ms while audio plays,
                // showing the pause icon and the current position. Once playback stops or pauses
                // the loop ends and the play icon is restored.
                audioRecorder.playPauseAudio();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (audioRecorder.isPlaying()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((ImageView) view).setImageResource(R.drawable.pause_icon_pr_bar);
                                    textViewPlayerTime.setText(TimeUtils.getTimeFromMillis(audioRecorder.getCurrentPosition()));
                                }
                            });
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageViewPlay.setImageResource(R.drawable.play_icon_pr_bar);
                            }
                        });
                    }
                }).start();

                break;
            case R.id.imageViewAudio:
                // With the keyboard hidden this hides the popup and reopens the keyboard; with it
                // shown it toggles the popup. Before any keyboard measurement popupWindow is null,
                // and the catch absorbs the resulting exception.
                if (!isKeyboardOpened) {
                    popupAudioHide();
                    KeyboardUtils.open(editTextDescription, activity);
                    onOpenKeyboard();
                } else {
                    try {
                        if (popupWindow.isShowing()) {
                            popupAudioHide();
                        } else {

                            popupAudioShow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.imageViewDoc:

                // Storage permission is requested here if missing, and the list is shown only on a
                // later press once it is granted.
                if (!checkPermissions(true, false)) {
                    return;
                }

                final List<String> items = new ArrayList<>();
                items.add(getString(R.string.photo_from_gallery));

                // Browse and scan are offered unless the assignment being answered refuses
                // documents.
                if (newsModelObject == null || newsModelObject.getAssignmentResponseStatus().isAcceptingDocsEnabled()) {
                    items.add(getString(R.string.browse_documents));
                    items.add(getString(R.string.scan_documents));
                }

                items.add(getString(R.string.video_from_gallery));


                items.add(getString(R.string.existing_file_myu));
                // When a recording exists or is running, the video entry is removed.
                if (audioPostDataFile != null || audioRecorder.isRecording) {
                    items.remove(getString(R.string.video_from_gallery));
                }

                DialogUtils.showBasicList(context, context.getString(R.string.add_attachment), items, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(final MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        String selectedItem = items.get(which);

                        if (context.getString(R.string.existing_file_myu).equals(selectedItem)) {
                            startActivityForResult(new Intent(context, BoardDocumentSelection.class), 105);
                            dialog.dismiss();
                        } else if (context.getString(R.string.browse_documents).equals(selectedItem)) {
                            IntentHelper.openDocumentFileSelector(activity);
                            dialog.dismiss();
                        } else if (context.getString(R.string.scan_documents).equals(selectedItem)) {
                            Intent scanIntent = new Intent(context, ScanActivity.class);
                            scanIntent.putExtra("selectContent", 4);
                            startActivityForResult(scanIntent, REQUEST_CODE);
                            dialog.dismiss();
                        } else if (context.getString(R.string.photo_from_gallery).equals(selectedItem)) {
                            // Responses may pick 4 photos with sizeLimit false; new posts get
                            // POST_IMAGE_UPLOAD_LIMIT with sizeLimit true.
                            if (newsModelObject != null) {
                                dialogSelectImages(4, false);
                            } else {
                                dialogSelectImages(AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT, true);
                            }
                            dialog.dismiss();
                        } else if (context.getString(R.string.video_from_gallery).equals(selectedItem)) {
                            // Switching from photos to video clears the previous selection so the
                            // picker does not pre-tick photos in a video pick.
                            if (!isPickingVideo) {
                                if (mMediaSelectedList != null) {
                                    mMediaSelectedList.clear();
                                }
                            }
                            isPickingVideo = true;
                            MediaOptions options = new MediaOptions.Builder()
                                    .selectVideo()
                                    .canSelectMultiVideo(false)
                                    .setMediaListSelected(mMediaSelectedList)
                                    .build();
                            MediaPickerActivity.open(activity, 103, options);
                        }
                    }
                });

                break;

            case R.id.imageViewImage:
                popupAudioHide();

                if (!checkPermissions(true, false)) {
                    return;
                }

                // On API 33 and above only the camera and microphone are checked. Missing ones are
                // requested with REQUEST_CAMERA_PERMISSIONS and the camera opens from
                // onRequestPermissionsResult. When a recording exists or is running, the camera
                // opens with isaudio true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String[] mediaList = new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO};

                    List<String> listPermissionsNeeded = new ArrayList<>();
                    for (String p : mediaList) {
                        int result = ActivityCompat.checkSelfPermission(WritePostActivity.this, p);
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            listPermissionsNeeded.add(p);
                        }
                    }
                    if (!listPermissionsNeeded.isEmpty()) {
                        ActivityCompat.requestPermissions(WritePostActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CAMERA_PERMISSIONS);
                    } else if (audioPostDataFile == null && !audioRecorder.isRecording) {
                        Intent cameraIntent = new Intent(context, CameraFragmentMainActivity.class);
                        cameraIntent.putExtra("isaudio", false);
                        cameraIntent.putExtra("fromWhere", "Post");
                        cameraIntent.putExtra("news_model_object", newsModelObject);
                        startActivityForResult(cameraIntent, 103);

                    } else {
                        Intent cameraIntent = new Intent(context, CameraFragmentMainActivity.class);
                        cameraIntent.putExtra("isaudio", true);
                        cameraIntent.putExtra("fromWhere", "Post");
                        cameraIntent.putExtra("news_model_object", newsModelObject);
                        startActivityForResult(cameraIntent, 103);
                    }
                    break;
                }

                // Below API 33 the storage read and write permissions join camera and microphone
                // in the check. The camera launch rules are the same as above.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        String[] mediaList = new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};

                        List<String> listPermissionsNeeded = new ArrayList<>();
                        for (String p : mediaList) {
                            int result = ActivityCompat.checkSelfPermission(WritePostActivity.this, p);
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                listPermissionsNeeded.add(p);
                            }
                        }
                        if (!listPermissionsNeeded.isEmpty()) {
                            ActivityCompat.requestPermissions(WritePostActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CAMERA_PERMISSIONS);
                        } else if (audioPostDataFile == null && !audioRecorder.isRecording) {
                            Intent cameraIntent = new Intent(context, CameraFragmentMainActivity.class);
                            cameraIntent.putExtra("isaudio", false);
                            cameraIntent.putExtra("fromWhere", "Post");
                            cameraIntent.putExtra("news_model_object", newsModelObject);
                            startActivityForResult(cameraIntent, 103);

                        } else {
                            Intent cameraIntent = new Intent(context, CameraFragmentMainActivity.class);
                            cameraIntent.putExtra("isaudio", true);
                            cameraIntent.putExtra("fromWhere", "Post");
                            cameraIntent.putExtra("news_model_object", newsModelObject);
                            startActivityForResult(cameraIntent, 103);
                        }
                    }
                } else {
                    dialogMediaChooser();
                }
                break;

            case R.id.imageViewEvents:

                // The keyboard is closed first and EventAddActivity opens 500 ms later. An OK
                // result under request 401 then finishes this screen.
                if (isKeyboardOpened) {
                    KeyboardUtils.close(editTextDescription, context);
                    onCloseKeyboard();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, EventAddActivity.class);
                        intent.putExtra("board_model_object", boardModel);
                        startActivityForResult(intent, 401);
                    }
                }, 500);
                break;

            case R.id.edittextDate:
                // Fills editTextDate through TimeUtils, whose output must match the dd MMM yyyy
                // part of the pattern used when posting.
                TimeUtils.setDateForAgeCal(context, editTextDate, "dob");

                break;
            case R.id.edittextTime:
                setTime(context, edittextTime);
                break;

        }
    }

    /**
     * Shows the recorder popup at the bottom of root, where the keyboard sat, and switches the
     * audio button to the keyboard icon. While popupWindow is still null the exception is only
     * printed.
     */
    private void popupAudioShow() {
        try {
            popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            imageViewAudio.setImageResource(R.drawable.ic_keyboard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the popup and restores the audio icon. Calling it when nothing is shown, or before
     * the popup exists, is harmless because errors are caught.
     */
    private void popupAudioHide() {
        try {
            popupWindow.dismiss();
            imageViewAudio.setImageResource(R.drawable.ic_audio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the recorder's output, re-evaluates the post button and hides the player. Callers
     * that held audioPostDataFile clear it themselves first.
     */
    private void deleteAudio() {
        audioRecorder.deleteAudio();
        nextButtonActionVisibility();
        layoutAudioPlayer.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * With a recording present or running, only the image choice is offered, at
     * POST_IMAGE_UPLOAD_LIMIT. Otherwise both a single-video pick and an image pick are offered,
     * and the text gives the image limit and VIDEO_RECORD_DURATION_LIMIT in words.
     */
    private void dialogMediaChooser() {
        onCloseKeyboard();
        if (audioPostDataFile != null || audioRecorder.isRecording) {
            DialogUtils.showBasic(context, String.format(context.getString(R.string.dialog_media_picker_image), AppConstants.singularPlural(context, AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT, context.getString(R.string.image))), AppConstants.singularPluralTextOnly(context, AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT, context.getString(R.string.image)),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialogSelectImages(AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT, true);
                        }
                    });
        } else {
            DialogUtils.show2OptionsDialog(context, String.format(context.getString(R.string.dialog_media_picker), AppConstants.singularPlural(context, AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT, context.getString(R.string.image)), AppConstants.singularPlural(context, AppConstants.Limits.VIDEO_RECORD_DURATION_LIMIT, context.getString(R.string.second)) + "."), context.getString(R.string.video), AppConstants.singularPluralTextOnly(context, AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT, context.getString(R.string.image)), false,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (!isPickingVideo) {
                                if (mMediaSelectedList != null) {
                                    mMediaSelectedList.clear();
                                }
                            }
                            isPickingVideo = true;
                            MediaOptions options = new MediaOptions.Builder()
                                    .selectVideo()
                                    .canSelectMultiVideo(false)
                                    .setMediaListSelected(mMediaSelectedList)
                                    .build();
                            MediaPickerActivity.open(activity, 103, options);
                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialogSelectImages(AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT, true);
                        }
                    });
        }

    }

    /**
     * Opens the multi-photo picker with up to selectionLimit photos and pre-ticks the previous
     * selection, unless the last pick was video, in which case that selection is cleared first.
     * sizeLimit is passed to the picker as isFromNews.
     */
    private void dialogSelectImages(int selectionLimit, boolean sizeLimit) {
        if (isPickingVideo) {
            if (mMediaSelectedList != null) {
                mMediaSelectedList.clear();
            }
        }
        isPickingVideo = false;
        MediaOptions options = new MediaOptions.Builder()
                .selectPhoto()
                .setMaxImageSelectionLimit(selectionLimit)
                .canSelectMultiPhoto(true)
                .setMediaListSelected(mMediaSelectedList)
                .isFromNews(sizeLimit)
                .build();
        MediaPickerActivity.open(activity, 103, options);
    }

    /**
     * Collects missing permissions: the microphone when audio is asked for, and for storage either
     * the three of image, video and camera on API 33 and above, whenever one media permission is
     * missing, or write storage below 33. For example, on API 33 with images granted but video
     * denied, all three are requested. Anything missing is requested under code 101 and false is
     * returned, so callers must abort.
     */
    private boolean checkPermissions(boolean externalStorage, boolean audio) {
        List<String> mediaList = new ArrayList<>();

        if (audio &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mediaList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (externalStorage &&
                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED)) {
                mediaList.add(Manifest.permission.READ_MEDIA_IMAGES);
                mediaList.add(Manifest.permission.READ_MEDIA_VIDEO);
                mediaList.add(Manifest.permission.CAMERA);
            }
        } else {
            if (externalStorage &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mediaList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!mediaList.isEmpty()) {
            String[] mArray = mediaList.toArray(new String[mediaList.size()]);
            ActivityCompat.requestPermissions(activity, mArray, 101);
            return false;
        }
        return true;
    }

    private void onCloseKeyboard() {
        isKeyboardOpened = false;
        imageViewAudio.setImageResource(R.drawable.ic_keyboard);
    }

    @Override
    public void audioPausePlay(boolean isPlay) {

    }


    /**
     * Below API 33, whatever the request, the camera is opened when both camera and storage write
     * permission are granted; from API 33, after the camera button's request when the camera is
     * granted. The audio popup is shown when the microphone is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? requestCode == REQUEST_CAMERA_PERMISSIONS
                : ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            if (audioPostDataFile == null && !audioRecorder.isRecording) {
                Intent cameraIntent = new Intent(context, CameraFragmentMainActivity.class);
                cameraIntent.putExtra("isaudio", false);
                cameraIntent.putExtra("fromWhere", "Post");
                startActivityForResult(cameraIntent, 103);

            } else {
                Intent cameraIntent = new Intent(context, CameraFragmentMainActivity.class);
                cameraIntent.putExtra("isaudio", true);
                cameraIntent.putExtra("fromWhere", "Post");
                startActivityForResult(cameraIntent, 103);
            }
        }
        // This check is independent of the camera branch above, so one permission result can both
        // open the camera and show the recorder popup.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            popupAudioShow();
        }
    }

    /**
     * Central collector for every attachment source, chosen by request code. Each branch that does
     * not return early finishes by showing the audio controls and syncing the list's visibility
     * and scroll.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media picker or camera result. On OK the returned selection replaces mMediaSelectedList.
        // On cancel nothing is processed, but the adapter is still refreshed below.
        if (103 == requestCode) {
            if (Activity.RESULT_OK == resultCode || Activity.RESULT_CANCELED == resultCode) {
                if (Activity.RESULT_CANCELED != resultCode) {
                    mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                }
                if (mMediaSelectedList != null && Activity.RESULT_CANCELED != resultCode) {
                    photoEditList.clear();
                    // Both lists are cleared before being rebuilt. Photos are gathered for the
                    // image editor and videos are sent to VideoTrimmer; this branch adds nothing
                    // to postMediaFiles itself.
                    postMediaFiles.clear();
                    for (final MediaItem mediaItem : mMediaSelectedList) {

                        if (mediaItem.isPhoto()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        if (mediaItem.getUriOrigin().toString().contains("file:///storage/")) {
                                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalMediaSelection(context.getString(R.string.mixpannal_image), context.getString(R.string.mixpannal_camera));
                                            Uri originUri = MediaUtils.getMediaItemUriFromPath(context,
                                                    mediaItem.getPathOrigin(activity));
                                            if (null != originUri) {
                                                mediaItem.setUriOrigin(originUri);
                                            }
                                        } else {
                                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalMediaSelection(context.getString(R.string.mixpannal_image), context.getString(R.string.mixpannal_gallery));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                            // Falls back to resolving the document path from the uri, and keeps
                            // only files that pass checkIsFileValid; a corrupt file gets a toast.
                            String path = mediaItem.getPathOrigin(context);
                            if (null == path) {
                                path = FileUtils.getDocumentPath(context, mediaItem.getUriOrigin());
                            }
                            if (path != null) {
                                if (AppConstants.checkIsFileValid(new File(path))) {
                                    photoEditList.add(path);
                                } else {
                                    ToastUtils.show(context, context.getString(R.string.file_corrupted));
                                }
                            }
                        } else if (mediaItem.isVideo()) {
                            if (mediaItem.getUriOrigin().toString().contains("file:///storage/")) {
                                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalMediaSelection(context.getString(R.string.mixpannal_video), context.getString(R.string.mixpannal_camera));
                            } else {
                                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalMediaSelection(context.getString(R.string.mixpannal_video), context.getString(R.string.mixpannal_gallery));

                            }
                            String path = mediaItem.getPathOrigin(context);
                            VideoTrimmer.openActivityForResult(activity,
                                    new VideoTrimmer.Options()
                                            .setSourcePath(path)
                                            .setMaxDuration(AppConstants.Limits.VIDEO_RECORD_DURATION_LIMIT));
                        }
                    }
                } else {
                    photoEditList.clear();
                    LogUtils.newMessagesXMPP("MediaPickerLib : Error to get media, NULL");
                }

                // All gathered photos go to the editor at once with the stickers asset folder.
                // With none, the list is just refreshed and scrolled to its last item.
                if (photoEditList.size() > 0) {
                    new ImageEditor.Builder(activity, photoEditList)
                            .setStickerAssets("stickers")
                            .disable(5)
                            .disable(1)
                            .open();
                } else {

                    adapter.notifyDataSetChanged();
                    recyclerViewImages.getLayoutManager().scrollToPosition(postMediaFiles.size() - 1);
                    // The image icon is shown again only outside assignment and response modes.
                    if (!(textViewHeader.getText().toString().equalsIgnoreCase(context.getString(R.string.new_assignments))) && newsModelObject == null) {
                        imageViewImage.setVisibility(View.VISIBLE);
                    }
                }


            }
        } else if (108 == requestCode) {
            // Rebuilds postMediaFiles as images from the EXTRA_IMAGE_PATH list, skipping and
            // toasting files that fail checkIsFileValid.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> path = data.getExtras().getStringArrayList("EXTRA_IMAGE_PATH");
                if (path == null) {
                    LogUtils.newMessagesXMPP("MediaPickerLib : Error to get media, NULL");
                } else {
                    postMediaFiles.clear();
                    for (int i = 0; i < path.size(); i++) {
                        PostDataFile postMediaFile = new PostDataFile(PostDataFile.MediaType.Image);
                        if (AppConstants.checkIsFileValid(new File(path.get(i)))) {
                            postMediaFile.setImagePath(path.get(i));
                            postMediaFiles.add(postMediaFile);
                        } else {
                            ToastUtils.show(context, context.getString(R.string.file_corrupted));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    recyclerViewImages.getLayoutManager().scrollToPosition(postMediaFiles.size() - 1);
                    if (!(textViewHeader.getText().toString().equalsIgnoreCase(context.getString(R.string.new_assignments))) && newsModelObject == null) {
                        imageViewImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (102 == requestCode) {
            // A cancelled trim drops the selection and all attachments. OK stores the trimmed path
            // in the static video field and adds a video item sized from its metadata.
            if (Activity.RESULT_CANCELED == resultCode) {
                if (mMediaSelectedList != null) {
                    mMediaSelectedList.clear();
                }
                postMediaFiles.clear();
            }
            if (Activity.RESULT_OK == resultCode) {
                video = data.getStringExtra("video_trimmer_result_path_string");

                haveVideo = true;
                PostDataFile postMediaFile = new PostDataFile(PostDataFile.MediaType.Video);
                postMediaFile.setVideoPath(video);

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(video);

                // Fallback size of 720 by 1280 with no rotation; any value not parsed before an
                // exception keeps its fallback.
                int height = 1280;
                int width = 720;
                int deg = 0;

                try {
                    height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    deg = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // For 90 or 270 degrees width and height are swapped, so a 1920 by 1080 video
                // recorded at 90 gives a 1080-wide, 1920-tall thumbnail; every other angle keeps
                // them as read.
                if (deg == 0 || deg == 180 || deg == 360) {
                    postMediaFile.setVideoThumbnailPathWidth(width);
                    postMediaFile.setVideoThumbnailPathHeight(height);
                } else if (deg == 90 || deg == 270) {
                    postMediaFile.setVideoThumbnailPathWidth(height);
                    postMediaFile.setVideoThumbnailPathHeight(width);
                } else {
                    postMediaFile.setVideoThumbnailPathWidth(width);
                    postMediaFile.setVideoThumbnailPathHeight(height);
                }

                postMediaFiles.add(postMediaFile);
            }
        } else if (104 == requestCode) {
            // Document from the file browser or a share. The display name and data path come from
            // the provider's row, and the size from OpenableColumns.SIZE, or 0 when it cannot be
            // read.
            if (data == null || data.getData() == null) {
                return;
            }
            try {
                LogUtils.debug("Documents Fetched : " + data.getData().toString());
                File selectedDocumentFile = new File(data.getData().getPath());
                LogUtils.debug("Documents Fetched file : " + selectedDocumentFile.length() + "kb Exist?: " + selectedDocumentFile.exists() + " Can read?: " + selectedDocumentFile.canWrite());
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalMediaSelection(context.getString(R.string.mixpannal_docs), getString(R.string.mixpannal_browsedocs));

                Uri returnUri = data.getData();
                Cursor returnCursor = getContentResolver().query(returnUri, null, null, null, null);
                StringBuffer sb = new StringBuffer();

                if (returnCursor != null) {
                    returnCursor.moveToFirst();
                    for (int i = 0; i < returnCursor.getColumnCount(); i++) {
                        sb.append(returnCursor.getColumnName(i));
                        sb.append(":");
                        sb.append(returnCursor.getString(i));
                        sb.append(" /**/ ");
                    }

                    LogUtils.debug("Documents Fetched Details: " + sb.toString());

                    String documentPath = null;
                    String documentName = null;
                    try {
                        documentName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        documentPath = returnCursor.getString(returnCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Without a display name, the name falls back to the last path segment, for
                    // example /a/b/notes.pdf gives notes.pdf.
                    if (documentName == null && documentPath != null) {
                        documentName = documentPath.substring(documentPath.lastIndexOf("/") + 1, documentPath.length());
                    }
                    int size = 0;
                    try {
                        size = Integer.parseInt(returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.SIZE)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    returnCursor.close();

                    // The type is the text after the last dot, for example notes.final.docx gives
                    // docx; isDocumentSupported then decides whether it may be attached.
                    String docType = documentName.substring(documentName.lastIndexOf(".") + 1, documentName.length());

                    // Check : allow only documents
                    if (AppConstants.isDocumentSupported(docType)) {
                        final PostDataFile postDataFile = new PostDataFile(PostDataFile.MediaType.Document);
                        postDataFile.documentType = docType;
                        postDataFile.documentName = documentName;
                        postDataFile.documentUri = data.getData().toString();

                        // The file is copied into the app's private imageDir under a timestamped
                        // name, and the item's uri is switched to that local file. isLoading stays
                        // true until the copy callback fills in the size and refreshes the list.
                        ContextWrapper cw = new ContextWrapper(context);
                        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                        File myFile = new File(directory, "UniqueFileName" + System.currentTimeMillis() + "_" + new File(postDataFile.documentName).getName());
                        postDataFile.isLoading = true;
                        postDataFile.documentPath = myFile.getAbsolutePath();
                        postDataFile.documentUri = Uri.fromFile(new File(postDataFile.documentPath)).toString();

                        LogUtils.debug("Doc file path: " + postDataFile.documentPath);

                        Utility.saveFileInputStream(context, returnUri, postDataFile.documentPath, new Utility.OnComplete<Long>() {
                            @Override
                            public void onCompleted(final Long filesize) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (postDataFile != null) {
                                            postDataFile.documentSize = filesize;
                                            postDataFile.documentSizeFormatted = AppConstants.formatFileSize(context, postDataFile.documentSize);
                                            postDataFile.isLoading = false;
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                        LogUtils.debug("Documents Fetched size: " + postDataFile.documentSizeFormatted);

                        // Until the copy finishes, the provider's size is used for the upload
                        // limit check, which responses skip. A limit result of 0 shows the upgrade
                        // dialog and drops the document.
                        postDataFile.documentSize = size;

                        if (newsModelObject == null) {
                            if (AppConstants.userUploadLimit(postDataFile) == 0) {
                                dialogUpgrade(size);
                                return;
                            } else {
                                textViewUsage.setText(Utility.showDocUploadLimit(context));
                            }
                        }


                        // The document is only added to the list when the rename dialog is
                        // confirmed.
                        dialogEditDocName(postDataFile);
                    } else {
                        ToastUtils.show(context, R.string.document_not_supported);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (REQUEST_CODE == requestCode) {
            // Scanner result. The uri and file path are kept in fields, and a PDF item is built
            // from the filepath extra with a name like DOC followed by the formatted current time
            // and .pdf.
            try {
                LogUtils.debug("Documents Fetched : " + data.getData().toString());
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalMediaSelection(context.getString(R.string.mixpannal_docs), getString(R.string.mixpannal_scandocs));

                File selectedDocumentFile = new File(data.getData().getPath());
                path = selectedDocumentFile.getAbsolutePath();
                scanfileUri = data.getData();

                LogUtils.debug("Documents Fetched file : " + selectedDocumentFile.length() + "kb Exist?: " + selectedDocumentFile.exists() + " Can read?: " + selectedDocumentFile.canWrite());

                int size;
                try (InputStream sizeStream = getContentResolver().openInputStream(data.getData())) {
                    // Size comes from available() on a freshly opened stream, and the stream is
                    // closed by try-with-resources.
                    size = sizeStream.available();
                }
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss aa", Locale.US);
                String now = formatter.format(Calendar.getInstance().getTime());
                PostDataFile postDataFile = new PostDataFile(PostDataFile.MediaType.Document);
                postDataFile.documentType = "pdf";
                postDataFile.documentName = "DOC " + now + ".pdf";
                postDataFile.documentSize = size;
                postDataFile.documentPath = data.getStringExtra("filepath");
                postDataFile.documentUri = Uri.fromFile(new File(postDataFile.documentPath)).toString();
                LogUtils.debug("Documents Fetched size: " + postDataFile.documentSizeFormatted);

                postDataFile.documentSizeFormatted = Utility.getSizeFromInputStream(context, context.getContentResolver().openInputStream(data.getData()));
                // As with browsed documents, the upload limit applies only outside response mode
                // and a result of 0 shows the upgrade dialog.
                if (newsModelObject == null) {
                    if (AppConstants.userUploadLimit(postDataFile) == 0) {
                        dialogUpgrade(size);
                        return;
                    }
                }

                dialogEditDocName(postDataFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (105 == requestCode) {
            // Existing file chosen from BoardDocumentSelection. It becomes the only attachment and
            // is marked isMediaSelectedFromExistence, so the tile opens it from downloads or the
            // web view instead of a local uri. Size 0 is stored while the formatted size comes
            // from the model.
            try {
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalMediaSelection(context.getString(R.string.mixpannal_docs), getString(R.string.mixpannal_existingfrommyu));
                MediaModel mediaModel = (MediaModel) data.getSerializableExtra("media_model_object");
                PostDataFile postDataFile = new PostDataFile(PostDataFile.MediaType.Document);
                postDataFile.id = mediaModel.getId();
                postDataFile.documentType = mediaModel.getMediaType();
                postDataFile.documentName = mediaModel.getOriginalMediaName().replaceAll(":", "-");
                postDataFile.documentUri = mediaModel.getMediaPath();
                postDataFile.documentSize = 0;
                postDataFile.documentSizeFormatted = mediaModel.getMediaSize();
                postDataFile.isMediaSelectedFromExistence = true;

                docPostDataFile = postDataFile;
                postMediaFiles.clear();
                postMediaFiles.add(postDataFile);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            finish();
        }
        // Runs after every branch that did not return early; the audio controls may have been
        // hidden in the popup layout.
        audioLayout.setVisibility(View.VISIBLE);
        checkAdapter();
    }

    private void dialogUpgradeValidity() {

        String positive = "";
        if (TempStorage.getUserDetailModel().isAutoRenew()) {
            positive = getString(R.string.renew_account);
        } else {
            positive = getString(R.string.upgrade);
        }
        DialogUtils.showBasicwithTwoButton(context, getString(R.string.your_package_expired_title),
                getString(R.string.your_package_expired), positive,
                AppContext.getInstance().getActivity().getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(context, UpgradeAcountActivity.class);
                        intent.putExtra("screen", 1);
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Explains that a file does not fit the remaining space. Type ids 2 and 5, and users not
     * eligible to upgrade, get a single-button notice. Others also get a button that opens
     * UpgradeAcountActivity on screen 1, labelled renew_account when eligible.
     */
    private void dialogUpgrade(int size) {

        String positive = "";
        if (TempStorage.getUserDetailModel().isEligibleToUpgrade()) {
            positive = getString(R.string.renew_account);
        } else {
            positive = getString(R.string.upgrade);
        }
        if (TempStorage.getUserDetailModel().getUserTypeId() == 2 ||
                TempStorage.getUserDetailModel().getUserTypeId() == 5 ||
                !TempStorage.getUserDetailModel().isEligibleToUpgrade()) {
            DialogUtils.showBasic(context, getString(R.string.not_enough_space),
                    String.format(getString(R.string.post_capacity_popup), AppConstants.formatFileSize(context, size), AppConstants.formatFileSize(context, AppConstants.getRemainingSpace())),
                    AppContext.getInstance().getActivity().getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            DialogUtils.showBasicwithTwoButton(context, getString(R.string.not_enough_space),
                    String.format(getString(R.string.post_capacity_popup), AppConstants.formatFileSize(context, size), AppConstants.formatFileSize(context, AppConstants.getRemainingSpace())),
                    positive,
                    AppContext.getInstance().getActivity().getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(context, UpgradeAcountActivity.class);
                            intent.putExtra("screen", 1);
                            context.startActivity(intent);
                        }
                    });
        }
    }


    /**
     * Hides the list when it is empty. Otherwise it shows the list and, once the description's
     * queued work has run and a further 500 ms have passed, scrolls the form to the bottom so the
     * new attachment is in view.
     */
    private void checkAdapter() {
        if (postMediaFiles.isEmpty())
            recyclerViewImages.setVisibility(View.GONE);
        else {
            recyclerViewImages.setVisibility(View.VISIBLE);
            editTextDescription.post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewImages.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Posted to the UI thread so it can be called from delayed runnables and recorder callbacks
     * alike.
     */
    private void scrollToBottom() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollViewContainer.fullScroll(View.FOCUS_DOWN);
            }
        });
    }


    /**
     * Called through TwitterHelper's listener; marks sharing as on and lights the icon.
     */
    @Override
    public void onShowIconn() {
        twittershare = true;
        imageviewTW.setImageResource(R.drawable.twitter_active);
    }

    /**
     * Replaces any previous visualizer with a new one drawing white bar graphs, vibrates for 50 ms
     * and sets up the recorder to write temp_audio.aac while feeding the visualizer. The UI
     * changes are then posted with runOnUiThread.
     */
    @Override
    public void onAudioRecordingStart() {
        layoutVisualizer.removeAllViews();
        visualizerView = new VisualizerView(activity);
        layoutVisualizer.addView(visualizerView);
        visualizerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Utility.vibrate(activity, 50);

        Paint paint = new Paint();
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(2, paint, false);

        visualizerView.addRenderer(barGraphRendererBottom);

        // The recorder is set up only once recording starts, which is why onStop checks
        // isSetupDone before pausing.
        audioRecorder.setup(visualizerView, "temp_audio.aac");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCloseKeyboard();
                ll_start.setBackground(ContextCompat.getDrawable(context, R.drawable.audio_record_bg_stop));
                imageViewPlay.setImageResource(R.drawable.play_icon_pr_bar);
                layoutAudioPlayer.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        });
    }

    @Override
    public void onAudioRecordingStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resets the ring and switches the popup button back to its idle background.
                circleProgressView.setProgress(0);
                imageViewPlay.setImageResource(R.drawable.play_icon_pr_bar);
                ll_start.setBackground(ContextCompat.getDrawable(context, R.drawable.audio_record_bg_talk));
            }
        });
    }

    @Override
    public void onNeedSetup() {
    }

    @Override
    public void onAudioRecordingCompleted(String outputPath, int totalTime) {

        // recordings of one second or less are discarded
        if (totalTime <= 1000) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteAudio();
                }
            });
        } else {
            // Longer recordings become the audio attachment, replacing any earlier one, and the
            // post button is re-evaluated.
            audioPostDataFile = new PostDataFile(PostDataFile.MediaType.Audio);
            audioPostDataFile.setAudioPath(outputPath);
            nextButtonActionVisibility();
        }

    }

    @Override
    public void recordingUpdates(final int second) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is the elapsed seconds as a percentage of the limit, for example 30 s
                // of a 60 s limit gives 50. The time text takes milliseconds, hence second * 1000.
                int progress = (int) (((float) second / AppConstants.Limits.AUDIO_RECORD_LIMIT_SEC) * 100);
                textViewPlayerTime.setText(TimeUtils.getTimeFromMillis(second * 1000));
                circleProgressView.setProgress(progress);

            }
        });
    }


    /**
     * The first back press with the keyboard shown only closes it; a later one goes through
     * exitDialog.
     */
    @Override
    public void onBackPressed() {
        popupAudioHide();
        if (isKeyboardOpened) {
            KeyboardUtils.close(editTextDescription, context);
            onCloseKeyboard();
        } else {
            exitDialog();
        }
    }

    /**
     * Leaves at once when nothing is recording and the post button is disabled. Otherwise it asks
     * first, and confirming stops any recording before leaving.
     */
    private void exitDialog() {
        KeyboardUtils.close(editTextDescription, context);
        onCloseKeyboard();

        if (!audioRecorder.isRecording && !textViewPost.isEnabled()) {
            audioRecorder.stopRecording();
            super.onBackPressed();
            return;
        }

        DialogUtils.show2OptionsDialog(context, context.getString(R.string.cancle_post), context.getString(R.string.cancel), context.getString(R.string.yes_exit), false, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        audioRecorder.stopRecording();
                        // WritePostActivity.super reaches the base back handling from inside the
                        // callback, skipping this class's own override with its keyboard and
                        // dialog steps.
                        WritePostActivity.super.onBackPressed();
                    }
                });
    }


    /**
     * Shows a 12-hour time picker starting at the current time. timeToServer gets the 24-hour H:mm
     * form, while the field gets 12-hour text with digits from AppConstants.formatNumber. Hour 15,
     * minute 5 gives timeToServer 15:05 and a display of hour 3, minute 05, PM.
     */
    public void setTime(final Context context, final EditText editTextTime) {
        // Get Current Time
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        // Display Selected time in textbox

                        String time;

                        // Pads minutes below 10 with a leading 0, for example 9:07 rather than
                        // 9:7, so the value matches the HH:mm part of the parse pattern.
                        if (minute < 10) {
                            timeToServer = hourOfDay + ":" + "0" + minute;
                        } else {
                            timeToServer = hourOfDay + ":" + minute;
                        }

                        // Hours 0 to 11 are shown as is with AM, 12 as is with PM, and 13 to 23
                        // minus 12 with PM.
                        if (hourOfDay >= 0 && hourOfDay < 12) {
                            if (minute < 10) {
                                time = AppConstants.formatNumber(context, hourOfDay) + ":" + "0" + AppConstants.formatNumber(context, minute) + " " + "AM";
                            } else {
                                time = AppConstants.formatNumber(context, hourOfDay) + ":" + AppConstants.formatNumber(context, minute) + " " + "AM";
                            }
                        } else if (hourOfDay == 12) {
                            if (minute < 10) {
                                time = AppConstants.formatNumber(context, hourOfDay) + ":" + "0" + AppConstants.formatNumber(context, minute) + " " + "PM";
                            } else {
                                time = AppConstants.formatNumber(context, hourOfDay) + ":" + AppConstants.formatNumber(context, minute) + " " + "PM";
                            }
                        } else {
                            if (minute < 10) {
                                time = AppConstants.formatNumber(context, (hourOfDay - 12)) + ":" + "0" + AppConstants.formatNumber(context, minute) + " " + "PM";
                            } else {
                                time = AppConstants.formatNumber(context, (hourOfDay - 12)) + ":" + AppConstants.formatNumber(context, minute) + " " + "PM";
                            }
                        }
                        editTextTime.setText(time);
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }


    /**
     * Callback from list rows to the activity. The clicked view is passed so setAdapter's listener
     * can branch on its id, together with the position captured at bind time.
     */
    interface OnItemClickListener {
        void onItemClick(PostDataFile postMediaFile, View view, int position);
    }

    /**
     * Adapter over the activity's postMediaFiles with no list of its own, so it reflects any
     * change to that list once notified.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolders> {
        private final OnItemClickListener listener;
        private int height;
        private int width;

        public RecyclerViewAdapter(final OnItemClickListener listener) {
            this.listener = listener;
            // Screen height in pixels, used to size every tile at a quarter of it.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_images_item, null);
            return new RecyclerViewHolders(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, int position) {
            holder.bind(postMediaFiles.get(position), listener, position);
        }

        /**
         * Empties the shared attachment list and refreshes; the picker selection and audio are
         * left as they are.
         */
        public void clearData() {
            postMediaFiles.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return postMediaFiles.size();
        }

        public class RecyclerViewHolders extends RecyclerView.ViewHolder {

            public View viewRoot;
            public Context context;
            @BindView(R.id.imageViewImage)
            public ImageView image;
            @BindView(R.id.imageViewCancel)
            public ImageView cancel;
            @BindView(R.id.imageViewPlay)
            public ImageView play;
            @BindView(R.id.imageVideoLayout)
            public View imageVideoLayout;
            @BindView(R.id.docLayout)
            public View docLayout;
            @BindView(R.id.imageViewDocType)
            public ImageView imageViewDocType;
            @BindView(R.id.textViewDocName)
            public TextView textViewDocName;
            @BindView(R.id.textViewDocSize)
            public TextView textViewDocSize;
            @BindView(R.id.layoutDocEdit)
            public View layoutDocEdit;
            @BindView(R.id.textViewDocEdit)
            public TextView textViewDocEdit;
            @BindView(R.id.progressBarDocument)
            public ProgressBar progressBarDocument;

            public RecyclerViewHolders(View viewItem) {
                super(viewItem);
                this.viewRoot = viewItem;
                this.context = viewItem.getContext();
                ButterKnife.bind(this, viewItem);
            }

            /**
             * Lays out one tile by attachment type and wires its click targets. The position is
             * fixed at bind time, so clicks rely on the list being rebound after each change.
             */
            public void bind(final PostDataFile postMediaFile, final OnItemClickListener listener, final int position) {

                switch (postMediaFile.getType()) {
                    case Document:
                        imageVideoLayout.setVisibility(View.GONE);
                        docLayout.setVisibility(View.VISIBLE);

                        if (postMediaFile.isLoading()) {
                            progressBarDocument.setVisibility(View.VISIBLE);
                        } else {
                            progressBarDocument.setVisibility(View.GONE);
                        }

                        // Binding a document re-evaluates the post button with the post rule, so
                        // the document enables posting.
                        nextButtonActionVisibility();
                        // Document tiles are a quarter of the screen tall and three quarters of
                        // that wide, for example a 2000 px screen gives 375 wide by 500 tall.
                        LinearLayout.LayoutParams docParams = new LinearLayout.LayoutParams((int) (((double) (height * 25 / 100)) * 0.75), height * 25 / 100);
                        viewRoot.setLayoutParams(docParams);
                        // The edited name wins over the original when one was set in
                        // dialogEditDocName.
                        if (postMediaFile.documentEditedName != null && !postMediaFile.documentEditedName.isEmpty()) {
                            textViewDocName.setText(postMediaFile.documentEditedName);
                        } else {
                            textViewDocName.setText(postMediaFile.documentName);
                        }
                        textViewDocSize.setText(postMediaFile.documentSizeFormatted);

                        imageViewDocType.setImageResource(AppConstants.getImageResourceFromDocumentType(postMediaFile.documentType));
                        break;
                    case Image:
                        imageVideoLayout.setVisibility(View.VISIBLE);
                        docLayout.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);


                        // Tile width is the image's width over height, clamped to 0.7 to 1.5,
                        // times a quarter of the screen height. For example, a 4000 by 2000 photo
                        // on a 2000 px screen has ratio 2.0, clamped to 1.5, giving a 750 by 500
                        // tile.
                        int[] attr = BitmapUtils.getDropBoxIMGSize(context, postMediaFile.getImagePath());

                        float ratio = (float) attr[0] / attr[1];
                        if (ratio > 1.5f) {
                            ratio = 1.5f;
                        } else if (ratio < 0.7f) {
                            ratio = 0.7f;
                        }

                        int heightTmp = (int) ((double) height * 0.25);
                        int widthTmp = (int) (heightTmp * ratio);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthTmp, heightTmp);
                        viewRoot.setLayoutParams(params);
                        viewRoot.getLayoutParams().height = heightTmp;
                        viewRoot.getLayoutParams().width = widthTmp;
                        // Image tiles apply the rule of the current mode, the assignment rule
                        // while the assignment form is shown.
                        if (!isAssigmentSelected) {
                            nextButtonAssignmentActionVisibility();
                        } else {
                            nextButtonActionVisibility();
                        }


                        // Posted to the row's queue so the image load runs after this bind has
                        // returned.
                        viewRoot.post(new Runnable() {
                            @Override
                            public void run() {

                                image.setImageURI(Uri.parse(postMediaFile.getImagePath()));
                            }
                        });
                        break;
                    case Video:
                        imageVideoLayout.setVisibility(View.VISIBLE);
                        docLayout.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                        nextButtonActionVisibility();

                        // Glide draws the frame at time 0 as the video thumbnail.
                        RequestOptions options = new RequestOptions()
                                .frame(0);
                        Glide.with(context).asBitmap().load(postMediaFile.getVideoPath()).apply(options).into(image);

                        // Uses the width and height stored by the 102 branch, with the same 0.7 to
                        // 1.5 clamp and quarter-screen height as images.
                        float videoRatio = (float) postMediaFile.getVideoThumbnailPathWidth() / postMediaFile.getVideoThumbnailPathHeight();
                        if (videoRatio > 1.5f) {
                            videoRatio = 1.5f;
                        } else if (videoRatio < 0.7f) {
                            videoRatio = 0.7f;
                        }

                        int videoHeight = (int) ((double) height * 0.25);
                        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams((int) (videoHeight * videoRatio), videoHeight);
                        viewRoot.setLayoutParams(videoParams);
                        break;
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps on an image tile are ignored while its item is still loading.
                        if (!postMediaFile.isLoading()) {
                            listener.onItemClick(postMediaFile, image, position);
                        }
                    }
                });

                layoutDocEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edit and document-tile clicks are forwarded even while loading; the
                        // listener decides from the view id what to do.
                        listener.onItemClick(postMediaFile, layoutDocEdit, position);
                    }
                });

                docLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(postMediaFile, docLayout, position);
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(postMediaFile, cancel, position);
                    }
                });
            }
        }
    }
}
