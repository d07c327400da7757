/*
 * Holds one mixed list of search results, ConversationData and UserInfo objects in the order they
 * were added, and chooses each row's view type from the object's class. Conversation rows are
 * bound through RecentChatListViewHolder with the recent-chat adapter and its click listener. User
 * rows are bound through UserSearchChatForwardViewHolder with this adapter, the audio flag and
 * this adapter's listener. The add and clear methods do not notify the RecyclerView, so new
 * results show only after notifyDataChange.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.RecentChatListViewHolder;
import com.ralvotra.android.adapter.viewholder.UserSearchChatForwardViewHolder;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results of the forward screen: matching group conversations stored here, then users
 * found on the server. A conversation row is selected through the recent-chat list's adapter,
 * so both lists agree; a user row through this adapter's own selection.
 */
public class ChatForwardSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CONVERSATION = 0;
    private static final int TYPE_USER = 1;

    private final Context context;
    private final RecentChatListAdapter recentChatListAdapter;
    private final OnItemClickListener onItemClickListener;
    private final RecentChatListAdapter.OnItemClickListener onChatItemClickListener;

    /**
     * Conversations and users sit side by side in one list; the position of each row follows the
     * order of the add calls.
     */
    private final List<Object> data = new ArrayList<>();
    /**
     * Items are matched by contains and remove, that is by equals. A selection made in one search
     * marks a result in the next search only if the new object equals the old one.
     */
    private final List<Object> selectedList = new ArrayList<>();
    private boolean haveAudioMessage;

    public ChatForwardSearchAdapter(Context context, RecentChatListAdapter recentChatListAdapter, OnItemClickListener onItemClickListener,
                                    RecentChatListAdapter.OnItemClickListener onChatItemClickListener) {
        this.context = context;
        this.recentChatListAdapter = recentChatListAdapter;
        this.onItemClickListener = onItemClickListener;
        this.onChatItemClickListener = onChatItemClickListener;
    }

    public void addAllChatModels(List<ConversationData> chatModels) {
        data.addAll(chatModels);
    }

    public void addAllUserModels(List<UserInfo> userModels) {
        if (userModels != null)
            data.addAll(userModels);
    }

    /**
     * Empties the results; the selection is kept for the next search.
     */
    public void clearAll() {
        data.clear();
    }

    /**
     * Returns the list itself, so changes made through it show only after notifyDataChange.
     */
    public List<Object> getData() {
        return data;
    }

    public List<Object> getSelectedList() {
        return selectedList;
    }

    /**
     * Whether the messages being forwarded include a voice message, which some users can't play.
     */
    public void setHaveAudioMessage(boolean haveAudioMessage) {
        this.haveAudioMessage = haveAudioMessage;
    }

    public void toggleSelection(Object item) {
        if (selectedList.contains(item))
            selectedList.remove(item);
        else
            selectedList.add(item);
        // An item that is not among the current results still changes the selection, but no row is
        // redrawn for it.
        int position = data.indexOf(item);
        if (position != -1)
            notifyItemChanged(position);
    }

    public void notifyDataChange() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a ConversationData is treated as a user row, and onBindViewHolder
        // casts it to UserInfo.
        return data.get(position) instanceof ConversationData ? TYPE_CONVERSATION : TYPE_USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both row types inflate the same layout; only the holder class and what it is given
        // differ.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user_search, parent, false);
        if (viewType == TYPE_CONVERSATION)
            return new RecentChatListViewHolder(view, recentChatListAdapter);
        return new UserSearchChatForwardViewHolder(view, this, recentChatListAdapter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        if (holder instanceof RecentChatListViewHolder) {
            ((RecentChatListViewHolder) holder).bind((ConversationData) item, position, onChatItemClickListener);
        } else {
            ((UserSearchChatForwardViewHolder) holder).bind((UserInfo) item, haveAudioMessage, position, onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClickSearch(View view, View selectionView, Object model, int position);

        void onItemLongClickSearch(View view, View selectionView, Object model, int position);
    }
}
