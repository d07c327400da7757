/*
 * Lists the users who have read a chat message, one row per read receipt, using the shared user
 * row layout. addUsers replaces the whole list and refreshes. Each bound row shows the receipt
 * with its time and has a divider on every row except the last.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.UserViewHolder;
import com.ralvotra.android.xmpp.room.models.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class UsersReadByAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<ChatMessage.MessageReceipts> data = new ArrayList<>();

    private float dp;

    public UsersReadByAdapter(Context context) {
        this.context = context;
        dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    /**
     * Clears first, so each call shows only the given receipts.
     */
    public void addUsers(List<ChatMessage.MessageReceipts> userModels) {
        data.clear();
        data.addAll(userModels);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
        return new UserViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A failing bind is logged, and the divider is still set for the row.
        try {
            ((UserViewHolder) holder).bindWithTime(data.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With 3 receipts, position 2 gives 3 == 3, so its divider is hidden; INVISIBLE keeps the
        // divider's space in the layout, unlike GONE.
        if ((position + 1) == getItemCount())
            ((UserViewHolder) holder).layoutDivider.setVisibility(View.INVISIBLE);
        else
            ((UserViewHolder) holder).layoutDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
