/*
 * Lets the user pick chats or users to forward a list of chat messages to, received as the
 * serializable "MessageList" extra. On start, the recent-chat list is loaded from the local chat
 * database. Typing two or more characters in the toolbar search runs a server user search and a
 * local conversation search, and shows both in a second list in place of the first. A tap on
 * either list toggles the item in its adapter and copies that state into selectedForwardList,
 * whose names fill the bottom bar. The forward icon broadcasts a done event, then one forward
 * event per selected recipient, and closes the screen.
 */
package com.ralvotra.android.view.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ChatForwardSearchAdapter;
import com.ralvotra.android.adapter.RecentChatListAdapter;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChatForwardActivity extends BaseActivity implements RecentChatListAdapter.OnItemClickListener, ChatForwardSearchAdapter.OnItemClickListener, SearchView.OnQueryTextListener {

    public Dialog dialog;
    public TextView textViewNoData;
    public RecyclerView recyclerView;
    public LinearLayout layoutMain, layoutSearch;
    /**
     * Set in initUI when any message to forward has subject "chat_audio". It is still false when
     * first handed to the recent-chat adapter; the setter calls after the message scan pass the
     * computed value to both adapters.
     */
    private boolean haveAudioMessage;
    private RecyclerView recyclerViewChatsSearch;
    private RecentChatListAdapter recentChatListAdapter;
    private ChatForwardSearchAdapter chatForwardListAdapter;
    private AsyncTask asyncTaskChatList;
    private Handler handler;
    private MaterialDialog basicMessageSelectionLimit;
    /**
     * Holds ConversationData items (from the recent list or local search hits) and UserInfo items
     * (from server search hits), so setText and the forward click must accept both. The contains
     * checks in the click handlers keep each object in it at most once.
     */
    private List<Object> selectedForwardList = new ArrayList<>();
    /**
     * Every selected recipient is sent this whole list, not a share of it.
     */
    private List<ChatMessage> messageForwardList;
    private Toolbar toolbar;
    private SearchView searchView;
    private TextView textViewSelectedNames;
    private ImageView imageViewForward;
    private DataBase dataBase;
    /**
     * The latest server search, kept so the next keystroke can cancel it before starting a new
     * one.
     */
    private Call<ResponseModel<List<UserInfo>>> universityListResponseCall;
    private int limit = 20;
    private int totalCount = limit + 1;
    /**
     * Page number sent with every search request; nothing in this class moves it off 0.
     */
    private int pageCount = 0;
    private RelativeLayout snackBarLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatforward);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.header_bg_color)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.forward));
        // Must exist before initUI runs, because getChatList posts to it. Built with no argument,
        // it uses the looper of the thread running onCreate.
        handler = new Handler();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint(getString(R.string.explore_hint_search));
        searchView.setOnQueryTextListener(this);

        // Removes the default left margin of the search field inside the toolbar.
        LinearLayout searchEditFrame = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        ((LinearLayout.LayoutParams) searchEditFrame.getLayoutParams()).leftMargin = 0;
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.close);

        // setQuery with an empty string and no submit also fires onQueryTextChange with empty
        // text, which shows the main list as well; the explicit visibility swap here makes the
        // switch immediate.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setQuery("", false);
                layoutSearch.setVisibility(View.GONE);
                layoutMain.setVisibility(View.VISIBLE);
            }
        });

        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(getResources().getColor(R.color.transparent_10));
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search action closes the whole screen, not just the search field.
                activity.finish();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Searches only from two characters up. One character or empty text, including the empty
        // text set by the close button, returns to the recent-chat list.
        if (newText.length() > 1) {
            // The local search runs only inside the server callback. With no network, getUsers
            // returns without calling back, and the failure callback is empty, so in both cases
            // the search list keeps its previous contents.
            getUsers(newText, new OnComplete() {
                @Override
                public void onSuccess(List<UserInfo> list) {
                    chatForwardListAdapter.clearAll();
                    List<ConversationData> users;
                    // The % wrappers are SQL LIKE wildcards, so "an" becomes "%an%" and matches
                    // any value containing "an".
                    users = MyuApplication.getChatDataBase().chatConversationDao().getChatConversationDialogsSearch("%" + newText + "%");

                    // Drops type-0 conversations and the conversation whose user id equals the
                    // stored AI chat id. The i-- re-checks the same index, because the next
                    // element shifts into it after a removal. Example: types [0, 0, 1] lose both
                    // type-0 rows and keep the type-1 row.
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).chatConversation.getConversationType() == 0 || (users.get(i).userInfo != null && String.valueOf(users.get(i).userInfo.getId()).equalsIgnoreCase(AppSharedPreferences.getInstance().getAiChatId()))) {
                            users.remove(i);
                            i--;
                        }
                    }
                    chatForwardListAdapter.addAllChatModels(users);

                    for (ConversationData data : users) {
                        if (data.chatConversation.getConversationType() == 0 || (data.userInfo != null && String.valueOf(data.userInfo.getId()).equalsIgnoreCase(AppSharedPreferences.getInstance().getAiChatId()))) {
                            list.remove(data.userInfo);
                        }
                    }

                    // Server users are added after the local conversations, into the same adapter.
                    chatForwardListAdapter.addAllUserModels(list);
                    layoutMain.setVisibility(View.GONE);
                    layoutSearch.setVisibility(View.VISIBLE);

                    chatForwardListAdapter.notifyDataChange();
                }

                @Override
                public void onError(String error) {

                }
            });
        } else {
            layoutSearch.setVisibility(View.GONE);
            layoutMain.setVisibility(View.VISIBLE);
        }

        // Returning false leaves the SearchView to its default handling of the change.
        return false;
    }

    private void initUI() {
        dataBase = DataBase.getInstance(activity);
        textViewSelectedNames = (TextView) findViewById(R.id.tv_selecteduser);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewChatsSearch = (RecyclerView) findViewById(R.id.recyclerViewChatsSearch);
        layoutMain = (LinearLayout) findViewById(R.id.ll_main);
        layoutSearch = (LinearLayout) findViewById(R.id.ll_search);
        textViewNoData = (TextView) findViewById(R.id.textViewNoData);
        imageViewForward = (ImageView) findViewById(R.id.imageViewForward);
        snackBarLayout = (RelativeLayout) findViewById(R.id.snackBarLayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recentChatListAdapter = new RecentChatListAdapter(activity, this);
        recentChatListAdapter.setHaveAudioMessage(haveAudioMessage);
        recyclerView.setAdapter(recentChatListAdapter);

        recyclerViewChatsSearch.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewChatsSearch.setHasFixedSize(false);

        // The two adapters are linked both ways: here the search adapter gets the recent-chat
        // adapter, and the setter below gives the recent-chat adapter the search adapter.
        chatForwardListAdapter = new ChatForwardSearchAdapter(activity, recentChatListAdapter, this, this);
        recyclerViewChatsSearch.setAdapter(chatForwardListAdapter);
        recentChatListAdapter.setChatForwardListAdapter(chatForwardListAdapter);

        // Requires the caller to have put an ArrayList of ChatMessage under "MessageList". The
        // loop below also needs it non-null and every subject non-null.
        messageForwardList = (ArrayList<ChatMessage>) getIntent().getSerializableExtra("MessageList");
        for (ChatMessage chatMessage : messageForwardList) {
            if (chatMessage.getSubject().equals("chat_audio")) {
                haveAudioMessage = true;
            }
        }
        chatForwardListAdapter.setHaveAudioMessage(haveAudioMessage);
        recentChatListAdapter.setHaveAudioMessage(haveAudioMessage);

        imageViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The done event goes out before the per-recipient forward events. The activity
                // finishes straight after queuing the toast, so nothing here waits for the
                // forwards to complete.
                EventBroadcastHelper.sendForwardMessageDone();
                for (int i = 0; i < selectedForwardList.size(); i++) {
                    // Each recipient may be a ConversationData or a UserInfo, depending on which
                    // list it was picked from.
                    EventBroadcastHelper.sendForwardMessage(selectedForwardList.get(i), messageForwardList);
                }

                ToastUtils.show(activity, getString(R.string.forwarding_message));
                finish();
            }
        });

        getChatList(false, false);
    }

    /**
     * Reloads the recent-chat list from the local chat database, leaving out the AI chat, and
     * replaces the adapter's contents.
     */
    private void getChatList(final boolean updateChatListUsers, final boolean wasDoingBackup) {
        if (asyncTaskChatList != null) {
            asyncTaskChatList.cancel(true);
        }

        // The Runnable is queued on the handler's looper, so the database read and adapter refresh
        // run after onCreate has returned, on the thread that created the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<ConversationData> list;
                list = MyuApplication.getChatDataBase().chatConversationDao().getChatConversationDialogs();

                // The AI chat is not offered as a forward target
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).userInfo != null) {
                        if (String.valueOf(list.get(i).userInfo.getId()).equalsIgnoreCase(AppSharedPreferences.getInstance().getAiChatId())) {
                            list.remove(i);
                        }
                    }
                }

                // Clearing before addAll replaces the list instead of appending to it, so a reload
                // shows no duplicates.
                recentChatListAdapter.clear();
                recentChatListAdapter.addAll(list);
                recentChatListAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * A plain tap does exactly what a long press does: both toggle the chat's selection.
     */
    @Override
    public void onItemClickChatList(View view, View view1, ConversationData chatModel, int position) {
        onItemLongClickChatList(view, view1, chatModel, position);

    }

    /**
     * The adapter's selection state decides the outcome. After the toggle, selectedForwardList
     * gains or loses the item to match it. The bar and forward icon are shown while at least one
     * recipient is selected, and the names line is rebuilt only then.
     */
    @Override
    public void onItemLongClickChatList(View view, View view1, ConversationData chatModel, int position) {
        recentChatListAdapter.toggleSelection(chatModel);
        if (recentChatListAdapter.getSelectedChat().contains(chatModel)) {
            if (!selectedForwardList.contains(chatModel)) {
                selectedForwardList.add(chatModel);
            }
        } else {
            if (selectedForwardList.contains(chatModel)) {
                selectedForwardList.remove(chatModel);
            }
        }

        if (selectedForwardList.size() == 0) {
            snackBarLayout.setVisibility(View.GONE);
            imageViewForward.setVisibility(View.GONE);
        } else {
            snackBarLayout.setVisibility(View.VISIBLE);
            imageViewForward.setVisibility(View.VISIBLE);
            setText();
        }
    }

    /**
     * As in the recent list, a long press and a tap both toggle the selection.
     */
    @Override
    public void onItemLongClickSearch(View view, View view1, Object o, int position) {
        onItemClickSearch(view, view1, o, position);
    }

    /**
     * Same selection sync as onItemLongClickChatList, checked against the search adapter's
     * selected list. Here the item can be a ConversationData or a UserInfo.
     */
    @Override
    public void onItemClickSearch(View view, View view1, Object chatModel, int position) {
        chatForwardListAdapter.toggleSelection(chatModel);
        if (chatForwardListAdapter.getSelectedList().contains(chatModel)) {
            if (!selectedForwardList.contains(chatModel)) {
                selectedForwardList.add(chatModel);
            }
        } else {
            if (selectedForwardList.contains(chatModel)) {
                selectedForwardList.remove(chatModel);
            }
        }

        if (selectedForwardList.size() == 0) {
            snackBarLayout.setVisibility(View.GONE);
            imageViewForward.setVisibility(View.GONE);
        } else {
            snackBarLayout.setVisibility(View.VISIBLE);
            imageViewForward.setVisibility(View.VISIBLE);
            setText();
        }
    }

    /**
     * Starts a server search for keywords and hands the returned user list to onComplete. With no
     * network it shows a toast and never calls onComplete, success or error.
     */
    private void getUsers(String keywords, final OnComplete onComplete) {
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.showInternetFailure(activity, activity.getResources().getString(R.string.no_internet));
            return;
        }

        // Cancelling the older call keeps a slow earlier response from arriving after, and
        // overwriting, the newer query's results.
        if (universityListResponseCall != null) {
            universityListResponseCall.cancel();
        }
        universityListResponseCall = RestServiceFactory.createService().getChatSearchForwardTypeRequest(pageCount, keywords);

        universityListResponseCall.enqueue(new RestFulCallback<ResponseModel<List<UserInfo>>>() {
            @Override
            public void onFailure(String message) {
                onComplete.onError(message);
            }

            @Override
            public void onSuccess(Response<ResponseModel<List<UserInfo>>> response) {
                List<UserInfo> usersList = response.body().data;
                onComplete.onSuccess(usersList);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the dialog once and reuses it; show is skipped while it is already on screen.
     */
    private void showLimitDialog() {
        if (basicMessageSelectionLimit == null) {
            basicMessageSelectionLimit = DialogUtils.getBasicMessage(context, context.getString(R.string.user_selectionlimit));
        }
        if (!basicMessageSelectionLimit.isShowing()) {
            basicMessageSelectionLimit.show();
        }
    }

    /**
     * Joins the selected recipients' names with ", " in selection order, e.g. "Ann, Team" for a
     * user picked before a group. A UserInfo gives getName. A type-0 conversation gives its user's
     * full name, a type-1 conversation gives the group name, and any other type adds an empty
     * name.
     */
    private void setText() {
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < selectedForwardList.size(); i++) {
            String recipientName = "";
            if (selectedForwardList.get(i) instanceof UserInfo) {
                UserInfo userInfo = ((UserInfo) selectedForwardList.get(i));
                recipientName = userInfo.getName();
            } else if (selectedForwardList.get(i) instanceof ConversationData) {
                ConversationData chatConversationDialog = ((ConversationData) selectedForwardList.get(i));

                if(chatConversationDialog.chatConversation.getConversationType()==0) {
                    recipientName = chatConversationDialog.userInfo.getFullName();
                } else if(chatConversationDialog.chatConversation.getConversationType()==1) {
                    recipientName = chatConversationDialog.groupChatInfo.getName();
                }
            }

            if (i == 0) {
                temp.append(recipientName);
            } else {
                temp.append(", " + recipientName);
            }
        }
        textViewSelectedNames.setText(temp);
    }

    /**
     * Result callback for getUsers. onSuccess receives the user list from the response body's data
     * field.
     */
    interface OnComplete {
        public void onSuccess(List<UserInfo> list);

        public void onError(String message);
    }
}
