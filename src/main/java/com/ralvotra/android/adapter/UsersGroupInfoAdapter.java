/*
 * Shows a group chat's participants with a header row giving their count and, for the group owner,
 * a trailing footer row for adding participants. data holds the displayed sequence (header,
 * participants, optional footer), while participants holds only the real users, so the count and
 * the size limit ignore the placeholder rows. setMeOwner must run before addUsers and before
 * holders are created. It decides whether the footer is added, and its ownership flag is passed
 * into each UserGroupInfoViewHolder at creation. Clicks on user rows and on the footer go to the
 * supplied listener.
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
import com.ralvotra.android.adapter.viewholder.UserGroupInfoViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.model.groupinfo.GroupChatUser;
import com.ralvotra.android.utils.TempStorage;

import java.util.ArrayList;
import java.util.List;

public class UsersGroupInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<GroupChatUser> data = new ArrayList<>();

    /**
     * Real users only; the header text and the group size limit are measured on this list.
     */
    private List<GroupChatUser> participants = new ArrayList<>();

    /**
     * Stays false unless setMeOwner matches the given user's id to the stored user detail id.
     */
    private boolean meOwner;

    private OnItemClickListener onItemClickListener;

    private GroupChatUser groupOwner;

    public class Header extends GroupChatUser {

    }

    public class Footer extends GroupChatUser {

    }

    private Header header = new Header();
    private Footer footer = new Footer();

    private float dp;

    public UsersGroupInfoAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebuilds data from scratch on each call, replacing earlier users; it does not notify, so the
     * caller must refresh the adapter.
     */
    public void addUsers(List<GroupChatUser> userModels) {
        data.clear();
        participants.clear();
        participants.addAll(userModels);
        data.add(header);
        data.addAll(participants);
        addFooter();
    }

    // The owner gets an "add participants" footer while the group is within its size limit.
    private void addFooter() {
        // When the current user is not the owner, data is left unchanged here. A group exactly at
        // the limit size still gets the footer because the test is less-or-equal; one more
        // participant removes it.
        if (meOwner) {
            if (participants.size() <= AppConstants.Limits.CHAT_GROUP_SIZE) {
                if (!data.contains(footer))
                    data.add(footer);
            } else {
                data.remove(footer);
            }
        }
    }

    /**
     * Removes the user from both lists so that the header count and the footer test both see the
     * smaller group, then redraws everything.
     */
    public void removeUser(GroupChatUser model) {
        data.remove(model);
        participants.remove(model);
        addFooter();
        notifyDataSetChanged();
    }

    public void setMeOwner(GroupChatUser userModel) {
        this.groupOwner = userModel;
        try {
            // If this lookup throws, the error is logged and meOwner keeps its previous value,
            // while groupOwner is already set.
            meOwner = userModel.getId() == TempStorage.getUserDetailModel().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            TextView textView = new TextView(this.context);
            textView.setText("");
            textView.setPadding(((int) (dp * 12)), 0, 0, (int) (12 * dp));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            return new HeaderViewHolder(textView);
        } else {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list_group_info, parent, false);
            // meOwner is read at creation time, so holders built before setMeOwner keep the old
            // value.
            return new UserGroupInfoViewHolder(contactView, meOwner, this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header gets type 1; the footer shares type 2 with user rows, so it uses the
        // same UserGroupInfoViewHolder and is told apart during binding.
        GroupChatUser model = data.get(position);
        if (model instanceof Header) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupChatUser model = data.get(position);
        // The Footer check must stay before the general bind, because a footer is also a
        // GroupChatUser.
        if (model instanceof Header) {
            ((HeaderViewHolder) holder).textViewHeader.setText(String.format(context.getString(R.string.participants), participants.size()));
        } else if (model instanceof Footer) {
            ((UserGroupInfoViewHolder) holder).bindFooter(onItemClickListener);
        } else
            ((UserGroupInfoViewHolder) holder).bind(model, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, View view, GroupChatUser model);

        void addParticipants();
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewHeader;

        public HeaderViewHolder(@NonNull TextView textView) {
            super(textView);
            this.textViewHeader = textView;
        }
    }
}
