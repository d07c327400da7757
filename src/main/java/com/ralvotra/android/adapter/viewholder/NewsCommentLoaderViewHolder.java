/*
 * Shows the footer row at the end of a comment list. It shows a spinner while comments load;
 * otherwise it shows a text that says there are none, offers to load more, or is blank. bind
 * chooses the state from the model's loading and end-of-list flags plus the list-empty and
 * assignment switches. Taps on the text go to the supplied listener.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.CommentNewsModel;

public class NewsCommentLoaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.textViewProgress)
    public TextView textViewProgress;
    @BindView(R.id.layoutLineBottom)
    public View layoutLineBottom;

    public View rootView;

    private Context context;

    public NewsCommentLoaderViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bind(boolean performLoader, final boolean isListEmpty, final CommentNewsModel commentNewsModel, final NewsCommentLoaderViewHolder.NewsCommentLoaderListener newsCommentLoaderListener, final int position, boolean isFromAssignment) {
        // The bottom line is hidden first and only the load-more state shows it again, so a
        // recycled row never keeps it by mistake.
        layoutLineBottom.setVisibility(View.GONE);
        if (commentNewsModel.isLoadingComments) {
            progressBar.setVisibility(View.VISIBLE);
            textViewProgress.setVisibility(View.GONE);
        } else {
            textViewProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The checks run in order, so an empty list wins over the end-of-list flag. The text
            // is enabled only in the load-more state; in the assignment case an empty list shows
            // no message.
            if (isListEmpty && !isFromAssignment) {
                textViewProgress.setText(context.getResources().getString(R.string.no_comments));
                textViewProgress.setEnabled(false);
            }else if (isListEmpty && isFromAssignment) {
                textViewProgress.setText("");
                textViewProgress.setEnabled(false);
            } else if (!commentNewsModel.isProgressItemListEnd) {
                textViewProgress.setText(context.getString(R.string.load_more_comments));
                textViewProgress.setEnabled(true);
                layoutLineBottom.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setText("");
                textViewProgress.setEnabled(false);
            }
        }

        // Attached on each bind so the callback gets the row, the text view, and this call's model
        // and position.
        textViewProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsCommentLoaderListener.onNewsCommentLoader(rootView, textViewProgress, commentNewsModel, position);
            }
        });
    }

    public interface NewsCommentLoaderListener {
        void onNewsCommentLoader(View view, View viewProgress, CommentNewsModel commentNewsModel, int position);
    }
}
