/*
 * Shows one user cell in a horizontal user strip: a circular thumbnail, the full name, a premium
 * badge and a follow button whose look follows the model's follow state. The constructor binds the
 * views and sets fonts once. bind runs for every model the recycled holder displays and replaces
 * both click listeners each time. Tapping the cell logs a profile visit and opens that user's
 * profile. Tapping the follow button is handed to the OnItemClickListener, which owns what happens
 * next.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.UserFollowModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.UserProfileActivity;

public class HorizontalUserViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.adapter_txtName)
    public TextView textViewTitle;
    @BindView(R.id.btn_follow)
    public TextView textViewFollow;
    @BindView(R.id.adapter_ItemImg)
    public ImageView imageViewUserImage;
    @BindView(R.id.iv_primeuser)
    public ImageView ivmageview_primeuser;
    @BindView(R.id.iv_cell_background)
    public RelativeLayout cellBackGround;
    public View viewRoot;
    /**
     * Shared helper from RefrenceWrapper.getRefrenceWrapper; this holder uses it only to set
     * typefaces.
     */
    private final RefrenceWrapper referenceRapper;
    /**
     * Passed unchanged as the last argument of the profile-visit event in the cell click handler.
     */
    private String type;
    private Context context;

    public HorizontalUserViewHolder(View view, String type) {
        super(view);
        viewRoot = view;
        context = view.getContext();
        // Must run before the typeface calls below, since it fills textViewTitle and
        // textViewFollow; calling them first would pass null views.
        ButterKnife.bind(HorizontalUserViewHolder.this, view);
        this.type = type;
        referenceRapper = RefrenceWrapper.getRefrenceWrapper(context);
        referenceRapper.getFontTypeFace().setRobotoRegularTypeFace(context, textViewTitle);
        referenceRapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewFollow);

    }

    /**
     * Rebinds every view from model. The listeners set below capture model, position and
     * onItemClickListener, so each call replaces the earlier listeners and a recycled holder never
     * reports a previous model.
     */
    public void bind(final UserModel model, final int position, final OnItemClickListener onItemClickListener) {

        // Loads the thumbnail as a bitmap, center-cropped, with the default profile picture shown
        // until it arrives. The target override replaces Glide's plain bitmap setter.
        Glide.with(context).asBitmap().load(model.getProfileImageThumbnail()).centerCrop().placeholder(R.drawable.user_default_profile_pic).into(new BitmapImageViewTarget(imageViewUserImage) {
            @Override
            protected void setResource(Bitmap resource) {
                // Wraps the loaded bitmap so it draws as a circle instead of the square crop.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageViewUserImage.setImageDrawable(circularBitmapDrawable);
            }
        });

        textViewTitle.setText(model.getFullName());

        // isfollow selects the button state: 2 shows following, 1 shows requested, and any other
        // value, such as 0, falls to the follow state. Each branch sets background, text and
        // color, so no styling is left over from a previously bound model.
        if (model.isfollow == 2) {
            textViewFollow.setBackground(context.getResources().getDrawable(R.drawable.explore_unfollow_search_selector));
            textViewFollow.setText(context.getResources().getString(R.string.following));
            textViewFollow.setTextColor(context.getResources().getColor(R.color.follow_btn_color));
        } else if (model.isfollow == 1) {
            textViewFollow.setBackground(context.getResources().getDrawable(R.drawable.explore_requested_shape));
            textViewFollow.setText(context.getResources().getString(R.string.requested));
            textViewFollow.setTextColor(context.getResources().getColor(R.color.player_button));
        } else {
            textViewFollow.setText(context.getResources().getString(R.string.follow));
            textViewFollow.setTextColor(context.getResources().getColor(R.color.player_button));
            textViewFollow.setBackground(context.getResources().getDrawable(R.drawable.explore_follow_btn_selector));

        }

        // GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
        if (model.isPremiumUser()) {
            ivmageview_primeuser.setVisibility(View.VISIBLE);
        } else {
            ivmageview_primeuser.setVisibility(View.GONE);
        }

        cellBackGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a visit event and then opens the profile. The event carries the user
                // type name of TempStorage.getUserDetailModel(), the user type name of the tapped
                // model and the type given at construction. getUserDetailModel must return
                // non-null here.
                RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(context), AppConstants.getUserType(model.getUserTypeId()).getLocalName(context), type);

                UserProfileActivity.openActivity(context, model);
            }
        });
        textViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the root view and the button along with the model and position; the final
                // argument 1 is the fromcall value for this cell.
                onItemClickListener.onUserItemClick(viewRoot, textViewFollow, model, position, 1);
            }
        });
    }

    /**
     * Callbacks the host implements; only onUserItemClick is invoked in this file.
     */
    public interface OnItemClickListener {
        void onUserItemClick(View view, TextView textViewFollow, UserModel userModel, int position, int fromcall);

        void onUserItemLongClick(View view, TextView textViewFollow, UserFollowModel userModel, int position);
    }
}
