/*
 * Shows a section title row in an explore list, hiding the whole row when there is no title. The
 * constructor binds the title view and applies the Roboto Medium font through the shared
 * RefrenceWrapper, so bind only sets text and visibility.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;

public class ExploreTitleViewHolder extends RecyclerView.ViewHolder {

    public View viewRoot;
    private Context context;
    private final RefrenceWrapper referenceWrapper;

    @BindView(R.id.textViewTitle) public TextView textViewTitle;

    public ExploreTitleViewHolder(View itemView) {

        super(itemView);

        this.viewRoot = itemView;
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // The font is applied once per holder, not on every bind.
        referenceWrapper = RefrenceWrapper.getRefrenceWrapper(itemView.getContext());
        referenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(itemView.getContext(),textViewTitle);

    }

    public void bind(String title) {

        // Null or empty hides the row. A valid title also sets it visible again, because a
        // recycled holder may have been hidden for an earlier item.
        if(title!=null && !title.isEmpty()){
            textViewTitle.setText(title);
            viewRoot.setVisibility(View.VISIBLE);
        }else{
            viewRoot.setVisibility(View.GONE);
        }



    }

}
