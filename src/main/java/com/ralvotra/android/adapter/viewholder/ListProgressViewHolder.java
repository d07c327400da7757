/*
 * Footer row of a paged list that shows a spinner while more items may still load.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;

public class ListProgressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewProgress)
    public TextView textViewProgress;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public View rootView;




    public ListProgressViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;

        ButterKnife.bind(ListProgressViewHolder.this, itemView);
    }


    /**
     * true hides the spinner once the list has ended, and false shows it. The text label stays
     * GONE in both cases.
     */
    public void bind(boolean isListEnded) {
        if (isListEnded) {
            textViewProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            textViewProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }



    }
}
