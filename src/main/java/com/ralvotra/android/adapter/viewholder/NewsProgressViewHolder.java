/*
 * Shows the footer row of a news list: either a spinner while more items load, or a text saying
 * the list has ended. bind() switches between these two states using the model's
 * isProgressItemListEnd flag. The views it touches are injected in the constructor, so bind() can
 * only run after construction.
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
import com.ralvotra.android.rest.Response.NewsModel;

public class NewsProgressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.textViewProgress)
    public TextView textViewProgress;
    public View rootView;

    private Context context;

    public NewsProgressViewHolder(View view) {
        super(view);
        this.rootView = view;
        context = view.getContext();

        // Fills the @BindView fields through the matching _ViewBinding class; progressBar and
        // textViewProgress stay null until this runs.
        ButterKnife.bind(this, view);
    }

    public void bind(NewsModel model, int position, int from_AssignmentResonse) {
        if (!model.isProgressItemListEnd) {
            textViewProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            textViewProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A value of 0 picks the no-more-posts text; any other value, for example 1, picks the
            // no-more-responses text.
            if (from_AssignmentResonse == 0) {
                textViewProgress.setText(context.getResources().getString(R.string.no_more_post));
            } else {
                textViewProgress.setText(context.getResources().getString(R.string.no_more_response));
            }
        }
    }

}
