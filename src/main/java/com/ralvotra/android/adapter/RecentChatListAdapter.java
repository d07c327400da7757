/*
 * Backs a RecyclerView list of conversations and tracks which of them are selected. Every row uses
 * one layout and one holder type. Each holder is given this adapter, and at bind time it gets its
 * conversation and the click listener. toggleSelection flips a conversation in or out of the
 * selection and redraws its row here and, if one is set, in a linked forward-search adapter, so
 * both lists show the same selection. The audio-message flag is only stored here and read back by
 * callers.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.RecentChatListViewHolder;
import com.ralvotra.android.xmpp.room.models.ConversationData;

import java.util.ArrayList;
import java.util.List;

public class RecentChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ConversationData> chatModels;

    /**
     * Selected conversations, matched by List.contains and remove, so by equals. getSelectedChat
     * returns this same list rather than a copy.
     */
    private List<ConversationData> selectedChat = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private ChatForwardSearchAdapter chatForwardListAdapter;
    private boolean haveAudioMessage;

    public void setHaveAudioMessage(boolean haveAudioMessage) {
        this.haveAudioMessage = haveAudioMessage;
    }

    public void setChatForwardListAdapter(ChatForwardSearchAdapter chatForwardListAdapter) {
        this.chatForwardListAdapter = chatForwardListAdapter;
    }

    public RecentChatListAdapter(Context mContext, OnItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
        this.context = mContext;
        chatModels = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later clear() empties that same
     * list. Neither method notifies the RecyclerView, so callers must do it.
     */
    public void addAll(List<ConversationData> mPhotosModels) {
        this.chatModels = mPhotosModels;
    }

    public void clear() {
        chatModels.clear();
    }

    public boolean isHaveAudioMessage() {
        return haveAudioMessage;
    }

    public List<ConversationData> getData() {
        return chatModels;
    }

    public List<ConversationData> getSelectedChat() {
        return selectedChat;
    }

    /**
     * For a position outside the list this prints the stack trace and returns null instead of
     * throwing.
     */
    public ConversationData getItem(int position) {
        try {
            return chatModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return chatModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 0, so this branch is always the one taken.
        if (viewType == 0) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_explore_search, parent, false);

            RecentChatListViewHolder rcv = new RecentChatListViewHolder(itemLayoutView, this);
            return rcv;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecentChatListViewHolder) {
            ((RecentChatListViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        }
    }

    /**
     * Example: a conversation at index 3 here and at index 0 in the forward-search list causes
     * notifyItemChanged(3) here and notifyItemChanged(0) there. An index of -1 in either list
     * skips that redraw.
     */
    public void toggleSelection(ConversationData chatModel) {
        if (selectedChat.contains(chatModel)) {
            selectedChat.remove(chatModel);
        } else {
            selectedChat.add(chatModel);
        }
        int position = chatModels.indexOf(chatModel);
        if (position != -1) {
            notifyItemChanged(position);
        }
        if (chatForwardListAdapter != null) {
            position = chatForwardListAdapter.getData().indexOf(chatModel);
            if (position != -1) {
                chatForwardListAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Row callbacks, each carrying the tapped view, its selection view, the conversation and its
     * position.
     */
    public interface OnItemClickListener {
        void onItemClickChatList(View v, View selectionView, ConversationData chatModel, int position);

        void onItemLongClickChatList(View v, View selectionView, ConversationData chatModel, int position);
    }

}
