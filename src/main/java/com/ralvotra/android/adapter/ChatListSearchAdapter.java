/*
 * Builds the chat list's search results as one flat list of section titles and conversation rows,
 * and binds each row to its view. setData rebuilds the whole list on every call. Matched
 * conversations come first, under their heading. Each matched message is looked up in the chat
 * database, inside setData, to find its conversation, so the work grows with the number of
 * messages. The view type is chosen by the class of each item, and every conversation row also
 * receives the last query through bindSearch.
 */
package com.ralvotra.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ChatConversationViewHolder;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.MessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the chat list's search: the conversations whose user or group name matches, then
 * the text messages that match, each shown as its conversation with that message. Tapping either
 * opens the conversation.
 */
public class ChatListSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONVERSATION = 1;

    private final Activity activity;
    private final ChatAdapter.OnItemClickListener onItemClickListener;
    private final Gson gson = new Gson();

    /**
     * Section titles (String) and results (ConversationData) in display order.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Never filled; handed to every row's bind as its selection list.
     */
    private final List<ConversationData> noSelection = new ArrayList<>();
    /**
     * The query from the last setData, handed to every bound result row.
     */
    private String query = "";

    public ChatListSearchAdapter(Activity activity, ChatAdapter.OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows new results for the query; a message whose conversation is not stored here is left out.
     */
    public void setData(List<ConversationData> conversations, List<MessageData> messages, String query) {
        // A null query is stored as an empty string, so bindSearch never receives null.
        this.query = query == null ? "" : query;
        items.clear();
        // A heading is added only above a non-empty section; for example, 0 conversations and 2
        // resolved messages give [messages heading, row, row].
        if (conversations != null && !conversations.isEmpty()) {
            items.add(activity.getString(R.string.chat_search_conversations));
            items.addAll(conversations);
        }
        List<ConversationData> messageResults = new ArrayList<>();
        if (messages != null) {
            for (MessageData messageData : messages) {
                ConversationData conversationData = null;
                // A failed lookup is printed and treated like a missing conversation, so only that
                // message is skipped and the rest of the search still shows.
                try {
                    conversationData = MyuApplication.getChatDataBase().chatConversationDao()
                            .getChatConversationDialog(messageData.chatMessage.getConversationId(), messageData.chatMessage.getChatRoomType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conversationData == null)
                    continue;
                // the row shows the matching message instead of the conversation's last one
                conversationData.chatMessage = messageData.chatMessage;
                // The message's user and group info replace the stored ones only when present; a
                // null on the message keeps what the conversation row already had.
                if (messageData.userInfo != null)
                    conversationData.userInfo = messageData.userInfo;
                if (messageData.groupChatInfo != null)
                    conversationData.groupChatInfo = messageData.groupChatInfo;
                messageResults.add(conversationData);
            }
        }
        // The messages heading depends on how many messages resolved to a conversation, not on how
        // many were passed in.
        if (!messageResults.isEmpty()) {
            items.add(activity.getString(R.string.chat_search_messages));
            items.addAll(messageResults);
        }
        // Rows can change anywhere in the list, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String is a heading and anything else is drawn as a conversation, so items may hold
        // only String or ConversationData.
        return items.get(position) instanceof String ? TYPE_HEADER : TYPE_CONVERSATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(inflater.inflate(R.layout.item_chat_search_header, parent, false));
        return new ChatConversationViewHolder(inflater.inflate(R.layout.item_chat_conversation, parent, false), gson);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The holder's class matches the view type, since onCreateViewHolder makes a
        // HeaderViewHolder only for TYPE_HEADER.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).textViewHeader.setText((String) item);
        } else {
            ChatConversationViewHolder conversationViewHolder = (ChatConversationViewHolder) holder;
            conversationViewHolder.bind(noSelection, (ConversationData) item, position, onItemClickListener);
            conversationViewHolder.bindSearch(query);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the title view of a section heading row.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            textViewHeader = itemView.findViewById(R.id.textViewHeader);
        }
    }
}
