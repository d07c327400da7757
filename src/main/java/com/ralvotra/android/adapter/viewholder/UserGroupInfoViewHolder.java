/*
 * Fills one row of a group's member list in a RecyclerView, either as a member entry via bind or
 * as an "invite members" footer via bindFooter. The constructor attaches the row's child views
 * through ButterKnife and keeps the owner flag and the adapter for later binds. bind checks the
 * signed-in user from TempStorage and the adapter's item count to decide whether the delete
 * control and the divider show. Both binders load a circular avatar through Glide and send taps
 * back through the adapter's OnItemClickListener.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.UsersGroupInfoAdapter;
import com.ralvotra.android.rest.model.groupinfo.GroupChatUser;
import com.ralvotra.android.utils.TempStorage;

public class UserGroupInfoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewDelete)
    public TextView textViewDelete;
    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;
    @BindView(R.id.textViewOwner)
    public TextView textViewOwner;
    @BindView(R.id.imageViewUserImage)
    public ImageView imageViewUserImage;
    @BindView(R.id.iv_primeuser)
    public ImageView imageViewPrimeUser;
    @BindView(R.id.layoutDivider)
    public View layoutDivider;
    @BindView(R.id.layoutContent)
    public View layoutContent;
    public View viewRoot;
    private Context context;
    /**
     * True when the viewing user owns the group; together with the self-check in bind it decides
     * whether the delete control is shown.
     */
    private boolean meOwner;
    /**
     * Read only for its item count, so that bind can hide the divider under the last row.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public UserGroupInfoViewHolder(View viewRoot, boolean meOwner, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        super(viewRoot);
        this.viewRoot = viewRoot;
        this.meOwner = meOwner;
        this.adapter = adapter;
        context = viewRoot.getContext();
        // Must run before any bind call, because every @BindView field stays null until
        // ButterKnife assigns it here.
        ButterKnife.bind(this, viewRoot);
    }

    public void bind(final GroupChatUser model, final UsersGroupInfoAdapter.OnItemClickListener onItemClickListener) {
        // Rows are recycled, so each bind resets the badge; no member row ever shows it.
        imageViewPrimeUser.setVisibility(View.GONE);
        Glide.with(itemView.getContext())
                .asBitmap()
                .load(model.getProfileImageThumbnail())
                .centerCrop()
                .placeholder(R.drawable.user_default_profile_pic)
                .error(R.drawable.user_default_profile_pic)
                .into(new BitmapImageViewTarget(imageViewUserImage) {
                    // Overrides the default target so the decoded bitmap is wrapped in a circular
                    // drawable instead of being set as is; placeholder and error images come from
                    // the builder above.
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Show the avatar cropped to a circle
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(itemView.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The signed-in user's own row never offers delete, and any other row offers it only when
        // meOwner is set. The ids are compared with ==, and TempStorage must already hold a user
        // model here.
        if (model.getId() == TempStorage.getUserDetailModel().getId())
            textViewDelete.setVisibility(View.INVISIBLE);
        else if (meOwner)
            textViewDelete.setVisibility(View.VISIBLE);
        else
            textViewDelete.setVisibility(View.INVISIBLE);
        textViewTitle.setText(model.getName());
        textViewOwner.setVisibility(View.VISIBLE);
        // The role must be non-null; the match ignores case, so "Owner" and "OWNER" both show the
        // label.
        if (model.getRole().equalsIgnoreCase("owner")) {
            textViewOwner.setVisibility(View.VISIBLE);
            textViewOwner.setText(context.getString(R.string.owner));
        } else {
            textViewOwner.setVisibility(View.GONE);
        }
        // Hides the divider only on the final adapter position; with 5 items, position 4 hides it
        // and positions 0 to 3 show it.
        if ((adapter.getItemCount() - 1) == getAdapterPosition())
            layoutDivider.setVisibility(View.INVISIBLE);
        else
            layoutDivider.setVisibility(View.VISIBLE);
        // Each bind installs fresh listeners that capture this row's model, replacing those left
        // from a recycled row; the second argument tells the listener which control was tapped.
        textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(itemView, textViewDelete, model);
            }
        });
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(itemView, layoutContent, model);
            }
        });
    }

    /**
     * Hides the owner label and badge that a recycled member row may have shown, then draws a
     * bundled drawable through the same circular crop.
     */
    public void bindFooter(final UsersGroupInfoAdapter.OnItemClickListener onItemClickListener) {
        imageViewPrimeUser.setVisibility(View.GONE);
        textViewOwner.setVisibility(View.GONE);
        Glide.with(itemView.getContext())
                .asBitmap()
                .load(R.drawable.add_participant_grp)
                .centerCrop()
                .placeholder(R.drawable.user_default_profile_pic)
                .error(R.drawable.user_default_profile_pic)
                .into(new BitmapImageViewTarget(imageViewUserImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(itemView.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
        textViewTitle.setText(context.getString(R.string.invite_members));
        // The delete control is hidden so that a listener left over from a recycled member row
        // cannot be reached, and the footer never shows a divider.
        textViewDelete.setVisibility(View.INVISIBLE);
        layoutDivider.setVisibility(View.INVISIBLE);
        // Replaces any member-row content listener, so a tap here asks for new participants
        // instead of reporting a model.
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.addParticipants();
            }
        });
    }

}
