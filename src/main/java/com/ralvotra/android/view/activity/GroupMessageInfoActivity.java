/*
 * Shows one chat message and the users who have read it. onCreate reads the message from the
 * launching intent into a static field and renders it alone in a ChatMessageAdapter list that
 * stacks from the bottom. A second list is filled from the message's receipts. Every adapter
 * callback has an empty body, so taps and media actions on the message do nothing here; only the
 * back view responds.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.ChatMessageAdapter;
import com.ralvotra.android.adapter.UsersReadByAdapter;
import com.ralvotra.android.rest.model.ChatHeaderModel;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.MessageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All three listener roles are handed to the ChatMessageAdapter constructor as this.
 */
public class GroupMessageInfoActivity extends BaseActivity implements ChatMessageAdapter.OnItemClickHeadingListener,
         ChatMessageAdapter.OnShowLastItemListener, ChatMessageAdapter.OnItemClickMessageListener {

    @BindView(R.id.recyclerViewMessages)
    public RecyclerView recyclerViewMessages;

    @BindView(R.id.recyclerViewReadBy)
    public RecyclerView recyclerViewReadBy;

    private ChatMessageAdapter chatMessageAdapter;
    private DataBase dataBase;
    private Handler handler;
    /**
     * Read from the intent in onCreate, so a screen the system recreates after the process ended
     * still has its message.
     */
    public static ChatMessage chatMessageModel;
    private Runnable readByRunnable;

    private UsersReadByAdapter usersAdapter;

    /**
     * The message travels in the intent; this screen must be started through this method.
     */
    public static void openActivity(Context context, ChatMessage chatMessageModel) {
        context.startActivity(new Intent(context, GroupMessageInfoActivity.class).putExtra("chat_message_object", chatMessageModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message_info);
        ButterKnife.bind(this.activity);
        // The cast relies on openActivity having stored a ChatMessage under this key.
        chatMessageModel = (ChatMessage) getIntent().getSerializableExtra("chat_message_object");

        this.handler = new Handler();
        this.dataBase = DataBase.getInstance(this.context);

        this.recyclerViewMessages.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
        linearLayoutManager.setReverseLayout(false);
        // Stacking from the end places the single message at the bottom of its list.
        linearLayoutManager.setStackFromEnd(true);
        this.recyclerViewMessages.setLayoutManager(linearLayoutManager);

        List<MessageData> dbmMessages = new ArrayList<>();
        // Any type other than "chat" is passed as a group message (1); "chat" gives 0.
        int isGroup = !GroupMessageInfoActivity.chatMessageModel.getType().equals("chat") ? 1 : 0;
        this.chatMessageAdapter = new ChatMessageAdapter(this.context, this.activity, isGroup, 31, this, this, this);
        this.recyclerViewMessages.setAdapter(this.chatMessageAdapter);


        this.recyclerViewReadBy.setLayoutManager(new LinearLayoutManager(this.activity));
        // Not fixed size, since the number of readers varies from message to message.
        this.recyclerViewReadBy.setHasFixedSize(false);
        this.usersAdapter = new UsersReadByAdapter(this.context);
        this.recyclerViewReadBy.setAdapter(this.usersAdapter);

        this.recyclerViewMessages.setNestedScrollingEnabled(false);
        // Nested scrolling is off for both lists, so they scroll with their parent instead of
        // independently.
        this.recyclerViewReadBy.setNestedScrollingEnabled(false);

        // The adapter gets exactly one row: the shown message wrapped in a MessageData.
        this.chatMessageAdapter.addNewMessage(new MessageData(GroupMessageInfoActivity.chatMessageModel));
        this.chatMessageAdapter.notifyDataSetChanged();
        // The read-by list is filled only when the message has at least one receipt; otherwise it
        // stays empty.
        if (GroupMessageInfoActivity.chatMessageModel != null && GroupMessageInfoActivity.chatMessageModel.getReceipts() != null && !GroupMessageInfoActivity.chatMessageModel.getReceipts().isEmpty()) {
            List<ChatMessage.MessageReceipts> receiptsList = new ArrayList<>();
            receiptsList.addAll(GroupMessageInfoActivity.chatMessageModel.getReceipts());
            // Orders receipts by timestamp, ascending. Equal timestamps, and pairs that are not both
            // receipts, compare as equal.
            Collections.sort(receiptsList, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    if (obj1 instanceof ChatMessage.MessageReceipts && obj2 instanceof ChatMessage.MessageReceipts)
                        return Long.compare(((ChatMessage.MessageReceipts) obj1).getTimestamp(), ((ChatMessage.MessageReceipts) obj2).getTimestamp());
                    return 0;
                }
            });
            // Passing through a HashSet drops receipts that are equal under MessageReceipts'
            // equals and hashCode; the list then follows the set's iteration order.
            Set<ChatMessage.MessageReceipts> hashSet = new HashSet<>();
            hashSet.addAll(receiptsList);
            receiptsList.clear();
            receiptsList.addAll(hashSet);
            GroupMessageInfoActivity.this.usersAdapter.addUsers(receiptsList);
            GroupMessageInfoActivity.this.usersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty: loading more does nothing on this screen.
     */
    @Override
    public void onItemClick(View viewRoot, View view, ChatMessageAdapter.ChatItemLoadMore model, int position) {

    }

    /**
     * Empty: tapping or long-pressing the shown message does nothing here.
     */
    @Override
    public void onItemClick(View viewRoot, View view, MessageData model, int position) {
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, MessageData model, int position) {
    }


    @Override
    public void performSeenAnimation(int previouslySeenPosition, int currentlySeePosition) {
    }


    @Override
    public void refreshList(int cursor) {

    }

    /**
     * Media actions on the message (download, open, error, cancel, send) are ignored on this
     * screen.
     */
    @Override
    public void chatMediaOptionsDownload(View viewRoot, View view, MessageData messageItem, int position) {

    }

    @Override
    public void chatMediaOptionsOpen(View viewRoot, View view, MessageData messageItem, int position) {

    }

    @Override
    public void chatMediaOptionsError(View viewRoot, View view, MessageData messageItem, int position) {

    }

    @Override
    public void chatMediaOptionsCancel(View viewRoot, View view, MessageData messageItem, int position) {

    }

    @Override
    public void chatMediaOptionsSend(View viewRoot, View view, MessageData messageItem, int position) {

    }

    /**
     * Header taps and long presses are ignored as well.
     */
    @Override
    public void onItemClick(View viewRoot, View view, ChatHeaderModel model, int position) {

    }

    @Override
    public void onItemLongClick(View viewRoot, View view, ChatHeaderModel model, int position) {
    }


    /**
     * Scroll-edge callbacks do nothing, since the list holds only one message.
     */
    @Override
    public void onShowFirstItem(int cursor) {
    }

    @Override
    public void onShowLastItem() {
    }


    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View v) {
        GroupMessageInfoActivity.this.onBackPressed();
    }


}
