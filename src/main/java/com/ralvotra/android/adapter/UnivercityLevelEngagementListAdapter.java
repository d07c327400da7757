/*
 * Shows universities ranked by engagement, with an optional "my school" row. getItemViewType
 * returns 1 for items flagged isMySchool, which are shown by MyViewHolderTop; all other items get
 * type 0 and MyViewHolder. Both holder types inflate the same layout. Binding a top row sets the
 * adapter-wide isMySchool flag. That flag shifts the serial numbers and header position of the
 * regular rows, and clearList resets it. Regular rows bound before any top row therefore use the
 * unshifted numbering. Clicks from both holder types go to the OnItemClickListener given to the
 * constructor.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.UnivercityEngagementLevelList;
import com.ralvotra.android.rest.model.BoardMemberModel;

import java.util.List;

public class UnivercityLevelEngagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UnivercityEngagementLevelList> univercityEngagementLevelLists;
    /**
     * Holds only the most recently created holder of this kind, not every one.
     */
    private MyViewHolder mvHolder;
    private MyViewHolderTop myViewHolderTop;
    private Context context;
    /**
     * Set by MyViewHolderTop.bind and cleared by clearList; MyViewHolder.bind reads it to number
     * its rows.
     */
    boolean isMySchool;

    public boolean isEmpty() {
        // A list holding a single item also counts as empty.
        if (univercityEngagementLevelLists.size() <= 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The loop keeps the last matching index, which is the item just appended at the end, so that
     * is the position notified as inserted.
     */
    public void addItems(UnivercityEngagementLevelList data) {
        // Appends at the end and, unlike the list overload, tells the RecyclerView about the
        // insert itself.
        univercityEngagementLevelLists.add(data);
        int index = 0;
        for (int i = 0; i < univercityEngagementLevelLists.size(); i++) {
            if (univercityEngagementLevelLists.get(i).getUniversityId()==data.getUniversityId()){
                index=i;
            }

        }
        notifyItemInserted(index);
    }

    public UnivercityLevelEngagementListAdapter(Context context, List<UnivercityEngagementLevelList> univercityEngagementLevelLists, OnItemClickListener onItemClickListener) {
        // The caller's list is kept as the backing list, so changes made to it elsewhere show up
        // on the next layout without a notify call.
        this.univercityEngagementLevelLists = univercityEngagementLevelLists;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }



    /**
     * Does not notify the adapter, so the caller must call notifyDataSetChanged afterwards.
     * Exceptions, such as one from a null list, are printed and swallowed.
     */
    public void addItems(List<UnivercityEngagementLevelList> data) {
        try {
            // Both branches append data at the end; addAll(size, data) and addAll(data) insert at
            // the same place.
            if (!univercityEngagementLevelLists.isEmpty()) {
                univercityEngagementLevelLists.addAll(univercityEngagementLevelLists.size(), data);
            } else {
                this.univercityEngagementLevelLists.addAll(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearList() {
        univercityEngagementLevelLists.clear();
        // Resetting the flag means the next data set numbers its rows from 1 until a top row is
        // bound again.
        isMySchool=false;
        notifyDataSetChanged();
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public UnivercityEngagementLevelList getItem(int position) {
        try {
            return univercityEngagementLevelLists.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return univercityEngagementLevelLists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a regular row and any other type gets the top holder; the layout is the same,
        // and only the binding differs.
        if (viewType == 0) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_engagementlevel, parent, false);
            mvHolder = new MyViewHolder(v1);
            return mvHolder;
        } else {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_engagementlevel, parent, false);
            myViewHolderTop = new MyViewHolderTop(v1);
            return myViewHolderTop;
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Every item flagged isMySchool gets type 1, whatever its position.
        if (getItem(position).isMySchool()) {
            return 1;
        } else {
            return 0;
        }
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            int totalItemCount = getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The top holder reads the adapter's onItemClickListener field directly, so it is not
        // passed in here.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, holder, onItemClickListener);
        } else if (holder instanceof MyViewHolderTop) {
            ((MyViewHolderTop) holder).bind(getItem(position), position);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.textViewHeaderTitle)
        public TextView textViewHeaderTitle;

        @BindView(R.id.textViewSchoolName)
        public TextView textViewSchoolName;


        @BindView(R.id.textViewSchoolCount)
        public TextView textViewSchoolCount;


        @BindView(R.id.textViewSchoolSeriol)
        public TextView textViewSchoolSeriol;


        @BindView(R.id.viewBottom)
        public View viewBottom;


        @BindView(R.id.relativeSchool)
        public RelativeLayout relativeSchool;
        public View viewRoot;

        public MyViewHolder(View view) {
            super(view);
            viewRoot = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Example: with a my-school row at position 0 and isMySchool set, the row at position 1
         * shows the "schools" header and serial "1  ". Without that row, position 0 shows the
         * header and serial "1  ".
         */
        public void bind(final UnivercityEngagementLevelList univercityEngagementLevelList, final int position, RecyclerView.ViewHolder holder, final OnItemClickListener onItemClickListener) {
            // The "schools" header sits on the first regular row, after the "my school" row when present
            if (position == 1 && isMySchool) {
                textViewHeaderTitle.setText(R.string.schools);
                textViewHeaderTitle.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                textViewHeaderTitle.setText(R.string.schools);
                textViewHeaderTitle.setVisibility(View.VISIBLE);
            } else {
                textViewHeaderTitle.setVisibility(View.GONE);
            }

            if (position == univercityEngagementLevelLists.size() - 1) {
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewBottom.setVisibility(View.VISIBLE);
            }
            // MarginLayoutParams margins are in pixels, so the 45 left margin does not scale with
            // screen density.
            setMargins(viewBottom,45,0,0,0);

            if (isMySchool) {
                // The my-school row takes position 0, so the list position is already the serial
                // number of a regular row. The two trailing spaces pad the text.
                textViewSchoolSeriol.setText(position + "  ");
                textViewSchoolName.setText(univercityEngagementLevelList.getUniversityName());


            } else {
                textViewSchoolSeriol.setText((position + 1) + "  ");

                textViewSchoolName.setText(univercityEngagementLevelList.getUniversityName());

            }

            // Concatenating with "" makes this a String, so setText always treats it as text and
            // never as a resource id.
            textViewSchoolCount.setText("" + univercityEngagementLevelList.getEngagement());


            // The listener is replaced on each bind, so a recycled row reports the item and
            // position it was last bound to.
            relativeSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItemClickListener.onItemClick(viewRoot, relativeSchool, univercityEngagementLevelList, position);

                }
            });


        }
    }

    /**
     * Shows the user's own school. It has no viewBottom field, unlike the regular row.
     */
    class MyViewHolderTop extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewHeaderTitle)
        public TextView textViewHeaderTitle;

        @BindView(R.id.textViewSchoolName)
        public TextView textViewSchoolName;


        @BindView(R.id.textViewSchoolCount)
        public TextView textViewSchoolCount;


        @BindView(R.id.textViewSchoolSeriol)
        public TextView textViewSchoolSeriol;

        @BindView(R.id.relativeSchool)
        public RelativeLayout relativeSchool;
        public View rootView;

        public MyViewHolderTop(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        public void bind(final UnivercityEngagementLevelList univercityEngagementLevelList, final int position) {
            // Every bind sets the adapter-wide flag, so regular rows bound afterwards use the
            // shifted numbering.
            isMySchool = true;
            textViewHeaderTitle.setText(R.string.my_school);


            // The serial comes from the item's own getPosition value, not from its place in this
            // list.
            textViewSchoolSeriol.setText(univercityEngagementLevelList.getPosition() + "  ");
            textViewSchoolName.setText(univercityEngagementLevelList.getUniversityName());

            textViewSchoolCount.setText("" + univercityEngagementLevelList.getEngagement());


            relativeSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(rootView, relativeSchool, univercityEngagementLevelList, position);
                }
            });

        }
    }




    public interface OnItemClickListener {
        /**
         * Receives the row's root view, the clicked RelativeLayout, the item and its adapter
         * position.
         */
        void onItemClick(View view, View v, UnivercityEngagementLevelList item, int position);

        void onItemLongClick(View view, View sharedView, BoardMemberModel item, int position);

    }

    /**
     * Set only in the constructor; a click on any row calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;





    /**
     * Does nothing unless the view's layout params support margins. requestLayout makes the new
     * margins take effect.
     */
    private void setMargins (View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

}
