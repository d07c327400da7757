package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ChatConversationViewHolder;
import com.ralvotra.android.xmpp.room.models.ConversationData;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's conversations, newest first, with multi-selection for the chat list's action mode.
 * clearAddAllData may be called off the main thread: the new list is shown from the following
 * notifyDataSetChanged on.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final OnShowLastItemListener onShowLastItemListener;
    private final Gson gson = new Gson();

    private List<ConversationData> chatModels = new ArrayList<>();
    private volatile List<ConversationData> pendingChatModels;
    private final List<ConversationData> selectedData = new ArrayList<>();

    public ChatAdapter(Context context, OnItemClickListener onItemClickListener, OnShowLastItemListener onShowLastItemListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.onShowLastItemListener = onShowLastItemListener;
        // A list handed over by clearAddAllData replaces the shown one when the change is
        // announced, so the RecyclerView never sees a count that changed unannounced.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                List<ConversationData> pending = pendingChatModels;
                if (pending != null) {
                    pendingChatModels = null;
                    chatModels = pending;
                    selectedData.retainAll(pending);
                }
            }
        });
    }

    /**
     * The shown conversations; removing from it takes effect with the next notifyDataSetChanged.
     */
    public List<ConversationData> getChatModels() {
        List<ConversationData> pending = pendingChatModels;
        return pending != null ? pending : chatModels;
    }

    /**
     * Replaces all conversations; shown from the next notifyDataSetChanged.
     */
    public void clearAddAllData(List<ConversationData> list) {
        pendingChatModels = list == null ? new ArrayList<ConversationData>() : new ArrayList<>(list);
    }

    public ConversationData getItem(int position) {
        if (position < 0 || position >= chatModels.size())
            return null;
        return chatModels.get(position);
    }

    public int getSelectedItemCount() {
        return selectedData.size();
    }

    /**
     * Selects the conversation at the position, or deselects it when selected.
     */
    public void toggleSelection(int position, ConversationData conversationData) {
        if (conversationData == null)
            return;
        if (selectedData.contains(conversationData))
            selectedData.remove(conversationData);
        else
            selectedData.add(conversationData);
        notifyItemChanged(position);
    }

    public void clearSelections() {
        selectedData.clear();
        notifyDataSetChanged();
    }

    /**
     * The conversation the delete action applies to: the first selected one, or null.
     */
    public ConversationData getDeletedConversation() {
        return selectedData.isEmpty() ? null : selectedData.get(0);
    }

    /**
     * The read / unread action: a selected conversation with unread messages is marked read, one
     * without is marked unread (count -1, shown as a dot without number). Stored in the database.
     */
    public void checkUnreadItem() {
        for (ConversationData conversationData : selectedData) {
            int count = conversationData.chatConversation.getUnreadCount() == 0 ? -1 : 0;
            conversationData.chatConversation.setUnreadCount(count);
            try {
                MyuApplication.getChatDataBase().chatConversationDao().setUnreadCount(count,
                        conversationData.chatConversation.getConversationType(), conversationData.chatConversation.getConversationId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_conversation, parent, false);
        return new ChatConversationViewHolder(view, gson);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChatConversationViewHolder) holder).bind(selectedData, chatModels.get(position), position, onItemClickListener);
        if (position == chatModels.size() - 1 && onShowLastItemListener != null)
            onShowLastItemListener.onShowLastItem();
    }

    @Override
    public int getItemCount() {
        return chatModels.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View viewRoot, View view, ConversationData model, int position);

        void onItemLongClick(View viewRoot, View view, ConversationData model, int position);
    }

    /**
     * The list's last row was shown.
     */
    public interface OnShowLastItemListener extends com.ralvotra.android.adapter.OnShowLastItemListener {
    }
}
