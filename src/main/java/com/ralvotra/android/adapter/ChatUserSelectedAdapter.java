/*
 * Holds the users picked so far as a newest-first list and shows each one as a row built by
 * ChatUserSelectedViewHolder. addSelectedUser and removeSelectedUser change the list and send the
 * matching insert or remove notice, while getSelectedUser hands out the live list itself, so
 * callers see and can change the same data. The RecyclerView saved on attach lets an add scroll
 * back to the top.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ChatUserSelectedViewHolder;
import com.ralvotra.android.rest.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ChatUserSelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is the most recently added user; duplicates can occur, since adding does not
     * check for them.
     */
    private List<UserModel> user = new ArrayList<>();
    private ChatUserSelectedViewHolder.OnItemClickListener mItemClickListener;
    private Context context;
    private RecyclerView recyclerView;

    public ChatUserSelectedAdapter(Context context, ChatUserSelectedViewHolder.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * The new user goes in at index 0 and position 0 is notified, so the new row shows at the top;
     * before the adapter is attached the scroll is skipped.
     */
    public synchronized void addSelectedUser(UserModel model) {
        user.add(0, model);
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
        this.notifyItemInserted(0);
    }

    public synchronized void removeSelectedUser(UserModel model) {
        // Finds the first entry equal to the model by equals, so only one copy is removed; a model
        // not in the list is ignored.
        int pos = user.indexOf(model);
        if (pos != -1) {
            user.remove(pos);
            this.notifyItemRemoved(pos);
        }
    }

    public List<UserModel> getSelectedUser() {
        return user;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_grp_chat_select_user, null);
        return new ChatUserSelectedViewHolder(v1, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChatUserSelectedViewHolder) holder).bind(user.get(position), mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return user.size();
    }
}
