/*
 * Runs one chat conversation screen, identified only by an id and a type (0 for a one-to-one chat,
 * 1 for a group) carried in the intent; everything else is reread from the chat database by
 * loadConversation. onCreate wires the views, the message adapter and the media controls, then
 * loads the newest page. onResume registers the screen as the XMPPHelper chat listener and as the
 * open conversation, and onPause undoes both, so live messages and status changes reach the
 * listener methods only while the screen is in front. The public statics isChatForeground and
 * groupId describe that visible state to code outside the activity. A media message sits in the
 * adapter with STATUS_UPLOADING while upload() runs, tracked by message id in uploadCalls and
 * uploadErrors, and is swapped for the really sent message once the server returns the uploaded
 * file.
 */
package com.ralvotra.android.view.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ChatMessageAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.AudioRecorder;
import com.ralvotra.android.helper.DownloadMediaHelper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.TaggingHelper;
import com.ralvotra.android.rest.ProgressRequestBody;
import com.ralvotra.android.rest.RequestModel.UserTaggingInChat;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.ChatHeaderModel;
import com.ralvotra.android.rest.model.ChatMedia;
import com.ralvotra.android.rest.model.ChatRelation;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.MessageData;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import com.skd.androidrecording.audio.AudioPlaybackManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * One conversation: a one-to-one chat with a user or a group chat. Shows the stored messages
 * (older pages load when scrolling up), sends text messages through the chat connection (to the
 * assistant through the REST server; in a group, typing @ offers users to mention), shows
 * new messages and status changes as they happen, and marks the conversation read while it is on
 * screen. Selected messages can be copied, forwarded, or (a group message of the user) opened
 * with their read receipts. The footer tells why no message can be written: the user is blocked,
 * takes no private messages, or the group was left or deleted. Photos and videos (picked or taken
 * through the picker) and voice notes (held on the send button, lockable, previewed) are uploaded
 * and then sent as media messages; a tapped media message is downloaded once and opened.
 */
