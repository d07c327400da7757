/*
 * Shows one news post followed by its comments and a single loader row in a RecyclerView. The post
 * and the comment rows are tracked apart: comment changes go into commentNewsModels, and
 * notifyDataChange rebuilds the displayed list as the post followed by every comment row. The
 * loader row is created in the constructor and stays first among the comment rows, carrying the
 * loading, list-end and message state its holder is bound with. setNewsModel needs to run before
 * comments arrive, because each rebuild puts the current post first.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.NewsCommentLoaderViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsCommentViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsViewHolder;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.Response.CommentNewsModel;
import com.ralvotra.android.rest.Response.NewsModel;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailCommentsAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Displayed rows in order: the post at index 0, then the comment rows.
     */
    private List<Object> objects = new ArrayList<>();
    /**
     * Comment rows including the loader; notifyDataChange copies them into objects after the post.
     */
    private List<CommentNewsModel> commentNewsModels = new ArrayList<>();
    /**
     * The one loader row, shared by both lists.
     */
    private CommentNewsModel commentNewsModelLoader = new CommentNewsModel(true,
            false);

    private Context context;
    private NewsCommentLoaderViewHolder.NewsCommentLoaderListener newsCommentLoaderListener;
    private NewsCommentViewHolder.CommentsOnItemClickListener commentsOnItemClickListener;
    /**
     * False until the loader row is first bound; only that first bind is told the comments are not
     * yet initialized.
     */
    public boolean isCommentsInitialized;
    private boolean isShowReply;
    private NewsModel newsModel;
    /**
     * Set when the post has an assignment title or event data and never cleared; it is passed to
     * the loader holder.
     */
    private boolean fromAssigment;
    private NewsViewHolder.NewsOnItemClickListener newsOnItemClickListener;
    private NewsModel assignmentModel;

    public NewsDetailCommentsAdapter(Context context,NewsCommentViewHolder.CommentsOnItemClickListener commentsOnItemClickListener,
                                     NewsCommentLoaderViewHolder.NewsCommentLoaderListener newsCommentLoaderListener,
                                     NewsFeedListenerHelper newsFeedListenerHelper) {
        this.context = context;
        this.newsCommentLoaderListener = newsCommentLoaderListener;
        this.commentsOnItemClickListener = commentsOnItemClickListener;
        this.newsOnItemClickListener = newsFeedListenerHelper.getNewsOnItemClickListener();
        // Starts in the loading state with the loader as the only comment row; the post is added
        // later by setNewsModel.
        commentNewsModelLoader.isLoadingComments = true;
        addCommentLoader();
    }

    /**
     * Resets the loader to its loading, not-ended state and appends it to both lists.
     */
    public void addCommentLoader() {
        commentNewsModelLoader.isProgressItem = true;
        commentNewsModelLoader.isProgressItemListEnd = false;
        commentNewsModels.add(commentNewsModelLoader);
        objects.add(commentNewsModelLoader);
    }

    /**
     * Replaces the post at the head of objects: the earlier post is removed by equals, then the
     * new one goes in at index 0.
     */
    public void setNewsModel(NewsModel newsModel) {

        if (this.newsModel !=null)
            objects.remove(this.newsModel);

        this.newsModel = newsModel;
        if (newsModel.getAssignmentTitle() != null || newsModel.getEventData() !=null){
            fromAssigment = true;
        }
        objects.add(0, this.newsModel);
    }

    public Object getItem(int position) {
        try {
            return objects.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void deleteItem(NewsModel newModel) {
        objects.remove(newModel);
        notifyDataSetChanged();
    }

    /**
     * Swaps matching posts in place by id. When the removed object is the tracked post, the field
     * moves to the new one so later rebuilds use it. Nothing is notified.
     */
    public void replaceItem(NewsModel newModel) {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof NewsModel) {
                if (((NewsModel)objects.get(i)).getId() == newModel.getId()) {
                    if (objects.remove(i) == newsModel)
                        newsModel = newModel;
                    objects.add(i, newModel);
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        return objects.size();
    }

    public int getCommentItemCount() {

        return commentNewsModels.size();
    }

    /**
     * True only when the loader is the single comment row: [loader] gives true, while [loader, c1]
     * and an empty list give false.
     */
    public boolean isCommentsEmpty() {
        return (!commentNewsModels.isEmpty() && commentNewsModels
                .contains(commentNewsModelLoader) && commentNewsModels.size() == 1);
    }

    /**
     * Empties only the displayed rows; commentNewsModels and the post field are kept, so the next
     * rebuild restores them.
     */
    public void clearData() {
        objects.clear();
    }


    /**
     * Leaves objects as [post, loader] and commentNewsModels as [loader], with the loader back in
     * its loading state.
     */
    public void clearCommentsData() {
        objects.clear();
        commentNewsModels.clear();
        objects.add(0,newsModel);
        addCommentLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        // Codes from getItemViewType: 0 is a comment, 1 the loader, 2 a plain post and 3 an
        // assignment post. Both post layouts lift the description's line limit so the whole text
        // shows.
        switch (type) {
            case 0:
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment, viewGroup, false);
                holder = new NewsCommentViewHolder(v);
                break;
            case 1:
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_load_progress, viewGroup, false);
                holder = new NewsCommentLoaderViewHolder(v1);
                break;
            case 2:
                View v3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_news, viewGroup, false);
                holder = new NewsViewHolder(v3, 0, assignmentModel);
                ((NewsViewHolder) holder).textViewDesc.setMaxLines(Integer.MAX_VALUE);
                break;
            case 3:
                View v4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_news, viewGroup, false);
                holder = new NewsViewHolder(v4, 2, assignmentModel);
                ((NewsViewHolder) holder).textViewDesc.setMaxLines(Integer.MAX_VALUE);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsCommentViewHolder) {
            ((NewsCommentViewHolder) holder).bind((CommentNewsModel) getItem(position), position, isShowReply, commentsOnItemClickListener);
        } else if (holder instanceof NewsCommentLoaderViewHolder) {
            ((NewsCommentLoaderViewHolder) holder).bind(!isCommentsInitialized, isCommentsEmpty(),
                    (CommentNewsModel) getItem(position), newsCommentLoaderListener, position, fromAssigment);
            // Only the first loader bind gets true for the not-initialized argument; every later
            // rebind gets false.
            if (!isCommentsInitialized)
                isCommentsInitialized = true;
        } else if (holder instanceof NewsViewHolder){
            ((NewsViewHolder) holder).bind((NewsModel) getItem(position), position, newsOnItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        Object object = getItem(position);
        if (object instanceof CommentNewsModel) {
            if (((CommentNewsModel) object).isProgressItem)
                return 1;
            else
                return 0;
        } else  if (object instanceof NewsModel){

            if (((NewsModel) object).getAssignmentTitle() == null)
                return 2;
            else return 3;

        }
        // Anything else, such as a null post slot, is treated as a comment row.
        return 0;
    }

    /**
     * A loaded batch goes right after the loader at index 0, ahead of comments loaded earlier:
     * [loader, c3, c4] plus [c1, c2] becomes [loader, c1, c2, c3, c4]. On an empty list the loader
     * is put first. The displayed list is then rebuilt.
     */
    public void addCommentItems(List<CommentNewsModel> commentNewsModels) {

        try {
            if (!this.commentNewsModels.isEmpty()) {
                this.commentNewsModels.addAll(1, commentNewsModels);
            } else {
                this.commentNewsModels.addAll(commentNewsModels);
                if (!this.commentNewsModels.contains(commentNewsModelLoader)) {
                    this.commentNewsModels.add(0, commentNewsModelLoader);
                }
            }
            notifyDataChange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single comment is appended after all the others. If the list end is already set and at
     * least one real comment exists, the loader is dropped from the comment rows before the
     * rebuild.
     */
    public void addCommentItem(CommentNewsModel commentNewsModel) {

        try {
            if (!this.commentNewsModels.isEmpty()) {
                this.commentNewsModels.add(commentNewsModel);
            } else {
                this.commentNewsModels.add(commentNewsModel);
                if (!this.commentNewsModels.contains(commentNewsModelLoader)) {
                    this.commentNewsModels.add(0, commentNewsModelLoader);
                }
            }

            if (commentNewsModelLoader.isProgressItemListEnd
                    && !isCommentsEmpty()) {

                this.commentNewsModels.remove(commentNewsModelLoader);
            }

            notifyDataChange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the comment from both lists, so a later rebuild does not bring it back.
     */
    public void deleteCommentItem(CommentNewsModel commentNewsModel) {
        objects.remove(commentNewsModel);
        commentNewsModels.remove(commentNewsModel);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds objects as the post followed by every comment row, in commentNewsModels order.
     */
    private void notifyDataChange() {
        objects.clear();
        objects.add(newsModel);
        objects.addAll(commentNewsModels);
        notifyDataSetChanged();
    }

    /**
     * Marks the end and stops loading. When real comments exist, the loader is removed from both
     * lists; when it is the only comment row, it stays so its end state can still be bound.
     */
    public void listEnd() {
        if (!commentNewsModels.isEmpty()) {

            try {
                commentNewsModelLoader.isProgressItemListEnd = true;
                commentNewsModelLoader.isLoadingComments = false;
                if (!isCommentsEmpty()) {
                    commentNewsModels.remove(commentNewsModelLoader);
                    objects.remove(commentNewsModelLoader);
                }

                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts a message on the loader and marks the end, but leaves the loader in the lists.
     */
    public void setLoaderText(String msg) {
        if (!commentNewsModels.isEmpty()) {
            try {
                commentNewsModelLoader.isProgressItemListEnd = true;
                commentNewsModelLoader.loaderText = msg;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCommentLoader(boolean flag) {
        commentNewsModelLoader.isLoadingComments = flag;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the reply setting reaches all comment holders.
     */
    public void setIsReplyOption(boolean isReply) {
        this.isShowReply = isReply;
        notifyDataSetChanged();
    }

    /**
     * Read only when holders are created, so holders that already exist keep the earlier model.
     */
    public void addAssignemntModel(NewsModel newsModel) {
        assignmentModel = newsModel;
    }

}
