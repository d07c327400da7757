/*
 * Lets the user pick participants for a new group chat, or for adding to an existing one, from a
 * paged and searchable user list loaded from the server. The static openActivity overloads store
 * the launch state in static fields that onCreate reads: a preselected user, or the existing
 * subscribers and group info. Search text is debounced, then hitApiToUser fetches a page, drops
 * existing members and appends the rest to the list adapter, whose last-item callback requests the
 * next page. Taps in either list go through selectUser, which toggles the user in both adapters,
 * enforces the size limit and refreshes the subtitle. Continue either opens the next
 * group-creation step or broadcasts the picks and closes.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ChatUserListAdapter;
import com.ralvotra.android.adapter.ChatUserSelectedAdapter;
import com.ralvotra.android.adapter.viewholder.ChatUserListViewHolder;
import com.ralvotra.android.adapter.viewholder.ChatUserSelectedViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.rest.model.groupinfo.GroupChatUser;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CreateGroupChatSelectUserActivity extends BaseActivity implements ChatUserListAdapter.OnShowLastItemListener, ChatUserListViewHolder.OnItemClickListener, ChatUserSelectedViewHolder.OnItemClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;
    @BindView(R.id.recyclerViewSelectedUsers)
    public RecyclerView recyclerViewSelectedUsers;
    @BindView(R.id.textViewContinue)
    public TextView textViewContinue;
    private ChatUserListAdapter chatUserListAdapter;
    private ChatUserSelectedAdapter chatUserSelectedAdapter;
    /**
     * Holds the in-flight user request so that a new request or onDestroy can cancel it, and stale
     * pages never reach the adapter.
     */
    private Call<ResponseModel<List<UserModel>>> universityListResponseCall;

    private TextView textViewSubtitle;
    private TextView textViewTitle;
    /**
     * Launch state kept in static fields: openActivity sets them before the activity starts and
     * onCreate reads them, and they persist beyond any single instance until overwritten or
     * cleared.
     */
    private static UserModel userModel;
    private static List<GroupChatUser> subscribers;
    private static GroupChatInfo groupInfo;
    /**
     * Ids of existing members, built only when subscribers were passed; while it is null, results
     * are not filtered.
     */
    private List<Integer> subscribersIds;
    private int CHAT_GROUP_SIZE = AppConstants.Limits.CHAT_GROUP_SIZE;

    /**
     * Next page to request; reset to 0 when the query changes and advanced only after a non-empty
     * page.
     */
    private int pageCount;
    private int limit = 20;
    /**
     * Starts at limit so the first request passes the totalCount > 0 guard; afterwards it holds
     * the size of the last non-empty page, which is at least 1.
     */
    private int totalCount = limit;
    /**
     * Query whose results the list currently shows; it changes only when a response arrives, and
     * new text is compared with it to decide whether to clear the list.
     */
    private String searchedKeywords = "";
    private Handler handler;
    /**
     * Pending debounced search, kept so the next keystroke or onDestroy can remove it.
     */
    private Runnable searchRunnable;

    public CreateGroupChatSelectUserActivity() {
    }

    /**
     * Starts a fresh group with no existing subscribers.
     */
    public static void openActivity(Context mContext) {
        subscribers = null;
        mContext.startActivity(new Intent(mContext, CreateGroupChatSelectUserActivity.class));
    }

    /**
     * Starts a fresh group with user preselected; onCreate selects it once the adapters exist.
     */
    public static void openActivity(Context mContext, UserModel user) {
        subscribers = null;
        userModel = user;

        mContext.startActivity(new Intent(mContext, CreateGroupChatSelectUserActivity.class));
    }

    /**
     * Adds to an existing group; these subscribers are filtered out of the results and count
     * toward the size limit.
     */
    public static void openActivity(Context mContext, List<GroupChatUser> allSubscribers, GroupChatInfo info) {
        subscribers = allSubscribers;
        groupInfo = info;

        mContext.startActivity(new Intent(mContext, CreateGroupChatSelectUserActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_chat_select_user);
        // Views must be bound before the toolbar and recycler views are used below.
        ButterKnife.bind(activity);
        // Creates textViewTitle and textViewSubtitle, so this has to run before any setSubtitle
        // call.
        setCustomToolBar();

        // Created on the main thread, so debounced searches run there and can update the adapters
        // directly.
        handler = new Handler();

        chatUserListAdapter = new ChatUserListAdapter(context, this, this);
        recyclerViewUsers.setAdapter(chatUserListAdapter);

        chatUserSelectedAdapter = new ChatUserSelectedAdapter(context, this);
        recyclerViewSelectedUsers.setAdapter(chatUserSelectedAdapter);
        recyclerViewSelectedUsers.setItemAnimator(new DefaultItemAnimator());

        // Continue stays disabled until selectUser leaves at least one user selected.
        textViewContinue.setEnabled(false);
        // The empty query equals the initial searchedKeywords, so the first load requests page 0
        // without clearing the list.
        hitApiToUser("");

        if (subscribers != null) {
            subscribersIds = new ArrayList<>();
            for (GroupChatUser user : subscribers) {
                subscribersIds.add(user.getId());
            }
            // The subtitle counts existing members minus one; for example, 5 subscribers show 4.
            setSubtitle(subscribersIds.size() - 1);
        } else {
            setSubtitle(0);
        }

        // Runs after the adapters are set, so the preselected user appears in both lists.
        if (userModel != null) {
            selectUser(userModel);
        }

    }

    @OnClick(R.id.textViewContinue)
    public void textViewContinue(View v) {
        // With no existing members this is a new group: the activity is pushed onto
        // CreateGroupChatActivity.stepsStack, the selected users go to the next step, and
        // userModel is cleared so a later launch does not reselect it. Otherwise the picks are
        // broadcast together with groupInfo and this screen closes.
        if (subscribers == null || subscribers.isEmpty()) {
            userModel = null;
            CreateGroupChatActivity.stepsStack.add(activity);
            CreateGroupChatActivity.openActivity(context, chatUserSelectedAdapter.getSelectedUser());
        } else {
            EventBroadcastHelper.selectedParticipants(chatUserSelectedAdapter.getSelectedUser(), groupInfo);
            finish();
        }
    }

    /**
     * A size of 0 shows the new-group title; any other size shows the member chooser with the size
     * and CHAT_GROUP_SIZE formatted by AppConstants.formatNumber.
     */
    private void setSubtitle(int size) {
        if (size == 0) {
            textViewTitle.setText(R.string.new_group);
            textViewSubtitle.setText(getString(R.string.add_participants));
        } else {
            textViewTitle.setText(R.string.choose_member);
            textViewSubtitle.setText(String.format(getString(R.string.selected_from), AppConstants.formatNumber(context, size), AppConstants.formatNumber(context, CHAT_GROUP_SIZE)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_group_chat, menu);
        // Submits and every text change both go through the debounced search.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Debounces queries: each call removes the pending runnable and schedules a new one 500 ms
     * out, so typing "a", "ab" and "abc" within that window sends a single request, for "abc".
     */
    private void search(final String searchText) {
        if (searchRunnable != null)
            handler.removeCallbacks(searchRunnable);

        searchRunnable = new Runnable() {
            @Override
            public void run() {
                hitApiToUser(searchText);
            }
        };

        handler.postDelayed(searchRunnable, 500);
    }

    /**
     * Requests one page for searchText at pageCount and appends it to the list adapter. It is used
     * for the first load, for debounced searches, for the end-of-list callback and to skip pages
     * made up entirely of existing members.
     */
    private void hitApiToUser(final String searchText) {
        // Cancelling the previous call leaves only the latest request able to update the list.
        if (universityListResponseCall != null)
            universityListResponseCall.cancel();

        if (totalCount > 0) {
            // A different query starts over: page 0, the list-end flag reset and the rows removed
            // before the new page arrives.
            if (!searchText.equals(searchedKeywords)) {
                pageCount = 0;
                chatUserListAdapter.listEndReset();
                chatUserListAdapter.clearData();
                chatUserListAdapter.notifyDataSetChanged();
            }

            universityListResponseCall = RestServiceFactory.createService().getUserForChat(pageCount, searchText);
            universityListResponseCall.enqueue(new RestCallBack<ResponseModel<List<UserModel>>>() {
                @Override
                public void onFailure(Call<ResponseModel<List<UserModel>>> call, String message) {
                    // A failure only shows a toast; pageCount and the list stay unchanged, so a
                    // later call asks for the same page again.
                    ToastUtils.show(context, message);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<UserModel>>> call, Response<ResponseModel<List<UserModel>>> restResponse, ResponseModel<List<UserModel>> response) {
                    if (response.data != null && !response.data.isEmpty()) {
                        // pageCount changes only on a non-empty page, so later scrolling continues
                        // from the last page that returned users.
                        pageCount++;
                        totalCount = response.data.size();
                        // Recorded only on success, so the query-change check compares against
                        // what is actually shown.
                        searchedKeywords = searchText;

                        List<UserModel> users = response.data;
                        // When adding to an existing group, current members are dropped from the
                        // page; for example, a page of 20 containing 3 members adds 17 rows.
                        if (subscribersIds != null) {
                            users = new ArrayList<>();
                            for (UserModel user : response.data) {
                                if (!subscribersIds.contains(user.getId())) {
                                    users.add(user);
                                }
                            }

                            // every user on this page is already a member, load the next page
                            if (users.isEmpty()) {
                                hitApiToUser(searchText);
                            }
                        }

                        chatUserListAdapter.addItems(users);
                    } else if (response.data != null && response.data.isEmpty()) {
                        searchedKeywords = searchText;
                        chatUserListAdapter.listEnd();
                    }
                }
            });
        }
    }

    /**
     * Hides the default title and installs a custom action bar view that holds the title and
     * subtitle text views, with the up arrow shown.
     */
    private void setCustomToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.header_bg_color)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        View view = LayoutInflater.from(context).inflate(R.layout.tool_bar_create_group, null);
        textViewSubtitle = view.findViewById(R.id.textViewSubtitle);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onShowLastItem() {
        if (!chatUserListAdapter.isListEnded()) {
            hitApiToUser(searchedKeywords);
        }
    }

    @Override
    public void onItemClickChatUserList(View adapterView, View view, UserModel obj) {
        selectUser(obj);
    }

    /**
     * Long presses in either list are ignored.
     */
    @Override
    public void onItemLongClickChatUserList(View adapterView, View view, UserModel obj) {

    }

    @Override
    public void onItemClickChatUserSelected(View adapterView, View view, UserModel obj) {
        selectUser(obj);
    }

    @Override
    public void onItemLongClickChatUserSelected(View adapterView, View view, UserModel obj) {

    }

    /**
     * Toggles selectedUSer in both adapters together so they stay in step. Removing always goes
     * through. Adding requires AppConstants.supportsGroupChat, and an unsupported user returns
     * early, leaving the subtitle and Continue untouched. Adding past the size limit shows a toast
     * instead. Continue is enabled only while at least one user is selected.
     */
    private void selectUser(UserModel selectedUSer) {
        if (chatUserSelectedAdapter.getSelectedUser().contains(selectedUSer)) {
            chatUserListAdapter.removeSelectedUser(selectedUSer);
            chatUserSelectedAdapter.removeSelectedUser(selectedUSer);
            if (subscribers != null && !subscribers.isEmpty()) {
                // With existing members, the count shown is selected users plus members minus one,
                // the same basis onCreate used.
                setSubtitle(chatUserSelectedAdapter.getItemCount() + subscribers.size() - 1);
            } else {
                setSubtitle(chatUserSelectedAdapter.getItemCount());
            }
        } else {
            if (!AppConstants.supportsGroupChat(selectedUSer)) {
                ToastUtils.show(context, R.string.support_group_chat);
                return;
            } else if (subscribers != null && !subscribers.isEmpty()) {
                // Existing members count toward the limit: with 3 selected and 5 members the sum
                // is 8, and the add goes through only if 8 is at most CHAT_GROUP_SIZE.
                if (chatUserSelectedAdapter.getItemCount() + subscribers.size() <= CHAT_GROUP_SIZE) {
                    chatUserListAdapter.addSelectedUser(selectedUSer);
                    chatUserSelectedAdapter.addSelectedUser(selectedUSer);
                } else {
                    ToastUtils.show(context, String.format(context.getString(R.string.group_chat_participant_limit), "" + AppConstants.Limits.CHAT_GROUP_SIZE));
                }
                setSubtitle(chatUserSelectedAdapter.getItemCount() + subscribers.size() - 1);
            } else {
                // Without existing members, an add goes through while fewer than CHAT_GROUP_SIZE
                // users are selected.
                if (chatUserSelectedAdapter.getItemCount() < CHAT_GROUP_SIZE) {
                    chatUserListAdapter.addSelectedUser(selectedUSer);
                    chatUserSelectedAdapter.addSelectedUser(selectedUSer);
                } else {
                    ToastUtils.show(context, String.format(context.getString(R.string.group_chat_participant_limit), "" + AppConstants.Limits.CHAT_GROUP_SIZE));
                }
                setSubtitle(chatUserSelectedAdapter.getItemCount());
            }
        }

        if (chatUserSelectedAdapter.getItemCount() != 0) {
            textViewContinue.setEnabled(true);
        } else {
            textViewContinue.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so that a later launch without a user does not preselect this one.
        userModel = null;
    }

    @Override
    protected void onDestroy() {
        // Keeps a queued search from running after destruction and cancels any network request
        // still in flight.
        if (searchRunnable != null)
            handler.removeCallbacks(searchRunnable);
        if (universityListResponseCall != null)
            universityListResponseCall.cancel();
        super.onDestroy();
    }
}