public class ChattingActivity extends BaseActivity implements ChatMessageAdapter.OnItemClickHeadingListener,
        ChatMessageAdapter.OnShowLastItemListener, ChatMessageAdapter.OnItemClickMessageListener, XMPPHelper.OnChatListener {

    /**
     * Intent keys that carry only the conversation id and type; onCreate reads both with a default
     * of 0.
     */
    private static final String EXTRA_CONVERSATION_ID = "conversation_id";
    private static final String EXTRA_CONVERSATION_TYPE = "conversation_type";
    /**
     * Number of messages read per database page; it is also the least number of messages
     * refreshList rereads, and it is passed to the adapter.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Request code for the media picker; onActivityResult sends the picked items only for this
     * code and RESULT_OK.
     */
    private static final int REQUEST_MEDIA = 103;
    /**
     * Request code for the microphone permission prompt; startRecording returns right after
     * asking, so recording only begins on a later press of the button.
     */
    private static final int REQUEST_MIC = 104;
    /** The recorder's file; a voice note that is sent is moved to a name of its own first. */
    private static final String RECORDING_FILE = "chat_audio.aac";

    /**
     * True while a conversation is on screen.
     */
    public static boolean isChatForeground;

    /**
     * The group on screen, 0 when none; its pushes are not shown as notifications.
     */
    public static int groupId;

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call, so no listener
     * or text may be set on them earlier.
     */
    @BindView(R.id.recyclerViewMessages)
    public RecyclerView recyclerViewMessages;
    @BindView(R.id.autoEditTextMessages)
    public AutoCompleteTextView autoEditTextMessages;
    @BindView(R.id.imageViewImage)
    public ImageView imageViewImage;
    @BindView(R.id.imageViewSend)
    public ImageView imageViewSend;
    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    /**
     * layoutChatFooter, layoutChatFooterBlocked and layoutChatInActive are switched by
     * updateFooter so that exactly one of them is visible after each call.
     */
    @BindView(R.id.layoutChatFooter)
    public View layoutChatFooter;
    @BindView(R.id.layoutBelowList)
    public View layoutBelowList;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.activity_chat_message)
    public View root;
    @BindView(R.id.layoutChatFooterBlocked)
    public View layoutChatFooterBlocked;
    /**
     * Connection banner; updateXmppInfo hides it when connected and otherwise shows it with
     * connecting or not-connected text.
     */
    @BindView(R.id.layoutXmppInfo)
    public View layoutXmppInfo;
    @BindView(R.id.textViewXmppInfo)
    public TextView textViewXmppInfo;
    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.textViewInActive)
    public TextView textViewInActive;
    @BindView(R.id.layoutChatInActive)
    public View layoutChatInActive;
    /**
     * Relation prompt shown by checkRelation; it is hidden by accepting, by blocking, and by
     * sending a text or a media message.
     */
    @BindView(R.id.layoutRelation)
    public View layoutRelation;
    @BindView(R.id.textViewRelation)
    public TextView textViewRelation;
    @BindView(R.id.textViewRelationBlock)
    public TextView textViewRelationBlock;
    @BindView(R.id.textViewRelationAccept)
    public TextView textViewRelationAccept;
    /**
     * Live recording timer; once the lock is tapped, audioRecordingLockTime takes its place, and
     * recordingUpdates keeps both texts current.
     */
    @BindView(R.id.audioRecordingTime)
    public TextView audioRecordingTime;
    @BindView(R.id.imageViewMicLock)
    public ImageView imageViewMicLock;
    @BindView(R.id.audioRecordingLockTime)
    public TextView audioRecordingLockTime;
    /**
     * Preview of a finished recording, shown by onAudioRecordingCompleted and hidden by
     * closePreview.
     */
    @BindView(R.id.layoutAudioPreview)
    public View layoutAudioPreview;
    @BindView(R.id.imageViewAudioPlay)
    public ImageView imageViewPreviewPlay;
    @BindView(R.id.seekBarAudio)
    public SeekBar seekBarAudio;
    @BindView(R.id.textViewPreviewTime)
    public TextView textViewPreviewTime;
    @BindView(R.id.imageViewPreviewSend)
    public ImageView imageViewPreviewSend;

    /**
     * Copied from the intent once; every database read, send and incoming-message filter in this
     * screen uses this pair.
     */
    private int conversationId;
    private int conversationType;
    /**
     * Replaced as a whole by loadConversation; userInfo is set only for type 0 and may be null,
     * while groupChatInfo is set for any other type and is never null after loading.
     */
    private ConversationData conversationData;
    private ChatMessageAdapter chatMessageAdapter;
    /**
     * Kept so onMessageReceived can test whether the list is at the bottom and loadOlderMessages
     * can restore the scroll position.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Shared helper from TempStorage; this screen is its chat listener only between onResume and
     * onPause.
     */
    private XMPPHelper xmppHelper;
    private DataBase dataBase;
    /**
     * Main-looper handler used to defer loading older pages and to tick the preview seek bar.
     */
    private Handler handler;
    /**
     * Non-null only while messages are selected; onDestroyActionMode sets it back to null.
     */
    private ActionMode actionMode;
    /**
     * Stops loadOlderMessages from posting a second load while one is pending; the posted runnable
     * clears it when it is done.
     */
    private boolean isLoadingOlder;
    /**
     * Set when this screen opened the forward picker; the forward events are then handled here.
     */
    private boolean isForwarding;
    /**
     * In a group, typing @ offers users to mention; null in a one-to-one chat.
     */
    private TaggingHelper taggingHelper;

    /**
     * Converts ChatMedia to and from the JSON body of media messages.
     */
    private final Gson gson = new Gson();
    /**
     * Created in setUpMedia; its isRecording flag decides what a touch on the send button does.
     */
    private AudioRecorder audioRecorder;
    /**
     * When true, lifting the finger no longer stops the recording; startRecording clears it and
     * the lock button sets it.
     */
    private boolean isRecordingLocked;
    /** The recorded voice note in the preview, and its length in milliseconds; null when none. */
    private String previewPath;
    private int previewDuration;
    /** The uploads under way and why each failed one failed, by message id. */
    private final Map<String, Call<ResponseModel<ChatMedia>>> uploadCalls = new HashMap<>();
    /**
     * Each entry is the text chatMediaOptionsError shows; upload() clears it on a retry and
     * chatMediaOptionsCancel on a cancel.
     */
    private final Map<String, String> uploadErrors = new HashMap<>();
    /** A received voice note playing in place, and its file. */
    private AudioPlaybackManager voiceNotePlayer;
    /**
     * Compared with the tapped file so that a second tap on the playing note pauses it instead of
     * starting it again.
     */
    private String voiceNotePath;

    /**
     * Opens the one-to-one chat with a user, storing the user locally first so the chat list can
     * show them once a message is written.
     */
    public static void openActivity(Context context, UserDetailModel userDetailModel) {
        // The user info is built from the user model, then the block flag is copied from the
        // detail model, since updateFooter reads it.
        UserInfo userInfo = new UserInfo().setUserModel(userDetailModel.getUserModel());
        userInfo.setBlocked(userDetailModel.isBlocked());
        // A failed insert is only logged; the chat still opens.
        try {
            MyuApplication.getChatDataBase().userInfoDao().insert(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 0 marks a one-to-one conversation, keyed by the other user's id.
        ConversationData data = new ConversationData();
        data.chatConversation = new ChatConversation();
        data.chatConversation.setConversationId(userDetailModel.getId());
        data.chatConversation.setConversationType(0);
        data.userInfo = userInfo;
        openActivity(context, data);
    }

    public static void openActivity(Context context, ConversationData conversationData) {
        context.startActivity(createIntent(context, conversationData));
    }

    /**
     * The intent that opens a conversation; only its id and type travel, the rest is read from
     * the chat database.
     */
    public static Intent createIntent(Context context, ConversationData conversationData) {
        // Both values are read back in onCreate; nothing else in conversationData travels with the
        // intent.
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationData.chatConversation.getConversationId());
        intent.putExtra(EXTRA_CONVERSATION_TYPE, conversationData.chatConversation.getConversationType());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: loadConversation must run before setToolbar and updateFooter, which both
        // read conversationData, and the adapter must exist before setUpMedia and
        // loadNewestMessages use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        ButterKnife.bind(this);
        handler = new Handler(Looper.getMainLooper());
        dataBase = DataBase.getInstance(context);
        xmppHelper = TempStorage.getXMPPHelper();
        // Missing extras fall back to 0 for both the id and the type, that is a one-to-one chat
        // with id 0.
        conversationId = getIntent().getIntExtra(EXTRA_CONVERSATION_ID, 0);
        conversationType = getIntent().getIntExtra(EXTRA_CONVERSATION_TYPE, 0);

        loadConversation();
        setToolbar();

        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        // Stacking from the end keeps the newest messages, at the end of the list, in view when
        // the list is shorter than the screen.
        layoutManager.setStackFromEnd(true);
        recyclerViewMessages.setLayoutManager(layoutManager);
        // The activity is passed three times, as the heading, last-item and message listener.
        chatMessageAdapter = new ChatMessageAdapter(context, activity, conversationType, PAGE_SIZE, this, this, this);
        recyclerViewMessages.setAdapter(chatMessageAdapter);

        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_letter);
        textViewEmptyLayoutText.setText(R.string.chat_no_messages);
        setUpMedia();

        // The click only fires when the touch listener set in setUpMedia returns false, that is
        // when the field holds text and no recording runs; otherwise the touch consumes the
        // gesture as a voice-note press.
        imageViewSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
        textViewRelationAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting only hides the prompt; nothing is sent to the server.
                layoutRelation.setVisibility(View.GONE);
            }
        });
        textViewRelationBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When blockUser throws, the prompt stays visible and the user is asked to try
                // later.
                try {
                    xmppHelper.blockUser(conversationId);
                    layoutRelation.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, R.string.please_try_later);
                }
            }
        });

        // Only groups get mention suggestions; sendTextMessage tests taggingHelper for null to
        // tell the two cases apart.
        if (conversationType == 1)
            taggingHelper = new TaggingHelper(context, autoEditTextMessages);
        updateFooter();
        // Registered here and unregistered in onDestroy, so the event handlers also run while
        // another screen is on top; forwardMessage depends on this, because isForwarding is
        // cleared again in onResume.
        GlobalBus.getBus().register(this);
        loadNewestMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume and cleared in onPause, so these statics describe only the visible
        // screen.
        isChatForeground = true;
        // Coming back from the forward picker ends forwarding, so later forward events are ignored
        // here.
        isForwarding = false;
        groupId = conversationType == 1 ? conversationId : 0;
        XMPPHelper.setOpenConversation(conversationId, conversationType);
        xmppHelper.addChatListener(this);
        // The banner is brought up to date here because connection changes during the pause were
        // not delivered while the listener was removed.
        updateXmppInfo(xmppHelper.isConnected(), xmppHelper.isConnecting);
        // messages may have arrived while another screen was on top
        refreshNewestMessages();
        // Runs after the refresh so the last received message used for the read receipt includes
        // messages that arrived during the pause.
        markRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isChatForeground = false;
        groupId = 0;
        // -1 for both clears the open conversation.
        XMPPHelper.setOpenConversation(-1, -1);
        xmppHelper.removeChatListener(this);
        // A recording under way is stopped and any playback paused when the screen leaves.
        pauseMedia();
    }

    @Override
    protected void onDestroy() {
        // The voice-note player is released before the bus registration made in onCreate is
        // undone.
        releaseMedia();
        GlobalBus.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the conversation, its user or group, and the user's role in the group.
     */
    private void loadConversation() {
        ConversationData data = null;
        try {
            // The joined query may throw or return null; in both cases the stored conversations
            // are scanned instead.
            data = MyuApplication.getChatDataBase().chatConversationDao().getChatConversationDialog(conversationId, conversationType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            data = new ConversationData();
            // Linear scan over every stored conversation, matching both id and type.
            for (ChatConversation conversation : MyuApplication.getChatDataBase().chatConversationDao().getAllChatConversations()) {
                if (conversation.getConversationId() == conversationId && conversation.getConversationType() == conversationType) {
                    data.chatConversation = conversation;
                    break;
                }
            }
            // A conversation not stored yet gets a bare record holding only id and type, so later
            // code such as updateFooter can call getGroupRole without a null check.
            if (data.chatConversation == null) {
                data.chatConversation = new ChatConversation();
                data.chatConversation.setConversationId(conversationId);
                data.chatConversation.setConversationType(conversationType);
            }
        }
        // Type 0 reloads the user, which may come back null; any other type is treated as a group
        // and gets at least an empty GroupChatInfo with this id.
        if (conversationType == 0) {
            data.userInfo = dataBase.getUserInfo(conversationId);
            data.groupChatInfo = null;
        } else {
            data.groupChatInfo = dataBase.getGroupChatInfo(conversationId);
            if (data.groupChatInfo == null) {
                data.groupChatInfo = new GroupChatInfo();
                data.groupChatInfo.setId(conversationId);
            }
        }
        conversationData = data;
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        updateTitle();
        // The navigation button finishes the screen instead of going up to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A group opens its info screen; a one-to-one chat opens the user's screen only when the
        // user is known, and otherwise the tap does nothing.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversationType == 1) {
                    GroupInfoUpdate.openActivity(context, conversationData);
                } else if (conversationData.userInfo != null) {
                    ChatUserCreateGroupActivity.openActivity(context, new UserModel(conversationData.userInfo));
                }
            }
        });
    }

    private void updateTitle() {
        // The title stays empty while a group has no name; the subtitle is the at_the_rate string
        // followed by the username, or nothing when there is no username.
        String title = "";
        String subtitle = null;
        if (conversationType == 1) {
            if (conversationData.groupChatInfo.getName() != null)
                title = conversationData.groupChatInfo.getName();
        } else if (conversationData.userInfo != null) {
            title = conversationData.userInfo.getFullName();
            if (conversationData.userInfo.getUsername() != null)
                subtitle = getString(R.string.at_the_rate) + conversationData.userInfo.getUsername();
        }
        // through the action bar, so the activity's label does not replace it
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subtitle);
        } else {
            toolbar.setTitle(title);
            toolbar.setSubtitle(subtitle);
        }
    }

    /**
     * Shows the message field, or the reason no message can be written.
     */
    private void updateFooter() {
        // All three footers are hidden first so exactly one is shown afterwards.
        layoutChatFooterBlocked.setVisibility(View.GONE);
        layoutChatInActive.setVisibility(View.GONE);
        layoutChatFooter.setVisibility(View.GONE);
        if (conversationType == 1) {
            // A group role of "none" disables writing; any other role, null included, shows the
            // message field.
            if ("none".equals(conversationData.chatConversation.getGroupRole())) {
                textViewInActive.setText(R.string.chat_group_inactive);
                layoutChatInActive.setVisibility(View.VISIBLE);
            } else {
                layoutChatFooter.setVisibility(View.VISIBLE);
            }
        } else {
            UserInfo userInfo = conversationData.userInfo;
            // Blocking is checked before the private-message setting; a missing userInfo leaves
            // the chat writable.
            if (userInfo != null && userInfo.isBlocked()) {
                layoutChatFooterBlocked.setVisibility(View.VISIBLE);
            } else if (userInfo != null && !userInfo.isReceivePrivateMsg()) {
                textViewInActive.setText(R.string.chat_user_private_messages_off);
                layoutChatInActive.setVisibility(View.VISIBLE);
            } else {
                layoutChatFooter.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateXmppInfo(boolean connected, boolean connecting) {
        // connecting only chooses the banner text; the banner is shown whenever connected is
        // false.
        if (connected) {
            layoutXmppInfo.setVisibility(View.GONE);
        } else {
            textViewXmppInfo.setText(connecting ? R.string.chat_connecting : R.string.chat_not_connected);
            layoutXmppInfo.setVisibility(View.VISIBLE);
        }
    }

    private void updateEmptyState() {
        layoutNoData.setVisibility(chatMessageAdapter.getMessageCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void loadNewestMessages() {
        // Replaces the adapter content with the newest page (cursor 0), then runs checkRelation,
        // which needs the loaded messages.
        List<MessageData> page = dataBase.getMessages(conversationId, conversationType, PAGE_SIZE, 0);
        chatMessageAdapter.setMessages(page);
        updateEmptyState();
        scrollToBottom();
        checkRelation();
    }

    /**
     * Adds the stored messages that are newer than the shown ones.
     */
    private void refreshNewestMessages() {
        // Unlike loadNewestMessages this does not call setMessages, so older pages already loaded
        // are not replaced; the page is handed to addNewMessage from its last element to its
        // first.
        List<MessageData> page = dataBase.getMessages(conversationId, conversationType, PAGE_SIZE, 0);
        for (int i = page.size() - 1; i >= 0; i--) {
            chatMessageAdapter.addNewMessage(page.get(i));
        }
        updateEmptyState();
    }

    private void loadOlderMessages(final int cursor) {
        if (isLoadingOlder)
            return;
        // Set before posting so every request made while the runnable waits returns at once.
        isLoadingOlder = true;
        // posted: the adapter asks while it binds, when its rows must not change
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Item counts before and after give the number of rows inserted at the top;
                // scrolling to that position keeps the row that was first in view, e.g. 30 added
                // rows put position 30, the old first row, back at the top.
                int before = chatMessageAdapter.getItemCount();
                List<MessageData> page = dataBase.getMessages(conversationId, conversationType, PAGE_SIZE, cursor);
                chatMessageAdapter.addOlderMessages(page);
                int added = chatMessageAdapter.getItemCount() - before;
                if (added > 0)
                    layoutManager.scrollToPositionWithOffset(added, 0);
                isLoadingOlder = false;
            }
        });
    }

    private void scrollToBottom() {
        // An empty list is left alone; otherwise the last position is shown.
        if (chatMessageAdapter.getItemCount() > 0)
            recyclerViewMessages.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
    }

    /**
     * Nothing here is unread any more; the other side learns up to which message it was read.
     */
    private void markRead() {
        try {
            // Local unread state is cleared first, then the chat list is told to refresh its
            // counts.
            dataBase.markConversationRead(conversationId, conversationType);
            EventBroadcastHelper.sendRefreshChatList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The receipt names only the newest received message; when none has been received, nothing
        // is sent.
        MessageData lastReceived = chatMessageAdapter.getLastReceivedMessage();
        if (lastReceived != null)
            xmppHelper.sendReadReceipt(conversationId, conversationType, lastReceived.chatMessage.getMessageId());
    }

    /**
     * A one-to-one chat started by the other user, whom this user does not follow, offers to
     * block them or to accept the chat.
     */
    private void checkRelation() {
        // Only one-to-one chats with messages are checked, and only while every loaded message was
        // received; one sent message ends the check.
        if (conversationType != 0 || chatMessageAdapter.getMessageCount() == 0)
            return;
        for (MessageData messageData : chatMessageAdapter.getMessages()) {
            if (messageData.chatMessage.isSent())
                return;
        }
        try {
            // Errors from building the call are logged, and a failed request is ignored.
            RestServiceFactory.createService().chatRelation(conversationId).enqueue(new RestCallBack<ResponseModel<ChatRelation>>() {
                @Override
                public void onResponse(Call<ResponseModel<ChatRelation>> call, Response<ResponseModel<ChatRelation>> response, ResponseModel<ChatRelation> responseModel) {
                    // Skipped when the screen is closing or the reply is unsuccessful or carries
                    // no data.
                    if (isFinishing() || !isSuccessFull(responseModel) || responseModel.data == null)
                        return;
                    ChatRelation relation = responseModel.data;
                    // Shown only when the relation is neither following nor blocked; its relation
                    // text is shown as given, or empty when null.
                    if (!relation.isFollowing() && !relation.isBlocked()) {
                        textViewRelation.setText(relation.getRelation() == null ? "" : relation.getRelation());
                        layoutRelation.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel<ChatRelation>> call, String errorMessage) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendTextMessage() {
        // Trimmed so that input of only spaces sends nothing.
        String text = autoEditTextMessages.getText().toString().trim();
        if (text.isEmpty())
            return;
        // In a group the helper's encoded form replaces the typed text; when the two differ the
        // mentions are reported to the server, and the encoded form is what is sent.
        if (taggingHelper != null) {
            String encoded = taggingHelper.getEncodedString();
            if (!encoded.equals(text))
                recordTags(encoded);
            text = encoded;
        }
        // the assistant answers through the REST server, not over the chat server
        ChatMessage chatMessage = conversationType == 0 && String.valueOf(conversationId).equals(AppSharedPreferences.getInstance().getAiChatId())
                ? xmppHelper.askAssistant(text) : xmppHelper.sendMessage(conversationId, conversationType, "chat_text", text);
        // Clearing the field also turns the button back into the microphone through the text
        // watcher.
        autoEditTextMessages.setText("");
        layoutRelation.setVisibility(View.GONE);
        // The returned message is shown at once, without waiting for a reply.
        chatMessageAdapter.addNewMessage(new MessageData(chatMessage));
        updateEmptyState();
        scrollToBottom();
    }

    /**
     * Tells the server of the users the text mentions.
     */
    private void recordTags(String text) {
        // The reply is ignored whether the request succeeds or fails.
        RestServiceFactory.createService().userTaggingInChat(new UserTaggingInChat(text)).enqueue(new RestCallBack<ResponseModel<String>>() {
            @Override
            public void onResponse(Call<ResponseModel<String>> call, Response<ResponseModel<String>> response, ResponseModel<String> responseModel) {
            }

            @Override
            public void onFailure(Call<ResponseModel<String>> call, String errorMessage) {
            }
        });
    }

    private boolean isThisConversation(ChatMessage chatMessage) {
        // Both id and room type must match, since a user and a group may share an id.
        return chatMessage.getConversationId() == conversationId && chatMessage.getChatRoomType() == conversationType;
    }

    // ------------------------------------------------------------------------------------------
    // Chat connection

    @Override
    public void onMessageReceived(MessageData messageData) {
        if (!isThisConversation(messageData.chatMessage))
            return;
        // Counts as at the bottom when the last visible row is one of the last two before the new
        // row is added; e.g. with 50 rows, a last visible position of 48 or 49 qualifies.
        boolean atBottom = layoutManager.findLastVisibleItemPosition() >= chatMessageAdapter.getItemCount() - 2;
        chatMessageAdapter.addNewMessage(messageData);
        updateEmptyState();
        // A sent message always scrolls down; a received one only when the user was already at the
        // bottom.
        if (atBottom || messageData.chatMessage.isSent())
            scrollToBottom();
        String subject = messageData.chatMessage.getSubject();
        // In a group, subscribe, unsubscribe and destroy messages reload the conversation and
        // footer so the footer follows the stored group role.
        if (conversationType == 1 && (subject.equals("subscribe") || subject.equals("unsubscribe") || subject.equals("destroy"))) {
            loadConversation();
            updateFooter();
        }
        // The listener is only registered while the screen is resumed; the flag is checked again
        // before marking the message read.
        if (isChatForeground)
            markRead();
    }

    @Override
    public void onMessageStatusChanged(String messageId) {
        // Only the id arrives, so the message is reread from the database both to check that it
        // belongs here and to get its new status.
        ChatMessage chatMessage = dataBase.getMessage(messageId);
        if (chatMessage != null && isThisConversation(chatMessage))
            chatMessageAdapter.updateMessage(chatMessage);
    }

    @Override
    public void onConversationChanged(int changedConversationId, int changedConversationType) {
        // Reloads the conversation and footer, then rereads as many newest messages as are shown,
        // at least PAGE_SIZE, so their statuses update.
        if (changedConversationId != conversationId || changedConversationType != conversationType)
            return;
        loadConversation();
        updateFooter();
        refreshList(chatMessageAdapter.getMessageCount());
    }

    @Override
    public void onConnectionChanged(boolean connected, boolean connecting) {
        updateXmppInfo(connected, connecting);
    }

    // ------------------------------------------------------------------------------------------
    // Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userBlockUnblocked(Events.UserBlockUnblocked userBlockUnblocked) {
        // Only the in-memory userInfo changes; without a loaded userInfo the event is ignored.
        if (conversationType == 0 && userBlockUnblocked.getUserId() == conversationId && conversationData.userInfo != null) {
            conversationData.userInfo.setBlocked(userBlockUnblocked.isBlocked());
            updateFooter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatGroupUpdated(Events.ChatGroupUpdated chatGroupUpdated) {
        // Only the title follows the new group info; the footer depends on the conversation's
        // group role, not on this event.
        if (conversationType == 1 && chatGroupUpdated.getGroupInfo() != null && chatGroupUpdated.getGroupInfo().getId() == conversationId) {
            conversationData.groupChatInfo = chatGroupUpdated.getGroupInfo();
            updateTitle();
        }
    }

    /**
     * The forward picker closed; the selection here is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forwardMessageDone(Events.ForwardMessageDone forwardMessageDone) {
        // Every open chat screen receives this; finishing the mode clears the selection through
        // onDestroyActionMode, and without a selection nothing happens.
        if (actionMode != null)
            actionMode.finish();
    }

    /**
     * Sends the forwarded messages to one recipient picked in the forward screen (a conversation
     * or a user found by search). Only the screen that opened the picker sends them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forwardMessage(Events.ForwardMessage forwardMessage) {
        // isForwarding is set when the forward action is chosen and cleared in onResume, so only
        // events posted while the picker is in front are acted on.
        if (!isForwarding || forwardMessage.getChatMessages() == null)
            return;
        int recipientId;
        int recipientType;
        Object recipient = forwardMessage.getRecipient();
        // A ConversationData recipient keeps its own type; a UserInfo recipient is one-to-one and
        // is stored first when unknown, so the new chat has a user to show.
        if (recipient instanceof ConversationData) {
            recipientId = ((ConversationData) recipient).chatConversation.getConversationId();
            recipientType = ((ConversationData) recipient).chatConversation.getConversationType();
        } else if (recipient instanceof UserInfo) {
            recipientId = ((UserInfo) recipient).getId();
            recipientType = 0;
            try {
                if (dataBase.getUserInfo(recipientId) == null)
                    MyuApplication.getChatDataBase().userInfoDao().insert((UserInfo) recipient);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other recipient type is ignored.
            return;
        }
        // Each message is sent again with its subject and body unchanged, so a forwarded media
        // message keeps the uploaded file's ChatMedia; only copies sent to this very conversation
        // are added to the list.
        for (ChatMessage message : forwardMessage.getChatMessages()) {
            ChatMessage forwarded = xmppHelper.sendMessage(recipientId, recipientType, message.getSubject(), message.getBody());
            if (isThisConversation(forwarded))
                chatMessageAdapter.addNewMessage(new MessageData(forwarded));
        }
        updateEmptyState();
    }

    // ------------------------------------------------------------------------------------------
    // Message list callbacks

    @Override
    public void onItemClick(View viewRoot, View view, ChatMessageAdapter.ChatItemLoadMore model, int position) {
        // A load-more row carries the cursor where the next older page starts.
        loadOlderMessages(model.getCursor());
    }

    @Override
    public void onItemClick(View viewRoot, View view, ChatHeaderModel model, int position) {
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, ChatHeaderModel model, int position) {
    }

    @Override
    public void onShowFirstItem(int cursor) {
        // Showing the first row loads the page before it; isLoadingOlder stops repeats while one
        // load is pending.
        loadOlderMessages(cursor);
    }

    @Override
    public void onShowLastItem() {
        // the newest message is marked read when it arrives and when the screen comes back
    }

    @Override
    public void onItemClick(View viewRoot, View view, MessageData model, int position) {
        // Plain taps only change the selection once the action mode is running; otherwise they do
        // nothing here.
        if (actionMode != null)
            toggleSelection(model);
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, MessageData model, int position) {
        // A long press selects the message and starts the action mode when it is the first
        // selection.
        toggleSelection(model);
    }

    @Override
    public void performSeenAnimation(int previouslySeenPosition, int currentlySeePosition) {
    }

    /**
     * Reads the newest cursor messages again, e.g. after their statuses changed together.
     */
    @Override
    public void refreshList(int cursor) {
        // Math.max keeps at least one page, e.g. refreshList(12) rereads 30 messages and
        // refreshList(45) rereads 45.
        List<MessageData> messages = dataBase.getMessages(conversationId, conversationType, Math.max(cursor, PAGE_SIZE), 0);
        for (MessageData messageData : messages) {
            chatMessageAdapter.updateMessage(messageData.chatMessage);
        }
    }

    /**
     * Downloads the media file to the app's folder, then opens it.
     */
    @Override
    public void chatMediaOptionsDownload(View viewRoot, View view, MessageData messageItem, int position) {
        final String subject = messageItem.chatMessage.getSubject();
        // The body is parsed as ChatMedia and copied into the MediaModel the download helper
        // expects.
        final MediaModel mediaModel = mediaModelOf(gson.fromJson(messageItem.chatMessage.getBody(), ChatMedia.class));
        ToastUtils.show(context, R.string.chat_media_downloading);
        // Only moved and failed are acted on; both post to the UI thread before touching views.
        DownloadMediaHelper.downloadDoc(context, mediaModel, new DownloadMediaHelper.Callbacks() {
            @Override
            public void initializing(MediaModel mediaModel) {
            }

            @Override
            public void started(MediaModel mediaModel) {
            }

            @Override
            public void progress(MediaModel mediaModel, int percentage) {
            }

            @Override
            public void finished(MediaModel mediaModel) {
            }

            @Override
            public void moved(final MediaModel downloaded) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The subject captured before the download picks the viewer; nothing opens
                        // if the screen is closing.
                        if (!isFinishing())
                            openMedia(subject, new File(downloaded.getFilePath()), mediaModel);
                    }
                });
            }

            @Override
            public void failed(MediaModel mediaModel) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(context, R.string.chat_media_download_failed);
                    }
                });
            }
        });
    }

    /**
     * Opens a media message: the file being uploaded, the one downloaded before, or else the
     * downloaded one.
     */
    @Override
    public void chatMediaOptionsOpen(View viewRoot, View view, MessageData messageItem, int position) {
        ChatMedia chatMedia = gson.fromJson(messageItem.chatMessage.getBody(), ChatMedia.class);
        MediaModel mediaModel = mediaModelOf(chatMedia);
        // While uploading, the body still holds the local path; otherwise the expected download
        // name in APP_FOLDER_DOWNLOAD is checked, and a missing file starts a download.
        File file = messageItem.chatMessage.getStatus() == ChatMessage.STATUS_UPLOADING ? new File(chatMedia.getMediaPath())
                : new File(AppConstants.APP_FOLDER_DOWNLOAD + "/" + AppConstants.getDownloadDocFileName(mediaModel, null));
        if (file.exists())
            openMedia(messageItem.chatMessage.getSubject(), file, mediaModel);
        else
            chatMediaOptionsDownload(viewRoot, view, messageItem, position);
    }

    /**
     * Tells why the upload failed.
     */
    @Override
    public void chatMediaOptionsError(View viewRoot, View view, MessageData messageItem, int position) {
        String error = uploadErrors.get(messageItem.chatMessage.getMessageId());
        // No dialog when no error is recorded, e.g. while the upload is still running.
        if (error != null)
            DialogUtils.showBasicMessage(context, error);
    }

    /**
     * Stops the upload, or drops the failed one; the message is not sent.
     */
    @Override
    public void chatMediaOptionsCancel(View viewRoot, View view, MessageData messageItem, int position) {
        String id = messageItem.chatMessage.getMessageId();
        // Removing the call first makes its later callbacks, which compare their call with the
        // registered one, ignore it.
        Call<ResponseModel<ChatMedia>> call = uploadCalls.remove(id);
        if (call != null)
            call.cancel();
        uploadErrors.remove(id);
        chatMessageAdapter.removeMessage(messageItem);
        updateEmptyState();
    }

    /**
     * Uploads a failed media message again.
     */
    @Override
    public void chatMediaOptionsSend(View viewRoot, View view, MessageData messageItem, int position) {
        // Only a message still marked uploading with no call in flight is uploaded again, so a tap
        // during an upload starts no second one.
        if (messageItem.chatMessage.getStatus() == ChatMessage.STATUS_UPLOADING && !uploadCalls.containsKey(messageItem.chatMessage.getMessageId()))
            upload(messageItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result is left to the base class.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK)
            sendPickedMedia(MediaPickerActivity.getMediaItemSelected(data));
    }

    // ------------------------------------------------------------------------------------------
    // Media: the picture button, the voice recorder and its preview, uploads, opening

    private void setUpMedia() {
        // The recorder gets AUDIO_RECORD_LIMIT_SEC as its limit and reports through
        // RecorderCallbacks.
        audioRecorder = new AudioRecorder(context, activity, AppConstants.Limits.AUDIO_RECORD_LIMIT_SEC, new RecorderCallbacks());
        // Starts as the microphone because the field starts empty.
        imageViewSend.setImageResource(R.drawable.ph_mic);
        imageViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMedia();
            }
        });
        // with an empty field the send button is the microphone
        autoEditTextMessages.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                imageViewSend.setImageResource(s.toString().trim().isEmpty() ? R.drawable.ph_mic : R.drawable.chat_send);
            }
        });
        // held: records until released; once locked, a tap ends the recording
        imageViewSend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With text typed and no recording, the touch is not consumed and the click
                // listener sends the text.
                if (!audioRecorder.isRecording && !autoEditTextMessages.getText().toString().trim().isEmpty())
                    return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press stops a recording already running, which is only possible when it
                    // was locked, or else starts a new one.
                    if (audioRecorder.isRecording)
                        audioRecorder.stopRecording();
                    else
                        startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP && audioRecorder.isRecording && !isRecordingLocked) {
                    audioRecorder.stopRecording();
                }
                return true;
            }
        });
        imageViewMicLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRecordingLocked = true;
                imageViewMicLock.setImageResource(R.drawable.ph_mic_locked);
                // The lock timer starts from the current value so the shown time does not reset.
                audioRecordingLockTime.setText(audioRecordingTime.getText());
                audioRecordingTime.setVisibility(View.GONE);
                audioRecordingLockTime.setVisibility(View.VISIBLE);
            }
        });
        imageViewPreviewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioRecorder.playPauseAudio();
            }
        });
        seekBarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser)
                    audioRecorder.seekTo(progress);
                // Position 0 shows the full length, e.g. a 7 second note reads 7 seconds before it
                // plays; any later position shows the time reached.
                textViewPreviewTime.setText(TimeUtils.getTimeFromMillis(progress > 0 ? progress : previewDuration));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        imageViewPreviewSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVoiceNote();
            }
        });
        // The delete button is not bound by ButterKnife, so it is looked up here.
        findViewById(R.id.textViewPreviewDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePreview();
            }
        });
    }

    /**
     * The app's picker for a photo or a video, from the gallery or taken with the camera.
     */
    private void pickMedia() {
        // Two entries: index 0 picks a photo, any other index a video.
        List<String> items = Arrays.asList(getString(R.string.photo_from_gallery), getString(R.string.video_from_gallery));
        DialogUtils.showBasicList(context, getString(R.string.chat_media_send_what), items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // Camera capture is offered in the picker, and a single item may be chosen.
                MediaOptions.Builder options = new MediaOptions.Builder().canCaptureMedia(true);
                if (which == 0)
                    options.selectPhoto().canSelectMultiPhoto(false);
                else
                    options.selectVideo().canSelectMultiVideo(false);
                MediaPickerActivity.open(activity, REQUEST_MEDIA, options.build());
                dialog.dismiss();
            }
        });
    }

    private void sendPickedMedia(List<MediaItem> items) {
        // A null selection sends nothing; items without a path are skipped, and each other item
        // starts its own upload with duration 0.
        if (items == null)
            return;
        for (MediaItem item : items) {
            String path = item.getPathOrigin(context);
            if (path != null)
                uploadNew(item.isVideo() ? "chat_video" : "chat_image", new File(path), 0);
        }
    }

    private void startRecording() {
        // Without the microphone permission the user is told why and asked; the recording does not
        // start in this press.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(context, R.string.chat_media_mic_needed);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MIC);
            return;
        }
        // A previewed note that was not sent is dropped before a new recording begins.
        closePreview();
        isRecordingLocked = false;
        audioRecorder.startRecording();
    }

    private void showRecording(boolean recording) {
        // Swaps the text field and picture button for the timer and lock; each call, starting or
        // stopping, resets the timer to zero and the lock icon to unlocked.
        autoEditTextMessages.setVisibility(recording ? View.GONE : View.VISIBLE);
        imageViewImage.setVisibility(recording ? View.GONE : View.VISIBLE);
        audioRecordingTime.setVisibility(recording ? View.VISIBLE : View.GONE);
        audioRecordingTime.setText(TimeUtils.getTimeFromMillis(0));
        audioRecordingLockTime.setVisibility(View.GONE);
        imageViewMicLock.setVisibility(recording ? View.VISIBLE : View.GONE);
        imageViewMicLock.setImageResource(R.drawable.ph_mic_lock);
    }

    private void closePreview() {
        // The recorder's file is deleted only while a preview is held.
        if (previewPath != null)
            audioRecorder.deleteAudio();
        previewPath = null;
        layoutAudioPreview.setVisibility(View.GONE);
    }

    /**
     * Sends the previewed voice note, moved out of the recorder's file so the next recording
     * leaves it be.
     */
    private void sendVoiceNote() {
        // Playback of the preview is paused before its file is moved.
        audioRecorder.pausePlayback();
        File voiceNote = new File(AppConstants.APP_FOLDER_AUDIO, "chat_audio_" + System.currentTimeMillis() + ".aac");
        // When there is no preview or the rename fails, nothing is sent and the preview stays
        // open.
        if (previewPath == null || !new File(previewPath).renameTo(voiceNote))
            return;
        // Rounded to whole seconds, e.g. 3499 ms gives 3 and 3500 ms gives 4; Math.round returns a
        // long, which is widened to double.
        double seconds = Math.round(previewDuration / 1000.0);
        closePreview();
        uploadNew("chat_audio", voiceNote, seconds);
    }

    /**
     * Shows the media message in the list as uploading (its body the ChatMedia of the local file)
     * and uploads it.
     */
    private void uploadNew(String subject, File file, double duration) {
        ChatMedia chatMedia = new ChatMedia();
        chatMedia.setMediaPath(file.getAbsolutePath());
        chatMedia.setOriginalMediaName(file.getName());
        chatMedia.setDuration(duration);
        // The message is created through XMPPHelper.newMessage and marked STATUS_UPLOADING, which
        // the action mode and the open and retry handlers check.
        ChatMessage message = XMPPHelper.newMessage(conversationId, conversationType, subject, gson.toJson(chatMedia));
        message.setStatus(ChatMessage.STATUS_UPLOADING);
        MessageData upload = new MessageData(message);
        chatMessageAdapter.addNewMessage(upload);
        updateEmptyState();
        scrollToBottom();
        upload(upload);
    }

    /**
     * Uploads the file of a media message; once uploaded, it is sent with the uploaded file's
     * ChatMedia as its body (with the duration of a voice note).
     */
    private void upload(final MessageData upload) {
        final String id = upload.chatMessage.getMessageId();
        final String subject = upload.chatMessage.getSubject();
        final ChatMedia local = gson.fromJson(upload.chatMessage.getBody(), ChatMedia.class);
        File file = new File(local.getMediaPath());
        // Progress 0 and the removed error reset a failed placeholder when it is uploaded again.
        upload.uploadingPercentage = 0;
        uploadErrors.remove(id);
        chatMessageAdapter.updateMessage(upload.chatMessage);
        // The file goes as the multipart field "media"; progress is applied only while this upload
        // is still registered, so a cancelled one stops updating.
        MultipartBody.Part part = MultipartBody.Part.createFormData("media", file.getName(), new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                if (uploadCalls.containsKey(id)) {
                    upload.uploadingPercentage = percentage;
                    chatMessageAdapter.updateMessage(upload.chatMessage);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        }));
        // The subject picks the server's media type: chat_image is Image, chat_video is Video,
        // anything else Audio.
        String mediaType = subject.equals("chat_image") ? "Image" : subject.equals("chat_video") ? "Video" : "Audio";
        final Call<ResponseModel<ChatMedia>> call = RestServiceFactory.createService().uploadMediaImageChat(part, mediaType, "chat");
        // Registered before enqueue so every callback can compare its call with the current entry.
        uploadCalls.put(id, call);
        call.enqueue(new RestCallBack<ResponseModel<ChatMedia>>() {
            @Override
            public void onResponse(Call<ResponseModel<ChatMedia>> c, Response<ResponseModel<ChatMedia>> response, ResponseModel<ChatMedia> responseModel) {
                // A reply for a call no longer registered, because it was cancelled or replaced by
                // a retry, is dropped.
                if (uploadCalls.get(id) != call)
                    return;
                // A missing or unsuccessful reply, or one without data, is a failure, passing the
                // server's error message when there is one.
                if (responseModel == null || !isSuccessFull(responseModel) || responseModel.data == null) {
                    uploadFailed(upload, responseModel == null ? null : responseModel.errorMessage);
                    return;
                }
                uploadCalls.remove(id);
                // The locally measured duration is copied onto the server's ChatMedia before it is
                // sent.
                responseModel.data.setDuration(local.getDuration());
                // The placeholder is swapped for the really sent message, whose body is the
                // server's ChatMedia.
                chatMessageAdapter.removeMessage(upload);
                ChatMessage sent = xmppHelper.sendMessage(conversationId, conversationType, subject, gson.toJson(responseModel.data));
                chatMessageAdapter.addNewMessage(new MessageData(sent));
                layoutRelation.setVisibility(View.GONE);
                scrollToBottom();
            }

            @Override
            public void onFailure(Call<ResponseModel<ChatMedia>> c, String errorMessage) {
                if (uploadCalls.get(id) == call)
                    uploadFailed(upload, errorMessage);
            }
        });
    }

    private void uploadFailed(MessageData upload, String errorMessage) {
        // Unregistering lets chatMediaOptionsSend upload again; a null or empty server message
        // falls back to the generic upload error text, and the placeholder's percentage is set to
        // -1.
        uploadCalls.remove(upload.chatMessage.getMessageId());
        uploadErrors.put(upload.chatMessage.getMessageId(), errorMessage == null || errorMessage.isEmpty()
                ? getString(R.string.chat_media_upload_error) : errorMessage);
        upload.uploadingPercentage = -1;
        chatMessageAdapter.updateMessage(upload.chatMessage);
    }

    private static MediaModel mediaModelOf(ChatMedia chatMedia) {
        // Copies id, path, original name and type; the duration is not carried over.
        MediaModel mediaModel = new MediaModel();
        mediaModel.setId(chatMedia.getId());
        mediaModel.setMediaPath(chatMedia.getMediaPath());
        mediaModel.setOriginalMediaName(chatMedia.getOriginalMediaName());
        mediaModel.setMediaType(chatMedia.getMediaType());
        return mediaModel;
    }

    /**
     * A photo in the viewer, a video in the player, a voice note played (or paused) here.
     */
    private void openMedia(String subject, File file, MediaModel mediaModel) {
        // Subjects other than chat_image, chat_video and chat_audio open nothing.
        if (subject.equals("chat_image")) {
            PhotoViewer.openActivity(context, file.getAbsolutePath());
        } else if (subject.equals("chat_video")) {
            // The player reads the path under the "URl" key, spelled as shown, together with the
            // media model.
            startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("URl", file.getAbsolutePath()).putExtra("mediaModel", mediaModel));
        } else if (subject.equals("chat_audio")) {
            // A tap on the same note while it plays pauses it; a tap on another note, or on the
            // same paused one, releases the old player and starts a new one from the beginning.
            if (voiceNotePlayer != null && file.getAbsolutePath().equals(voiceNotePath) && voiceNotePlayer.isPlaying()) {
                voiceNotePlayer.pause();
                return;
            }
            releaseMedia();
            voiceNotePath = file.getAbsolutePath();
            voiceNotePlayer = new AudioPlaybackManager(context, null, null);
            voiceNotePlayer.setupPlayback(voiceNotePath);
            voiceNotePlayer.start();
        }
    }

    private void pauseMedia() {
        if (voiceNotePlayer != null)
            voiceNotePlayer.pause();
        if (audioRecorder.isRecording)
            audioRecorder.stopRecording();
        audioRecorder.pausePlayback();
    }

    private void releaseMedia() {
        if (voiceNotePlayer != null)
            voiceNotePlayer.dispose();
        voiceNotePlayer = null;
    }

    /**
     * What the recorder tells: recording, its seconds, the recorded note (previewed), playback.
     */
    private class RecorderCallbacks implements AudioRecorder.Callbacks {

        /**
         * Every 200 ms while the preview plays, the seek bar follows the playback position; once
         * playback stops the loop ends and the play icon returns.
         */
        private final Runnable previewTicker = new Runnable() {
            @Override
            public void run() {
                seekBarAudio.setProgress(audioRecorder.getCurrentPosition());
                if (audioRecorder.isPlaying())
                    handler.postDelayed(this, 200);
                else
                    imageViewPreviewPlay.setImageResource(R.drawable.play_icon_pr_bar);
            }
        };

        @Override
        public void onAudioRecordingStart() {
            // The output file is set to RECORDING_FILE each time recording starts.
            audioRecorder.setup(null, RECORDING_FILE);
            showRecording(true);
        }

        @Override
        public void onAudioRecordingStop() {
            showRecording(false);
        }

        @Override
        public void onNeedSetup() {
        }

        @Override
        public void onAudioRecordingCompleted(String outputPath, int totalTime) {
            // as in the post composer, one second or less is no voice note
            if (totalTime <= 1000 || !new File(outputPath).exists()) {
                audioRecorder.deleteAudio();
                ToastUtils.show(context, R.string.chat_media_too_short);
                return;
            }
            // The seek bar's maximum is the length in milliseconds, so its progress values are
            // playback positions.
            previewPath = outputPath;
            previewDuration = totalTime;
            seekBarAudio.setMax(totalTime);
            seekBarAudio.setProgress(0);
            textViewPreviewTime.setText(TimeUtils.getTimeFromMillis(totalTime));
            imageViewPreviewPlay.setImageResource(R.drawable.play_icon_pr_bar);
            layoutAudioPreview.setVisibility(View.VISIBLE);
        }

        @Override
        public void recordingUpdates(int second) {
            // The recorder reports whole seconds, turned into milliseconds for formatting.
            audioRecordingTime.setText(TimeUtils.getTimeFromMillis(second * 1000L));
            audioRecordingLockTime.setText(audioRecordingTime.getText());
        }

        @Override
        public void audioPausePlay(boolean isPlay) {
            imageViewPreviewPlay.setImageResource(isPlay ? R.drawable.pause_icon_pr_bar : R.drawable.play_icon_pr_bar);
            // Any pending tick is removed first so pausing and playing again does not run two
            // loops.
            handler.removeCallbacks(previewTicker);
            if (isPlay)
                handler.post(previewTicker);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Selection

    private void toggleSelection(MessageData messageData) {
        // After the toggle, zero selected messages end the mode; otherwise the mode starts when
        // needed, its title becomes the count and its menu is prepared again.
        chatMessageAdapter.toggleSelection(messageData);
        int count = chatMessageAdapter.getSelectedMessages().size();
        if (count == 0) {
            if (actionMode != null)
                actionMode.finish();
            return;
        }
        if (actionMode == null)
            actionMode = startSupportActionMode(new MessageActionModeCallback());
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    private ArrayList<ChatMessage> getSelectedChatMessages() {
        // Walks the adapter's messages in list order, so the selected messages come out in display
        // order, not in the order they were tapped.
        ArrayList<ChatMessage> selected = new ArrayList<>();
        for (MessageData messageData : chatMessageAdapter.getMessages()) {
            if (chatMessageAdapter.getSelectedMessages().contains(messageData))
                selected.add(messageData.chatMessage);
        }
        return selected;
    }

    private class MessageActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode_chat_messages, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Copy needs every selected message to be text; message info needs exactly one sent
            // message in a group, with nothing uploading.
            List<ChatMessage> selected = getSelectedChatMessages();
            boolean allText = true;
            boolean allSent = true;
            for (ChatMessage chatMessage : selected) {
                if (!chatMessage.getSubject().equals("chat_text"))
                    allText = false;
                if (chatMessage.getStatus() == ChatMessage.STATUS_UPLOADING)
                    allSent = false;
            }
            menu.findItem(R.id.action_copy).setVisible(allText);
            // a file still uploading is no message yet
            menu.findItem(R.id.action_forward).setVisible(allSent);
            menu.findItem(R.id.action_message_info).setVisible(allSent && conversationType == 1 && selected.size() == 1 && selected.get(0).isSent());
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            ArrayList<ChatMessage> selected = getSelectedChatMessages();
            int itemId = item.getItemId();
            if (itemId == R.id.action_copy) {
                // Bodies are joined with newlines, e.g. "hi" and "ok" become "hi\nok".
                StringBuilder text = new StringBuilder();
                for (ChatMessage chatMessage : selected) {
                    if (text.length() > 0)
                        text.append('\n');
                    text.append(chatMessage.getBody());
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("chat", text.toString()));
                ToastUtils.show(context, R.string.chat_copied);
                mode.finish();
                return true;
            } else if (itemId == R.id.action_forward) {
                // The mode stays open; forwardMessageDone finishes it when the picker closes.
                isForwarding = true;
                Intent intent = new Intent(context, ChatForwardActivity.class);
                // The selection travels as the "MessageList" extra, an ArrayList of ChatMessage.
                intent.putExtra("MessageList", selected);
                startActivity(intent);
                return true;
            } else if (itemId == R.id.action_message_info) {
                if (!selected.isEmpty())
                    GroupMessageInfoActivity.openActivity(context, selected.get(0));
                mode.finish();
                return true;
            }
            // Any other item is left unhandled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the field lets the next selection start a new mode.
            actionMode = null;
            chatMessageAdapter.clearSelection();
        }
    }
}
