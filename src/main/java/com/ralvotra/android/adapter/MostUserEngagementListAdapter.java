/*
 * Feeds a RecyclerView with a ranked list of engaging users, one row per list entry, all built
 * from the same item layout. onCreateViewHolder inflates a row and wraps it in MyViewHolder, whose
 * bind fills the rank, name and engagement count and wires a click that reports the item and its
 * position to the OnItemClickListener given at construction. The adapter works directly on the
 * list passed in, and items are added or cleared through its methods. Only the single-item
 * addItems and clearList notify the RecyclerView; the list overload leaves notifying to the
 * caller.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.MostEngagingUserList;

import java.util.List;

public class MostUserEngagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<MostEngagingUserList> mostEngagingUserLists;
    private OnItemClickListener onItemClickListener;
    private MyViewHolder mvHolder;
    private Context context;

    /**
     * Counts a one-entry list as empty too, so both size 0 and size 1 return true.
     */
    public boolean isEmpty() {
        return mostEngagingUserLists.size() <= 1;
    }

    /**
     * Appends one entry and reports its row as inserted. lastPos becomes the index of the last
     * entry whose university id matches, which is the entry just appended.
     */
    public void addItems(MostEngagingUserList data) {
        mostEngagingUserLists.add(data);
        int lastPos =0;
        for (int i = 0; i < mostEngagingUserLists.size(); i++) {
            if (mostEngagingUserLists.get(i).getUniversityId() == data.getUniversityId()){
                lastPos = i;
            }
        }
        notifyItemInserted(lastPos);
    }

    /**
     * Keeps the caller's list reference, so later additions and clears change that same list
     * object.
     */
    public MostUserEngagementListAdapter(Context context,List<MostEngagingUserList> mostEngagingUserLists, OnItemClickListener onItemClickListener) {
        this.mostEngagingUserLists = mostEngagingUserLists;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    /**
     * Both branches append to the end, since inserting at index size equals a plain addAll. No
     * notify call follows, and any exception, such as from null data, is printed and not rethrown.
     */
    public void addItems(List<MostEngagingUserList> data) {
        try {
            if (!mostEngagingUserLists.isEmpty()) {
                mostEngagingUserLists.addAll(mostEngagingUserLists.size(), data);
            } else {
                mostEngagingUserLists.addAll(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearList() {
        mostEngagingUserLists.clear();
        notifyDataSetChanged();
    }

    /**
     * A position outside the list prints the stack trace and returns null rather than throwing.
     */
    public MostEngagingUserList getItem(int position) {
        try {
            return mostEngagingUserLists.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mostEngagingUserLists.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View rootView, View clickedView, MostEngagingUserList item,int position);
    }

    /**
     * Declared as an inner, non-static class so bind can read the outer adapter's list size.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewHeaderTitle)
        public TextView textViewHeaderTitle;
        @BindView(R.id.relativeSchool)
        public RelativeLayout relativeSchool;
        @BindView(R.id.textViewSchoolName)
        public TextView textViewSchoolName;
        @BindView(R.id.textViewSchoolCount)
        public TextView textViewSchoolCount;

        @BindView(R.id.textViewSchoolSeriol)
        public TextView textViewSchoolSeriol;

        @BindView(R.id.viewBottom)
        public View viewBottom;

        public View viewRoot;

        public MyViewHolder(View view) {
            super(view);
            viewRoot = view;
            ButterKnife.bind(this, view);
        }

        public void bind(final MostEngagingUserList mostEngaginguser, final int position, final RecyclerView.ViewHolder holder, final OnItemClickListener onItemClickListener) {
            // The header title is hidden on every row.
            textViewHeaderTitle.setVisibility(View.GONE);

            // Both branches make the divider visible, so it shows on every row, the last included.
            if (position == mostEngagingUserLists.size() - 1) {
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewBottom.setVisibility(View.VISIBLE);
            }
            // Gives the divider a left margin of 45 pixels and zero on the other sides.
            setMargins(viewBottom, 45, 0, 0, 0);

            // The int addition runs before the string join, so position 4 shows "5  " rather than
            // "41  ".
            textViewSchoolSeriol.setText( position + 1 + "  ");
            textViewSchoolName.setText(mostEngaginguser.getUser().getFullName());
            // Joining with an empty string makes setText take a String rather than an int
            // argument.
            textViewSchoolCount.setText(mostEngaginguser.getEngagement()+"");

            relativeSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the one captured when this row was last bound.
                    onItemClickListener.onItemClick(viewRoot, relativeSchool, mostEngaginguser, position);
                }
            });

        }

    }

    /**
     * Every position reports view type 0, so onCreateViewHolder builds one kind of row.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        MostEngagingUserList item = getItem(position);


        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int itemCount = getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onCreateViewHolder creates only MyViewHolder instances, so this check passes for every
        // holder this adapter made.
        if (holder instanceof MyViewHolder) {

            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.bind(getItem(position), position, holder, onItemClickListener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_engagementlevel, parent, false);
        // mvHolder is overwritten each time, holding only the most recently created holder.
        mvHolder = new MyViewHolder(view);
        return mvHolder;

    }

    /**
     * Margins change only when the view's layout params support them. requestLayout makes the new
     * values take effect.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
