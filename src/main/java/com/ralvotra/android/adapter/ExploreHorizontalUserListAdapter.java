/*
 * Supplies one horizontal carousel of users, followed by a trailing progress row. addItems grows
 * the models list and keeps one progress UserModel last. getItemViewType turns that row into a
 * HorizontalProgressViewHolder and each other entry into a HorizontalUserViewHolder. Binding the
 * last position calls onShowLastUserItem so the caller can fetch more, and listEnd sets the
 * trailing row's end flag so its spinner hides. addItems does not notify, so callers such as
 * ExploreAdapter call notifyDataSetChanged after it.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.viewholder.HorizontalUserViewHolder;
import com.ralvotra.android.adapter.viewholder.HorizontalUsersListViewHolder;
import com.ralvotra.android.rest.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreHorizontalUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private HorizontalUserViewHolder.OnItemClickListener onItemClickListener;
    private ArrayList<UserModel> models = new ArrayList<>();
    private String type;
    private HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastItemListener;
    private final RefrenceWrapper referenceRapper;


    public ExploreHorizontalUserListAdapter(Context context, String type, HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastItemListener, HorizontalUserViewHolder.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.type = type;
        this.onShowLastItemListener = onShowLastItemListener;
        referenceRapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    /**
     * The first call appends the users and then a new progress UserModel, and later calls insert
     * before the last index. For example, [a, b, P] plus [c] becomes [a, b, c, P]. An empty first
     * batch still yields [P].
     */
    public void addItems(List<UserModel> models){
        try {
            if (!this.models.isEmpty() ) {
                // insert before the trailing progress item
                this.models.addAll(this.models.size()-1, models);
            } else {
                this.models.addAll(models);
                this.models.add(new UserModel(true, false));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the list-end flag on whichever item is last, normally the progress row, so its holder
     * hides the spinner. Does nothing when the list is empty.
     */
    public void listEnd(){
        if(!models.isEmpty()) {
            try {
                models.get(models.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null instead of throwing for an out-of-range position, after printing the stack
     * trace.
     */
    public UserModel getItem(int position){
        try {
            return models.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int getItemCount() {
        try {
            return models.size();
        } catch (Exception e){
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_first, parent, false);
            return new HorizontalUserViewHolder(view, type);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_vertical, parent, false);
            return new HorizontalProgressViewHolder(view);
        }

    }

    /**
     * The progress row is type 1 and each user is type 0, matching the two branches of
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        UserModel model = getItem(position);
        if(!model.isProgressItem)
            return 0;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding the last position asks the caller for more users; exceptions from the listener
        // are printed and ignored.
        try {
            if (position == (getItemCount() - 1)) {
                if (onShowLastItemListener != null)
                    onShowLastItemListener.onShowLastUserItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(holder instanceof HorizontalUserViewHolder)
            ((HorizontalUserViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        else if(holder instanceof HorizontalProgressViewHolder)
            ((HorizontalProgressViewHolder)holder).bind(getItem(position), position);
    }

    public interface OnShowLastItemListener {
        void onShowLastItemSuggested();
    }



    class HorizontalProgressViewHolder  extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        public View rootView;

        /**
         * ButterKnife.bind fills the annotated progressBar and textViewProgress fields from the
         * view, and bind relies on both being set.
         */
        public HorizontalProgressViewHolder(View view) {
            super(view);

            rootView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Both branches hide the text, so only the spinner depends on the flag: it is visible
         * while more users may load and gone once listEnd has run.
         */
        public void bind(UserModel model, int position){

            if (!model.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
