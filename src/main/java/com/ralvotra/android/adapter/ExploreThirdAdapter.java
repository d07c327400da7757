/*
 * Shows a paged list of news models in a RecyclerView, reusing NewsViewHolder for posts and its
 * own holder for the trailing progress row. Pages are inserted before a progress marker, listEnd
 * flags that marker, and binding the last position calls onShowLastItemNews to request more. Each
 * bound post has its virtual news id registered with MyuApplication. Click handling comes from the
 * NewsFeedListenerHelper given to the constructor.
 */
package com.ralvotra.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.NewsViewHolder;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.Response.NewsModel;

import java.util.List;

public class ExploreThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private OnShowLastItemListener onShowLastItemListener;
    private Context context;
    private NewsViewHolder.NewsOnItemClickListener listener;
    private List<NewsModel> newModels;

    public interface OnShowLastItemListener {
        void onShowLastItemNews();
    }

    public ExploreThirdAdapter(Context context, Activity activity, List<NewsModel> newsModelList, NewsFeedListenerHelper newsFeedListenerHelper, OnShowLastItemListener onShowLastItemListener) {
        this.newModels = newsModelList;
        this.activity = activity;
        // Only the click listener is taken from the helper; the helper itself is not kept.
        this.listener = newsFeedListenerHelper.getNewsOnItemClickListener();
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    public void addItems(List<NewsModel> newsModelList) {
        try {
            if (!this.newModels.isEmpty()) {
                List<NewsModel> list = this.newModels;
                // Pages go in front of the last element, the progress marker: with size 21, the
                // new items are inserted at index 20.
                list.addAll(list.size() - 1, newsModelList);
                return;
            }
            this.newModels.addAll(newsModelList);
            // First page: the items are added, then NewsModel(true, false) is appended as the
            // marker.
            this.newModels.add(new NewsModel(true, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void listEnd() {
        if (!this.newModels.isEmpty()) {
            try {
                this.newModels.get(this.newModels.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NewsModel getItem(int position) {
        try {
            return this.newModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getItemCount() {
        return this.newModels.size();
    }

    public void clearData() {
        // After clearing, the next addItems call sees an empty list and appends a fresh progress
        // marker.
        this.newModels.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false), 0, null);
        }
        return new MyViewHolderProgress(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false));
    }

    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Same type mapping as onCreateViewHolder: 1 for the progress marker, 0 for a post.
        return getItem(position).isProgressItem ? 1 : 0;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (position == getItemCount() - 1 && this.onShowLastItemListener != null) {
                this.onShowLastItemListener.onShowLastItemNews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof NewsViewHolder) {
            // The id is registered under this adapter's toString() value, and again each time the
            // row is rebound.
            MyuApplication.addNewsId(this.toString(), getItem(position).getVirtualNewsId());
            ((NewsViewHolder) holder).bind(getItem(position), position, listener);
        } else if (holder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) holder).bind(getItem(position), position);
        }
    }

    public void deleteItem(NewsModel newsModel) {
        // Removes the first element equal to newsModel and does not notify the RecyclerView.
        this.newModels.remove(newsModel);
    }

    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        public View rootView;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public MyViewHolderProgress(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(NewsModel newsModel, int position) {
            // The spinner shows until listEnd flags the marker; after that the row is left empty.
            if (!newsModel.isProgressItemListEnd) {
                this.textViewProgress.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            this.textViewProgress.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
