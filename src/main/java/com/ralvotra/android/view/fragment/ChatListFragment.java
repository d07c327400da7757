/*
 * Shows the user's conversations from the local chat database and refreshes the list on lifecycle
 * and event-bus events. It also offers text search, multi-select actions, and deleting a
 * conversation or leaving a group. onCreateView binds the views, and onActivityCreated then builds
 * the handlers, adapter and listeners and registers on the bus. onResume and the subscribed events
 * call getChatList, which queues a delayed query on a background looper thread and posts the
 * result back to the RecyclerView's UI thread. Selection state lives in the static actionMode, set
 * by enableActionMode and cleared in onDestroyActionMode.
 */
package com.ralvotra.android.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ChatAdapter;
import com.ralvotra.android.adapter.ChatListSearchAdapter;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.receivers.NetworkChangeReceiver;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.ChatModel;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.view.activity.BaseActivity;
import com.ralvotra.android.view.activity.ChattingActivity;
import com.ralvotra.android.view.activity.UpgradeAcountActivity;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.iq.IQ_ChatGroupDeleted;
import com.ralvotra.android.xmpp.iq.IQ_UserUnSubscriptionMe;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.MessageData;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment that lists the chat conversations of the user.
 * When user clicks on a conversation it opens up the chat screen for that user or group.
 */
