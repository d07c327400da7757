/*
 * Lists users to pick for a group chat, growing page by page through addItems. Binding the last
 * row asks the listener for another page until listEnd is called. Picked users sit in a separate
 * list, and adding or removing one redraws only that user's row, if it is loaded. Each holder
 * receives this adapter when it is created.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ChatUserListViewHolder;
import com.ralvotra.android.rest.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Users to pick for a group chat, loaded page by page: showing the last row asks for the next
 * page until listEnd() says there is none. Picked users are highlighted.
 */
public class ChatUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnShowLastItemListener onShowLastItemListener;
    private final ChatUserListViewHolder.OnItemClickListener onItemClickListener;

    private final List<UserModel> users = new ArrayList<>();
    /**
     * Matched by UserModel.equals; it can hold users that are not in the loaded list.
     */
    private final List<UserModel> selectedUser = new ArrayList<>();
    /**
     * Stops further page requests from onBindViewHolder while true.
     */
    private boolean listEnded;

    public ChatUserListAdapter(Context context, OnShowLastItemListener onShowLastItemListener, ChatUserListViewHolder.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends a page of users.
     */
    public void addItems(List<UserModel> items) {
        // The start is taken before appending; with 20 loaded and a page of 10, rows 20 to 29 are
        // inserted.
        int start = users.size();
        users.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clearData() {
        // Only the loaded users are dropped; the selection and the list-end flag are kept.
        users.clear();
    }

    public void addSelectedUser(UserModel userModel) {
        // A user already picked is not added twice, but its row is redrawn either way.
        if (!selectedUser.contains(userModel))
            selectedUser.add(userModel);
        notifyUser(userModel);
    }

    public void removeSelectedUser(UserModel userModel) {
        selectedUser.remove(userModel);
        notifyUser(userModel);
    }

    public List<UserModel> getSelectedUser() {
        return selectedUser;
    }

    private void notifyUser(UserModel userModel) {
        // Nothing is redrawn for a picked user who is not loaded.
        int position = users.indexOf(userModel);
        if (position != -1)
            notifyItemChanged(position);
    }

    /**
     * No further page exists.
     */
    public void listEnd() {
        listEnded = true;
    }

    /**
     * Lets binding the last row request pages again.
     */
    public void listEndReset() {
        listEnded = false;
    }

    public boolean isListEnded() {
        return listEnded;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user_search, parent, false);
        return new ChatUserListViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChatUserListViewHolder) holder).bind(users.get(position), onItemClickListener);
        // Fires on every bind of the last row while the list has not ended, so scrolling it back
        // into view can request the same page again.
        if (position == users.size() - 1 && !listEnded && onShowLastItemListener != null)
            onShowLastItemListener.onShowLastItem();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * The list's last row was shown; the next page may be loaded.
     */
    public interface OnShowLastItemListener extends com.ralvotra.android.adapter.OnShowLastItemListener {
    }
}
