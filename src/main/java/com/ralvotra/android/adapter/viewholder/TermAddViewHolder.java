/*
 * Renders the add-term entry of a list and reports taps on it to a shared click listener with a
 * null model and position 0.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ViewClickListener;

public class TermAddViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.addTerm)
    public LinearLayout addTerm;
 private Context context;
    private RefrenceWrapper refrenceWrapper;

    /**
     * Binds the annotated layout and fetches the RefrenceWrapper for the view's context.
     */
    public TermAddViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        ButterKnife.bind(TermAddViewHolder.this, view);
        refrenceWrapper= RefrenceWrapper.getRefrenceWrapper(context);

    }


    /**
     * Passes a null model and a fixed position of 0. A listener shared with item rows has to tell
     * this call apart by the views or the null model, not by the position.
     */
    public void bind(final ViewClickListener onItemClickListener) {
        addTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(addTerm,view,null,0);
            }
        });
    }
}