public class ChatListFragment extends Fragment implements
        NetworkChangeReceiver.OnNetworkChangeListener, BaseActivity.FragmentsCallbacks, PagerFragmentSelector, ChatAdapter.OnItemClickListener, ChatAdapter.OnShowLastItemListener {

    @BindView(R.id.layoutNoData)
    public View layoutNoData;
    @BindView(R.id.layoutMessageBackup)
    public View layoutMessageBackup;
    @BindView(R.id.layoutInfo)
    public View layoutInfo;
    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;
    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;
    @BindView(R.id.recyclerViewChats)
    public RecyclerView recyclerViewChats;
    @BindView(R.id.textViewFirstTimeProgress)
    public TextView textViewFirstTimeProgress;
    @BindView(R.id.imageViewInfoCancel)
    public View imageViewInfoCancel;

    /**
     * Static, so it is shared by every instance of the fragment. It is non-null while a selection
     * action mode is open, is set in enableActionMode, and is reset to null in
     * onDestroyActionMode.
     */
    public static ActionMode actionMode;
    /**
     * Set to true by the delayed runnable posted when a backup COMPLETED event arrives; nothing in
     * this class sets it to false.
     */
    public static boolean isBackUpComplete = true;
    public static long time;

    private View viewRoot;
    private ChatAdapter chatAdapter;
    private ActionModeCallback actionModeCallback;
    private Context context;

    private NetworkChangeReceiver mNetWorkChangeReciver;
    /**
     * Cleared on the first onPageSelected call and never set back to true here.
     */
    boolean isFirstTimeSelected = true;
    /**
     * True between onResume and onStop. It gates reloads in refreshChatList, messageSent and
     * getNewIncomingMessages, so events arriving in the background do not trigger database
     * queries.
     */
    private boolean isForeground;
    private Activity activity;
    /**
     * Main-thread handler used only for the delayed hiding of the backup panel.
     */
    private Handler handler;
    /**
     * Separate main-thread handler, so the removeCallbacksAndMessages(null) call in the search
     * watcher leaves the backup-panel hide posted on handler untouched.
     */
    private Handler handlers;
    /**
     * Runs on the ChatListLoader thread created in onActivityCreated; its looper is quit in
     * onDestroyView.
     */
    private Handler handlerBg;
    /**
     * The latest load task, kept so the next getChatList call can remove it before it runs.
     */
    private Runnable runnableChatList;
    private DataBase dataBase;
    private int refreshDelay = 1000;

    @BindView(R.id.autoEditTextSearch)
    public EditText autoEditTextSearch;

    @BindView(R.id.imageViewSearchCancel)
    public ImageView imageViewSearchCancel;

    @BindView(R.id.ll_main)
    public LinearLayout ll_main;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;

    private ChatListSearchAdapter chatListSearchAdapter;

    @BindView(R.id.recyclerViewChatsSearch)
    public RecyclerView recyclerViewChatsSearch;

    @BindView(R.id.search_bar_layout)
    public LinearLayout search_bar_layout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment callbacks and the network receiver registered here are undone in onDestroy,
        // which keeps them paired with the fragment's create/destroy lifetime rather than its view
        // lifetime.
        super.onCreate(savedInstanceState);
        BaseActivity.registerFragmentsCallbacks(this);
        mNetWorkChangeReciver = new NetworkChangeReceiver();
        NetworkChangeReceiver.register(this, mNetWorkChangeReciver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        viewRoot = inflater.inflate(R.layout.fragment_chat_message, container, false);
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    /**
     * Shows the empty-state layout when the adapter holds no conversations. It is called after
     * each reload and each local delete, and it needs chatAdapter, which is created in
     * onActivityCreated.
     */
    public void checkEmptyData() {
        if (chatAdapter.getChatModels().isEmpty()) {
            layoutNoData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkChangeReceiver.unregister(mNetWorkChangeReciver, this);
        // Reverses the event-bus registration made in onActivityCreated; after this no @Subscribe
        // method here is called.
        GlobalBus.getBus().unregister(this);
        BaseActivity.unregisterFragmentsCallbacks(this);
    }

    @Override
    public void onDestroyView() {
        // Quitting the looper drops any load still waiting on handlerBg. The field stays non-null,
        // so a later post goes to a quit looper, which Handler rejects by returning false.
        if (handlerBg != null)
            handlerBg.getLooper().quit();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // From here on, foreground-only events stop reloading the list until the next onResume.
        isForeground = false;
        super.onStop();
    }

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();

        // Resets the search UI first, so the reload below shows the full list rather than stale
        // search results.
        setListVisible();
        getChatList();
    }

    private void setListVisible() {
        // Clearing the text fires the TextWatcher with an empty query, which takes its else branch
        // and hides the search panel. The explicit visibility calls that follow make the result
        // hold even if the text was already empty and no change fires.
        autoEditTextSearch.setText("");
        ll_search.setVisibility(View.GONE);
        ll_main.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessageSuccess(final Events.ChatMessageSuccess chatMessageSuccess) {
        try {
            getChatList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getXMPPStatus(Events.XMPP xmpp) {
        LogUtils.debug("getXMPPStatus : " + xmpp.callback + xmpp.getMessageTime());
        try {
            if (XMPPHelper.isCheckingFirstTime && textViewFirstTimeProgress.getVisibility() == View.VISIBLE) {
                String text;
                switch (xmpp.callback) {
                    case CHECKING_MESSAGES_STARED:
                        // A message time of zero gives no start date to show, so the text is left
                        // as it was.
                        if (xmpp.getMessageTime() == 0)
                            break;
                        text = context.getString(R.string.updating_conversations) + "\n" + String.format(context.getString(R.string.from_date), TimeUtils.getChatHeaderTimeFromMillis(xmpp.getMessageTime(), context));
                        textViewFirstTimeProgress.setText(text);
                        LogUtils.debug("getXMPPStatus : " + text);
                        break;
                    case CHECKING_MESSAGES_PROGRESS:
                        // Progress is not shown while reconnecting. For example, progress 42
                        // yields "(42%) " followed by the updating-conversations string.
                        if (!TempStorage.getXMPPHelper().isConnecting) {
                            text = "(" + xmpp.progress + "%) " + getString(R.string.updating_conversations);
                            textViewFirstTimeProgress.setText(text);
                        }
                        break;
                    case CHECKING_MESSAGES_COMPLETED:
                        // Completion shows a fixed 100% instead of reading xmpp.progress.
                        if (!TempStorage.getXMPPHelper().isConnecting) {
                            String format = "(100%) " + getString(R.string.updating_conversations);
                            textViewFirstTimeProgress.setText(format);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isBackingUpMessages(final Events.MessageBackup messageBackup) {
        switch (messageBackup.callback) {
            case STARTED:
                layoutMessageBackup.setVisibility(View.VISIBLE);
                break;
            case COMPLETED:
                textViewFirstTimeProgress.setText(getString(R.string.please_wait));
                getChatList();
                // handler is created in onActivityCreated, so this relies on the event arriving
                // after that point, which the bus registration there ensures.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBackUpComplete = true;
                        layoutMessageBackup.setVisibility(View.GONE);
                    }
                }, 4000);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChatList(final Events.RefreshChatList refreshChatList) {
        // When in the background nothing is reloaded here, because onResume reloads the list on
        // return anyway.
        if (isForeground)
            getChatList();
    }

    @BindView(R.id.chatUpgradePopup)
    public LinearLayout chatUpgradePopup;

    @BindView(R.id.chatUpGradeLine)
    public View chatUpGradeLine;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdatedProfile(Events.ProfileUpdated refreshChatList) {
        try {
            if (TempStorage.getUserDetailModel().isPremiumUser()){
                chatUpgradePopup.setVisibility(View.GONE);
                chatUpGradeLine.setVisibility(View.GONE);
            } else {
                chatUpgradePopup.setVisibility(View.VISIBLE);
                chatUpGradeLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageSent(final Events.MessageSent sentMessageModel) {
        if (isForeground)
            getChatList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewIncomingMessages(final Events.NewIncomingChatMessage incomingChatMessage) {
        // During the first-time message check, single incoming messages do not each trigger a
        // query; the list is refreshed by other triggers such as onResume or the backup COMPLETED
        // event.
        if (isForeground && !XMPPHelper.isCheckingFirstTime)
            getChatList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // activity and context hold the same host object; both are used by the listeners and
        // dialogs below.
        context = getActivity();
        handler = new Handler(Looper.getMainLooper());
        handlers = new Handler(Looper.getMainLooper());

        // Background looper thread that loads the conversation list
        HandlerThread handlerThread = new HandlerThread("ChatListLoader");
        handlerThread.start();
        // getLooper waits until the thread's looper is prepared, so handlerBg is set before
        // onResume uses it.
        handlerBg = new Handler(handlerThread.getLooper());

        // LinkMovementMethod makes any links in the empty-state text respond to taps.
        textViewEmptyLayoutText.setText("" + activity.getString(R.string.empty_chat_list));
        textViewEmptyLayoutText.setMovementMethod(LinkMovementMethod.getInstance());
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_letter);
        // Registering here rather than in onCreate means events sent before the views and adapter
        // exist are not delivered to this fragment.
        GlobalBus.getBus().register(this);
        dataBase = DataBase.getInstance(context);
        actionModeCallback = new ActionModeCallback();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerViewChats.setLayoutManager(layoutManager);
        // Not fixed-size because the item count changes with every reload and delete.
        recyclerViewChats.setHasFixedSize(false);
        chatAdapter = new ChatAdapter(context, this, this);
        recyclerViewChats.setAdapter(chatAdapter);

        recyclerViewChatsSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utility.hideSoftKeyboard(activity);
                // Returning false lets the RecyclerView still handle the touch for scrolling and
                // clicks after the keyboard is hidden.
                return false;
            }
        });

        recyclerViewChats.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utility.hideSoftKeyboard(activity);
                return false;
            }
        });
        autoEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                String query = s.toString();
                // Searching starts at two characters. For example, "ab" becomes the pattern
                // "%ab%", which SQL LIKE matches anywhere in the field. One character or an empty
                // query returns to the main list. Both queries run synchronously on the UI thread
                // inside the watcher.
                if (query.length() > 1) {
                    handlers.removeCallbacksAndMessages(null);
                    // Conversations and group messages are searched separately, and both lists go
                    // to the search adapter together with the raw query.
                    List<ConversationData> emp = MyuApplication.getChatDataBase().chatConversationDao().getChatConversationDialogsSearch("%" + query + "%");
                    List<MessageData> messageData = MyuApplication.getChatDataBase().chatMessageDao().searchGroupMessages("%" + query + "%");

                    ll_main.setVisibility(View.GONE);
                    ll_search.setVisibility(View.VISIBLE);

                    // When both results are empty the search panel is still shown, the adapter is
                    // not created, and an existing one is cleared.
                    if (emp.isEmpty() && messageData.isEmpty()) {
                        if (chatListSearchAdapter != null)
                            chatListSearchAdapter.setData(emp, messageData, query);
                        return;
                    }
                    // The search adapter is created lazily on the first non-empty result, and
                    // later searches reuse it through setData.
                    if (chatListSearchAdapter == null) {
                        recyclerViewChatsSearch.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerViewChatsSearch.setHasFixedSize(false);
                        // In the search list a tap opens the chat directly and a long press does
                        // nothing, so search results never enter selection mode.
                        chatListSearchAdapter = new ChatListSearchAdapter(activity, new ChatAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View viewRoot, View view, ConversationData model, int position) {
                                ChattingActivity.openActivity(context, model);
                            }

                            @Override
                            public void onItemLongClick(View viewRoot, View view, ConversationData model, int position) {

                            }
                        });
                        recyclerViewChatsSearch.setAdapter(chatListSearchAdapter);
                    }
                    chatListSearchAdapter.setData(emp, messageData,
                            query);

                } else {
                    // Shorter queries restore the main list but keep the search adapter and its
                    // last data.
                    ll_search.setVisibility(View.GONE);
                    ll_main.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageViewSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListVisible();
            }
        });

        // On the first-time load the backup panel is shown here and stays until a backup COMPLETED
        // event hides it.
        if (AppSharedPreferences.getInstance().isLoadingForFirstTime())
            layoutMessageBackup.setVisibility(View.VISIBLE);

        imageViewInfoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutInfo.setVisibility(View.GONE);
            }
        });

        // Premium users do not see the upgrade banner or its divider line.
        if (TempStorage.getUserDetailModel().isPremiumUser()){
            chatUpgradePopup.setVisibility(View.GONE);
            chatUpGradeLine.setVisibility(View.GONE);
        } else {
            chatUpgradePopup.setVisibility(View.VISIBLE);
            chatUpGradeLine.setVisibility(View.VISIBLE);
        }

        chatUpgradePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UpgradeAcountActivity.class);
                intent.putExtra("screen", 9);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads conversations off the main thread. Any load already waiting is removed before the new
     * one is queued, so a burst of events within the 400 ms delay ends in a single database query.
     * Until onActivityCreated has created handlerBg, a call queues nothing.
     */
    private void getChatList() {
        // The runnable to remove is the one queued by the previous call; without this step each
        // event in a burst would run its own query.
        if (runnableChatList != null && handlerBg != null) {
            handlerBg.removeCallbacks(runnableChatList);
        }
        LogUtils.debug("ChatConversations getChatList called...");
        runnableChatList = new Runnable() {
            @Override
            public void run() {
                // Runs on the ChatListLoader thread, so the database read does not block the UI.
                final List<ConversationData> chatModels = MyuApplication.getChatDataBase().chatConversationDao().getChatConversationDialogs();
                LogUtils.debug("ChatConversations total size : " + chatModels.size());
                // The adapter must be changed on the main thread, so the result is posted through
                // the RecyclerView.
                recyclerViewChats.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced wholesale and redrawn in full, then the empty-state
                        // layout is updated from the new contents.
                        chatAdapter.clearAddAllData(chatModels);
                        chatAdapter.notifyDataSetChanged();
                        checkEmptyData();
                    }
                });
            }
        };
        // Example: a call at t=0 queues the load for 400 ms; a second call at t=300 removes it and
        // queues a new one, so a single query runs at t=700.
        if (handlerBg != null)
            handlerBg.postDelayed(runnableChatList, 400);
    }

    /**
     * Inspects the second model when there is more than one, otherwise the first. Room type 0
     * takes the user's full name and type 1 the group name; any other type leaves the name null
     * and yields false. A null or empty list yields true. Example: three models where index 1 is
     * type 1 with an empty group name gives false.
     */
    private boolean hasValidUserInfo(List<ChatModel> chatModels) {
        boolean valid = true;
        if (chatModels != null && !chatModels.isEmpty()) {
            ChatModel chatModel;
            if (chatModels.size() == 1)
                chatModel = chatModels.get(0);
            else chatModel = chatModels.get(1);

            String name = null;
            if (chatModel.getChatRoomType() == 0)
                name = chatModel.getUserModel().getFullName();
            else if (chatModel.getChatRoomType() == 1)
                name = chatModel.getGroupName();

            if (name == null || name.isEmpty())
                return false;
        }
        return valid;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void onPageChanged() {
    }


    @Override
    public void onItemClick(View viewRoot, View view, final ConversationData model, int position) {
        // The analytics screen view is recorded before the branch, so it fires for selection taps
        // as well as for opens.
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalScreenView(context.getString(R.string.mixpannal_origin), context.getString(R.string.mixpannal_existingchatconversation), context.getString(R.string.mixpannal_visitchatscreen));

        // Once anything is selected, a tap toggles selection instead of opening the chat.
        if (chatAdapter.getSelectedItemCount() > 0)
            enableActionMode(position);
        else {
            ChattingActivity.openActivity(context, model);
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, final ConversationData model, int position) {
        // A long press starts action mode if needed and toggles the pressed row.
        enableActionMode(position);
    }

    @Override
    public void onPageSelected() {
        if (isFirstTimeSelected) {
            isFirstTimeSelected = false;
        }
    }

    @Override
    public void onShowLastItem() {
    }

    /**
     * Starts action mode only when none is open, so later calls just toggle selection. The cast
     * requires the host to be an AppCompatActivity.
     */
    private void enableActionMode(int position) {
        if (actionMode == null)
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);

        toggleSelection(position);
    }

    /**
     * Toggles the row in the adapter, then updates action mode from the new count. Example: one
     * row selected and tapped again gives a count of 0, so finish runs and onDestroyActionMode
     * clears the state; two rows selected show the title "2".
     */
    private void toggleSelection(int position) {
        chatAdapter.toggleSelection(position, chatAdapter.getItem(position));

        int count = chatAdapter.getSelectedItemCount();
        if (count == 0)
            actionMode.finish();
        else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    /**
     * Drives the contextual action bar for selected conversations; its lifetime matches the static
     * actionMode.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @SuppressLint("RestrictedApi")
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_action_mode_chat_list, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The search bar is hidden while selecting and shown again in onDestroyActionMode.
            search_bar_layout.setVisibility(View.GONE);
            // The first menu item is shown only when exactly one conversation is selected.
            if (chatAdapter.getSelectedItemCount() > 1)
                menu.getItem(0).setVisible(false);
            else menu.getItem(0).setVisible(true);
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_read_unread:
                    markUnread();
                    mode.finish();
                    return true;
                case R.id.action_delete:
                    // The conversation is read from the adapter before mode.finish clears the
                    // selections; swapping these two calls would pass the cleared state to
                    // deleteChatConversation.
                    deleteChatConversation(chatAdapter.getDeletedConversation());
                    mode.finish();
                    return true;
                default:

                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reached through finish() or a dismiss by the system. Resetting the static field lets
            // enableActionMode start a new mode next time.
            actionMode = null;
            search_bar_layout.setVisibility(View.VISIBLE);
            chatAdapter.clearSelections();
        }
    }

    /**
     * The adapter updates the selected items first, then a refresh event is broadcast and the list
     * is redrawn.
     */
    private void markUnread() {
        chatAdapter.checkUnreadItem();
        EventBroadcastHelper.sendRefreshChatList();
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Static entry point that closes the selection mode from outside the fragment; it does nothing
     * when no mode is open.
     */
    public static void actionModeFinish() {
        if (actionMode != null)
            actionMode.finish();
    }

    /**
     * Delete chat
     **/
    @SuppressLint("CheckResult")
    private void deleteChatConversation(final ConversationData conversationData) {
        // Type 0 uses userInfo; type 1 uses groupChatInfo and branches on the group role. Each
        // branch acts only after the dialog's confirm button. Any other type or role does nothing.
        if (conversationData == null)
            return;
        if (conversationData.chatConversation.getConversationType() == 0) {
            DialogUtils.showBasic(context, String.format(context.getString(R.string.delete_chat_dialog), conversationData.userInfo.getName()), context.getString(R.string.delete), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // The row is removed from the adapter before the database delete, so the list
                    // updates at once, and the stored chat interaction for that user is dropped as
                    // well.
                    chatAdapter.getChatModels().remove(conversationData);
                    chatAdapter.notifyDataSetChanged();
                    checkEmptyData();
                    dataBase.deleteConversation(conversationData);
                    AppSharedPreferences.getInstance().removeChatInteraction(conversationData.userInfo.getId());
                    EventBroadcastHelper.sendRefreshChatList();

                    // The server delete runs only when the user id, turned into a string, matches
                    // the stored AI chat id ignoring case; for example, id 42 is compared as "42".
                    if (String.valueOf(conversationData.userInfo.getId()).equalsIgnoreCase(AppSharedPreferences.getInstance().getAiChatId())) {
                        RestServiceFactory.createService().deleteChat(TempStorage.getUserDetailModel().getId(), conversationData.userInfo.getId(), false)
                                .enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
                                    @Override
                                    public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> restResponse, ResponseModel<ExtraInfoMapModel> response) {
                                        // Only a successful response records the analytics screen
                                        // view; a failure is ignored.
                                        if (isSuccessFull(response)) {
                                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().
                                                    ScreenView(context.getString(R.string.cleavertap_chatconversation),
                                                            context.getString(R.string.delete),
                                                            context.getString(R.string.cleavartap_type));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String t) {

                                    }
                                });
                    }

                }
            });
        } else if (conversationData.chatConversation.getConversationType() == 1) {

            // Neither the owner path nor the user path changes the list or the database here; they
            // only send an IQ to the group's room JID, built from the group id plus
            // "@conference.localhost".
            if (conversationData.chatConversation.getGroupRole().equals("owner")) {

                DialogUtils.showBasic(context, context.getString(R.string.dialog_group_exit_owner), context.getString(R.string.exit_group), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EntityBareJid jid = null;
                        try {
                            // If parsing fails, jid stays null and the IQ is still built and sent
                            // with it.
                            jid = (EntityBareJid) JidCreate.bareFrom(conversationData.groupChatInfo.getId() + "@conference.localhost");
                        } catch (XmppStringprepException e) {
                            e.printStackTrace();
                        }
                        IQ_ChatGroupDeleted chatGroupDeleted = new IQ_ChatGroupDeleted(jid);
                        XMPPHelper xmppHelper = TempStorage.getXMPPHelper();
                        try {
                            // The listener is added before sending and inside the same try, so an
                            // exception while adding it skips sendStanza. The listener body is
                            // empty.
                            xmppHelper.connection.addStanzaIdAcknowledgedListener(chatGroupDeleted.getStanzaId(), new StanzaListener() {
                                @Override
                                public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

                                }
                            });
                            xmppHelper.connection.sendStanza(chatGroupDeleted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (conversationData.chatConversation.getGroupRole().equals("user")) {

                DialogUtils.showBasic(context, context.getString(R.string.dialog_group_exit), context.getString(R.string.exit_group), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        try {
                            EntityBareJid entityBareJid = (EntityBareJid) JidCreate.bareFrom(conversationData.groupChatInfo.getId() + "@conference.localhost");
                            // The unsubscribe IQ names the current user's id along with the
                            // group's room JID.
                            IQ_UserUnSubscriptionMe chatUserUnsubscribed = new IQ_UserUnSubscriptionMe(entityBareJid, TempStorage.getUserDetailModel().getId());
                            TempStorage.getXMPPHelper().connection.addStanzaIdAcknowledgedListener(chatUserUnsubscribed.getStanzaId(), new StanzaListener() {
                                @Override
                                public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                                }
                            });

                            TempStorage.getXMPPHelper().connection.sendStanza(chatUserUnsubscribed);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else if (conversationData.chatConversation.getGroupRole().equals("none")) {
                // Unlike the type-0 path, this one always calls the server delete, with true as
                // the third argument, and does not remove a stored chat interaction.
                DialogUtils.showBasic(context, String.format(context.getString(R.string.delete_chat_dialog), conversationData.groupChatInfo.getName()), context.getString(R.string.delete), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        chatAdapter.getChatModels().remove(conversationData);
                        chatAdapter.notifyDataSetChanged();
                        checkEmptyData();
                        dataBase.deleteConversation(conversationData);
                        EventBroadcastHelper.sendRefreshChatList();
                        RestServiceFactory.createService().deleteChat(TempStorage.getUserDetailModel().getId(), conversationData.groupChatInfo.getId(), true)
                                .enqueue(new RestCallBack<ResponseModel<ExtraInfoMapModel>>() {
                                    @Override
                                    public void onResponse(Call<ResponseModel<ExtraInfoMapModel>> call, Response<ResponseModel<ExtraInfoMapModel>> restResponse, ResponseModel<ExtraInfoMapModel> response) {
                                        if (isSuccessFull(response)) {
                                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().
                                                    ScreenView(context.getString(R.string.cleavertap_chatconversation),
                                                            context.getString(R.string.delete),
                                                            context.getString(R.string.cleavartap_type));

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseModel<ExtraInfoMapModel>> call, String t) {

                                    }
                                });
                    }
                });
            }
        }
    }
}
