/*
 * Lists users under a heading row that shows the participant count. The constructor puts a
 * placeholder Header instance at index 0, and addUsers appends users after it and refreshes. View
 * type, holder creation and binding all treat position 0 as the header and every other position as
 * a user row.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.UserViewHolder;
import com.ralvotra.android.rest.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<UserModel> data = new ArrayList<>();

    /**
     * Empty subclass used only as a placeholder so that the header occupies a slot in data.
     */
    public class Header extends UserModel {

    }

    private Header header = new Header();

    /**
     * Pixels per density-independent pixel on this screen; at a density of 2.0 it is 2, so the 8dp
     * header padding becomes 16px.
     */
    private float dp;

    public UsersAdapter(Context context) {
        this.context = context;
        data.add(header);
        dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    /**
     * Appends without clearing, so repeated calls add more users after the header.
     */
    public void addUsers(List<UserModel> userModels) {
        data.addAll(userModels);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            TextView textView = new TextView(this.context);
            textView.setText("");
            textView.setPadding(0, 0, 0, (int) (8 * dp));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            return new HeaderViewHolder(textView);
        } else {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
            return new UserViewHolder(contactView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The count excludes the header slot: with 3 users, getItemCount is 4 and the header reads
        // 3.
        if (position == 0) {
            ((HeaderViewHolder) holder).textViewHeader.setText(String.format(context.getString(R.string.participants), (getItemCount() - 1)));
        } else
            ((UserViewHolder) holder).bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header TextView built in code; type 2 inflates the user row layout.
        if (position == 0)
            return 1;
        else
            return 2;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewHeader;

        public HeaderViewHolder(@NonNull TextView textView) {
            super(textView);
            this.textViewHeader = textView;
        }
    }
}
