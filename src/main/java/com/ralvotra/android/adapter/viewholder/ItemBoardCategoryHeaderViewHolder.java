/*
 * Binds a category header row in a board list: the category name, and a more button that reports
 * taps to a BroadsOnItemClickListener. Flags given at construction decide whether the button
 * shows, and they are passed back with each tap.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.CategoryHeaderModel;

public class ItemBoardCategoryHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewCategoryName)
    public TextView textViewCategoryName;
    @BindView(R.id.imageViewMore)
    public ImageView imageViewMore;
    @BindView(R.id.relative_top)
    public RelativeLayout relative_top;
    public View rootView;
    private boolean isMyProfile;
    private boolean isArchive;
    private Context context;


    public ItemBoardCategoryHeaderViewHolder(View itemView, boolean isMyProfile, boolean isArchive) {
        super(itemView);
        this.rootView = itemView;
        context = itemView.getContext();
        this.isMyProfile = isMyProfile;
        this.isArchive = isArchive;

        ButterKnife.bind(ItemBoardCategoryHeaderViewHolder.this, itemView);
    }


    /**
     * The listener set below captures name and position, and it is replaced on every bind.
     */
    public void bind(final CategoryHeaderModel name, final int position, final BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener) {

        // A null name, or "Default" in any letter case such as "default", hides the top section.
        // In that case the name text is left as it was.
        if (name.getCategoryName() == null || name.getCategoryName().equalsIgnoreCase("Default")) {
            relative_top.setVisibility(View.GONE);
        } else {
            textViewCategoryName.setText(name.getCategoryName());
            relative_top.setVisibility(View.VISIBLE);
        }

        // The more button shows only when isMyProfile is true. Its listener is still set below,
        // but a GONE view receives no taps.
        if (isMyProfile) {
            imageViewMore.setVisibility(View.VISIBLE);
        } else {
            imageViewMore.setVisibility(View.GONE);
        }

        imageViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes isArchive back unchanged from the constructor, together with the root
                // view and the button.
                broadsOnItemClickListener.onItemClickBoardHeader(rootView, imageViewMore, name, position, isArchive);

            }
        });
    }
}
