/*
 * Backs a horizontal RecyclerView of user cards that ends in one progress row and is fed page by
 * page. The owner calls addItems with each page, which keeps the progress row last, and calls
 * listEnd once no pages remain, which flags that row so its spinner hides. Binding the final
 * position calls onShowLastUserItem on the listener. getItemViewType reads isProgressItem from
 * each UserModel to choose between the user-card holder and the nested progress holder.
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
import com.ralvotra.android.adapter.viewholder.HorizontalUsersListNewsViewHolder;
import com.ralvotra.android.rest.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreHorizontalUserListNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private HorizontalUserViewHolder.OnItemClickListener onItemClickListener;
    private Context context;
    private final RefrenceWrapper referenceRapper;
    private String type;
    private HorizontalUsersListNewsViewHolder.OnShowLastItemListener onShowLastItemListener;

    /**
     * Users in display order, followed by a single progress item once any page has arrived;
     * addItems and listEnd rely on that item being last.
     */
    private ArrayList<UserModel> models = new ArrayList<>();

    public ExploreHorizontalUserListNewsAdapter(Context con, String type, HorizontalUsersListNewsViewHolder.OnShowLastItemListener onShowLastItemListener, HorizontalUserViewHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.context = con;
        this.type = type;
        this.onShowLastItemListener = onShowLastItemListener;
        referenceRapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    /**
     * Appends a page without notifying the RecyclerView. Example: on an empty list, [A, B] becomes
     * [A, B, P] with a new progress item P; a later [C] goes in at index size - 1 = 2, giving [A,
     * B, C, P].
     */
    public void addItems(List<UserModel> data) {
        try {
            if (!models.isEmpty()) {
                // Insert before the trailing progress item
                models.addAll(models.size() - 1, data);
            } else {
                models.addAll(data);
                models.add(new UserModel(true, false));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Flags the last item, which addItems keeps as the progress row, so its spinner hides, then
     * redraws all rows; an empty list is left alone.
     */
    public void listEnd() {
        if (!models.isEmpty()) {
            try {
                models.get(models.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs and returns null for an out-of-range position.
     */
    public UserModel getItem(int position) {
        try {
            return models.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        try {
            return models.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a user card built with the adapter's type string; any other value gets the
        // progress layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_first, parent, false);
            return new HorizontalUserViewHolder(view, type);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_vertical, parent, false);
            return new HorizontalProgressViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (!getItem(position).isProgressItem) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Fires whenever the final position is bound, usually the progress row, so showing
            // that row asks the owner for the next page; a rebind of that row fires it again.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastUserItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof HorizontalUserViewHolder) {
            ((HorizontalUserViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        } else if (holder instanceof HorizontalProgressViewHolder) {
            ((HorizontalProgressViewHolder) holder).bind(getItem(position), position);
        }
    }

    public interface OnShowLastItemListener {
        void onShowLastItemSuggested();
    }

    class HorizontalProgressViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public HorizontalProgressViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, rootView);
        }

        public void bind(UserModel invitationMessageModel, int position) {
            // textViewProgress stays hidden either way; only the spinner depends on
            // isProgressItemListEnd.
            if (!invitationMessageModel.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
