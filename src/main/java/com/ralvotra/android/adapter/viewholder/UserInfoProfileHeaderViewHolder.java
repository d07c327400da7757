/*
 * Fills the header row of a profile list from a UserDetailModel: a profile-completion banner, a
 * promotion strip, a private-profile notice, avatar and cover images, follow and message buttons,
 * name with badge, school details and counters. The constructor binds the views with ButterKnife
 * and sets fonts once, and bind then runs for each model; most checks set visibility in both
 * branches, so a reused holder shows the current model's state. Comparing ids with the user held
 * by TempStorage decides whether the banner and the private notice appear. Most taps go to a
 * ProfileHeaderOnItemClickListener with the root view, the tapped view, the model and the
 * position. The banner's close icon instead clears a flag in AppContext and calls
 * hitApiToCrossClick.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ParentChildListAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppContext;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.RoundCornerProgressBar;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.EditProfileActivity;
import com.ralvotra.android.view.activity.PhotoViewer;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps references to the header's views. RecyclerView reuses one instance for many items, so bind
 * may run many times on the same object.
 */
public class UserInfoProfileHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Obtained from the context in the constructor and used only there, to reach the font helper.
     */
    private final RefrenceWrapper referenceWrapper;
    /**
     * Taken from the item view in the constructor. It is used for resources, Glide, toasts and
     * starting activities, and the click listeners created in bind capture it.
     */
    private Context context;

    @BindView(R.id.layoutHeader)
    public LinearLayout layoutHeader;
    @BindView(R.id.top_ll)
    public LinearLayout top_ll;
    @BindView(R.id.imageViewUserPic)
    public ImageView imageViewUserPic;

    @BindView(R.id.imageViewUserBg)
    public ImageView imageViewUserBg;

    @BindView(R.id.linear_view)
    public LinearLayout linearView;

    @BindView(R.id.relative_completeprofile)
    public RelativeLayout relative_completeprofile;

    @BindView(R.id.imageViewCloseCompleteProfile)
    public ImageView imageViewCloseCompleteProfile;

    @BindView(R.id.tectViewCompleteprofile)
    public TextView tectViewCompleteprofile;

    /**
     * Receives the raw profile progress value; the banner that holds it is shown only while that
     * value is below 100.
     */
    @BindView(R.id.dataprogressbar)
    public RoundCornerProgressBar dataprogressbar;

    @BindView(R.id.textViewProfilepercentage)
    public TextView textViewProfilepercentage;


    @BindView(R.id.linear_view1)
    public LinearLayout linearView1;

    @BindView(R.id.relative_Premium)
    public RelativeLayout relativePremium;

    @BindView(R.id.imageViewPromotionUser)
    public ImageView imageViewPromotionUser;

    @BindView(R.id.textViewPromotionText)
    public TextView textViewPromotionText;

    @BindView(R.id.textViewJoinOrEnter)
    public TextView textViewJoinOrEnter;

    @BindView(R.id.relative_private_profile)
    public RelativeLayout relative_private_profile;

    @BindView(R.id.linear_view_private)
    public LinearLayout linear_view_private;

    @BindView(R.id.textViewProfileName)
    public TextView textViewProfileName;
    @BindView(R.id.textViewUserName)
    public TextView textViewUserName;
    @BindView(R.id.textViewBio)
    public TextView textViewBio;
    @BindView(R.id.textViewDepartment)
    public TextView textViewDepartment;
    @BindView(R.id.textViewUniversity)
    public TextView textViewUniversity;
    @BindView(R.id.textViewUserType)
    public TextView textViewUserType;

    @BindView(R.id.textViewPostCount)
    public TextView textViewPostCount;
    @BindView(R.id.textViewFollowersCount)
    public TextView textViewFollowersCount;
    @BindView(R.id.textViewFollowingCount)
    public TextView textViewFollowingCount;
    @BindView(R.id.textViewJoinedBoardsCount)
    public TextView textViewJoinedBoardsCount;
    @BindView(R.id.textViewParentFollowingCount)
    public TextView textViewParentFollowingCount;
    @BindView(R.id.textViewParentJoinedBoardsCount)
    public TextView textViewParentJoinedBoardsCount;

    @BindView(R.id.textViewPost)
    public TextView textViewPost;
    @BindView(R.id.textViewFollowers)
    public TextView textViewFollowers;
    @BindView(R.id.textViewFollowing)
    public TextView textViewFollowing;
    @BindView(R.id.textViewJoind)
    public TextView textViewJoind;
    @BindView(R.id.textViewParentJoind)
    public TextView textViewParentJoind;
    @BindView(R.id.textViewParentFollowing)
    public TextView textViewParentFollowing;
    @BindView(R.id.recyclerViewParentData)
    public RecyclerView recyclerViewParentData;
    @BindView(R.id.textViewChildren)
    public TextView textViewChildren;
    @BindView(R.id.viewLine)
    public View viewLine;

    @BindView(R.id.layoutPosts)
    public LinearLayout layoutPosts;
    @BindView(R.id.layoutFollowers)
    public LinearLayout layoutFollowers;
    @BindView(R.id.layoutFollowing)
    public LinearLayout layoutFollowing;
    @BindView(R.id.layoutJoinedBoards)
    public LinearLayout layoutJoinedBoards;
    @BindView(R.id.layoutParentFollowing)
    public LinearLayout layoutParentFollowing;
    @BindView(R.id.layoutParentJoinedBoards)
    public LinearLayout layoutParentJoinedBoards;

    @BindView(R.id.followframelayout)
    public FrameLayout followframelayout;

    @BindView(R.id.ll_other)
    public LinearLayout ll_other;

    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;

    @BindView(R.id.textViewFollowUser)
    public TextView textViewFollowUser;
    @BindView(R.id.progressBarAction)
    public ProgressBar progressBarFollow;

    @BindView(R.id.textViewMessageUser)
    public TextView textViewMessageUser;

    @BindView(R.id.layoutOtherUserOptions)
    public LinearLayout layoutOtherUserOptions;
    /**
     * Rebuilt on each bind of a type-5 profile whose children list is non-empty. bind sets the
     * RecyclerView's adapter to null first, so this field can still point to an adapter from an
     * earlier bind that is no longer attached.
     */
    private ParentChildListAdapter parentChildListAdapter;

    /**
     * ButterKnife.bind must run before the font calls, because those calls read the bound TextView
     * fields, which are still null until binding.
     */
    public UserInfoProfileHeaderViewHolder(View view) {
        super(view);
        this.viewRoot = view;
        this.context = view.getContext();

        ButterKnife.bind(this, view);
        referenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
        // Medium weight goes to the name and to the four non-parent counters and their labels. The
        // parent-only counters and labels are not passed to either call, so they keep the font set
        // by the layout.
        referenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewProfileName,
                textViewPost, textViewFollowers, textViewFollowing, textViewJoind,
                textViewPostCount, textViewFollowersCount, textViewFollowingCount, textViewJoinedBoardsCount);
        referenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, textViewUniversity, textViewDepartment,
                textViewBio, textViewUserType);
    }

    /**
     * Item root view, set in the constructor and passed as the first argument of each listener
     * callback made in bind.
     */
    public View viewRoot;

    /**
     * isMyProfile only decides whether layoutOtherUserOptions is shown. The other own-profile
     * checks compare the model's id with the TempStorage user instead. position is handed
     * unchanged to the listener. The whole body sits in one try, so an exception stops binding at
     * that point, and views not yet reached keep what an earlier bind gave them.
     */
    public void bind(final boolean isMyProfile, final UserDetailModel userDetailModel, final int position,
                     final ProfileHeaderOnItemClickListener profileHeaderOnItemClickListener) {

        try {

            // The banner needs all four conditions: the TempStorage user has type id 2, the
            // AppContext show flag is non-empty, progress is under 100, and the model has the same
            // id as the TempStorage user. Example: progress 100 fails the third test, so the else
            // branch hides both views.
            if (TempStorage.getUserDetailModel().getUserTypeId() == 2
                    && !AppContext.getInstance().getShowCompleteProfile().isEmpty() && userDetailModel.getProfileProgress() < 100 &&
                    userDetailModel.getId() == TempStorage.getUserDetailModel().getId()) {

                // isProfileProgressCross decides only whether the close icon is offered; the
                // banner itself still shows.
                if (userDetailModel.isProfileProgressCross()) {

                    imageViewCloseCompleteProfile.setVisibility(View.VISIBLE);
                } else {

                    imageViewCloseCompleteProfile.setVisibility(View.GONE);

                }

                relative_completeprofile.setVisibility(View.VISIBLE);
                linearView.setVisibility(View.VISIBLE);
                // The bar is recoloured and refilled on each bind, so a reused holder never keeps
                // an earlier user's value.
                dataprogressbar.setProgressColor(ContextCompat.getColor(context, R.color.theme_green));
                dataprogressbar.setProgress(userDetailModel.getProfileProgress());
                // A percent sign is appended to the progress before it is formatted into the
                // string resource. Progress 75 supplies the argument "75%".
                textViewProfilepercentage.setText(String.format(context.getResources().getString(R.string.your_profile_is_50_complete), userDetailModel.getProfileProgress() + "%"));

                // Clearing the AppContext flag makes the banner condition above fail on later
                // binds. The views are hidden at once, rather than waiting for a rebind, and only
                // then is the crossClick request sent.
                imageViewCloseCompleteProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppContext.getInstance().setShowCompleteProfile("");
                        linearView.setVisibility(View.GONE);
                        relative_completeprofile.setVisibility(View.GONE);
                        hitApiToCrossClick();
                    }
                });

                tectViewCompleteprofile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the edit screen with no extras; the banner stays as it is until
                        // the next bind.
                        context.startActivity(new Intent(context, EditProfileActivity.class));
                    }
                });

            } else {
                linearView.setVisibility(View.GONE);
                relative_completeprofile.setVisibility(View.GONE);
            }

            // With a promotion object, the strip shows its title, button text and logo; without
            // one, both wrappers are hidden.
            if (userDetailModel.getPromotionAtProfile() != null) {
                linearView1.setVisibility(View.VISIBLE);
                relativePremium.setVisibility(View.VISIBLE);
                textViewPromotionText.setText(userDetailModel.getPromotionAtProfile().getPromotionTitle());
                textViewJoinOrEnter.setText(userDetailModel.getPromotionAtProfile().getActionButtonText());
                // The listener sets the drawable itself and returns true, which tells Glide the
                // resource was handled. On failure it returns false, so Glide's own failure
                // handling runs.
                Glide.with(context).load(userDetailModel.getPromotionAtProfile().getLogoUrl())
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageViewPromotionUser.setImageDrawable(resource);
                                return true;
                            }
                        }).into(imageViewPromotionUser);

            } else {
                linearView1.setVisibility(View.GONE);
                relativePremium.setVisibility(View.GONE);
            }

            // Private profile notice only for other users' private profiles not yet followed
            if (TempStorage.getUserDetailModel().getId() != userDetailModel.getId()) {
                // Only a private profile of another user can show the notice.
                if (userDetailModel.isPrivate()) {
                    // isFollow 2 is the state that shows the following label further down, and it
                    // hides the notice; 0 and 1 keep the notice visible, and any other value hides
                    // it.
                    if (userDetailModel.isFollow() == 1 || userDetailModel.isFollow() == 0) {
                        relative_private_profile.setVisibility(View.VISIBLE);
                        linear_view_private.setVisibility(View.VISIBLE);
                    } else {
                        relative_private_profile.setVisibility(View.GONE);
                        linear_view_private.setVisibility(View.GONE);
                    }
                } else {
                    relative_private_profile.setVisibility(View.GONE);
                    linear_view_private.setVisibility(View.GONE);
                }
            } else {
                relative_private_profile.setVisibility(View.GONE);
                linear_view_private.setVisibility(View.GONE);
            }

            // User type id 5 switches to the parent layout. ll_parent, with its own two counters
            // and a children list, replaces ll_other, and the follow frame's weight drops to 0.
            if (userDetailModel.getUserTypeId() == 5) {
                // The cast relies on followframelayout sitting in a LinearLayout. The params
                // object is changed and then set back, so the new weight takes effect.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) followframelayout.getLayoutParams();
                layoutParams.weight = 0.0f;
                followframelayout.setLayoutParams(layoutParams);
                ll_other.setVisibility(View.GONE);
                ll_parent.setVisibility(View.VISIBLE);

                recyclerViewParentData.setVisibility(View.VISIBLE);
                recyclerViewParentData.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewParentData.setHasFixedSize(false);
                textViewChildren.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                // Clearing the adapter first means a holder reused from another parent never keeps
                // that parent's children when this model has none.
                recyclerViewParentData.setAdapter(null);

                if (userDetailModel.getChildren() != null) {

                    // A null or empty children list leaves the heading and the divider hidden
                    // and no adapter set.
                    if (userDetailModel.getChildren().size() > 0) {
                        textViewChildren.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        // Example: three children give the children string, a space and "(3)".
                        textViewChildren.setText(context.getString(R.string.children) + " " + "(" + userDetailModel.getChildren().size() + ")");
                        parentChildListAdapter = new ParentChildListAdapter(context, userDetailModel.getChildren());
                        recyclerViewParentData.setAdapter(parentChildListAdapter);

                    }

                }
                // The parent counters use the same formatter as the non-parent ones, and the
                // blocked-user step below zeroes them again.
                textViewParentFollowingCount.setText(AppConstants.formatNumber(context, userDetailModel.getFollowingCount()));
                textViewParentJoinedBoardsCount.setText(AppConstants.formatNumber(context, userDetailModel.getJoinedBoardCount()));

            } else {
                // Elevation 10 is applied only on this branch; the type-5 branch does not set it.
                ViewCompat.setElevation(layoutHeader, 10.0f);
                ViewCompat.setElevation(top_ll, 10.0f);
                ll_other.setVisibility(View.VISIBLE);
                ll_parent.setVisibility(View.GONE);
                recyclerViewParentData.setVisibility(View.GONE);
            }


            // A missing image object shows the default avatar. A present one starts two loads.
            if (userDetailModel.getProfileImage() != null) {
                // The thumbnail request is made first and the full media request second, both into
                // the same ImageView. Each uses a target that wraps the bitmap in a circular
                // RoundedBitmapDrawable, with the default avatar as placeholder and error image.
                Glide.with(context)
                        .asBitmap()
                        .load(userDetailModel.getProfileImage().getThumbnailPath())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(imageViewUserPic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageViewUserPic.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                Glide.with(context)
                        .asBitmap()
                        .load(userDetailModel.getProfileImage().getMediaPath())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(imageViewUserPic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageViewUserPic.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // Clearing the view first cancels any pending request on it, so a late load from
                // an earlier bind cannot replace the default avatar set next.
                Glide.with(context).clear(imageViewUserPic);
                imageViewUserPic.setImageResource(R.drawable.user_default_profile_pic);
            }

            imageViewUserPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the model captured at bind time. An image object whose
                    // media path is empty counts as no image and shows the toast instead of the
                    // viewer.
                    if (userDetailModel != null && userDetailModel.getProfileImage() != null && !userDetailModel.getProfileImage().getMediaPath().equalsIgnoreCase("")) {
                        PhotoViewer.openActivity(context, userDetailModel.getProfileImage().getMediaPath());
                    } else {
                        ToastUtils.show(context, context.getString(R.string.no_profile_image));
                    }
                }
            });


            // The default background is requested first, with the same pattern of the listener
            // setting the drawable. When the model has a background image, its thumbnail and media
            // requests then follow into the same view.
            Glide.with(context).load(R.drawable.default_pic)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    imageViewUserBg.setImageDrawable(resource);
                    return true;
                }
            }).into(imageViewUserBg);


            // The cover follows the same thumbnail-then-full order as the avatar, but with plain
            // drawables instead of circular bitmaps.
            if (userDetailModel.getBackgroundImage() != null) {
                Glide.with(context)
                        .load(userDetailModel.getBackgroundImage().getThumbnailPath())
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageViewUserBg.setImageDrawable(resource);
                                return true;
                            }
                        }).into(imageViewUserBg);

                Glide.with(context)
                        .load(userDetailModel.getBackgroundImage().getMediaPath())
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageViewUserBg.setImageDrawable(resource);
                                return true;
                            }
                        }).into(imageViewUserBg);
            } else {
                // As with the avatar, clearing the view cancels pending loads before the default
                // cover is set directly.
                Glide.with(context).clear(imageViewUserBg);
                imageViewUserBg.setImageResource(R.drawable.default_pic);
            }
            imageViewUserBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty media path counts as no cover and shows the no-cover toast.
                    if (userDetailModel.getBackgroundImage() != null && !userDetailModel.getBackgroundImage().getMediaPath().equalsIgnoreCase("")) {
                        PhotoViewer.openActivity(context, userDetailModel.getBackgroundImage().getMediaPath());
                    } else {
                        ToastUtils.show(context, context.getString(R.string.no_cover_image));
                    }
                }
            });

            // The follow and message controls live in layoutOtherUserOptions, so on the caller's
            // own profile they are hidden together.
            if (isMyProfile) {
                layoutOtherUserOptions.setVisibility(View.GONE);
            } else {
                layoutOtherUserOptions.setVisibility(View.VISIBLE);
            }

            // While a follow request is in flight, the spinner replaces the button and the
            // button's text and state are left alone. The same flag makes the click listener below
            // ignore taps.
            if (userDetailModel.isHittingFollowApi == false) {
                progressBarFollow.setVisibility(View.GONE);
                textViewFollowUser.setVisibility(View.VISIBLE);
                textViewFollowUser.setEnabled(true);
                // isFollow 2 shows the following label and 1 shows the requested label, and both
                // mark the button selected. Any other value shows the follow label, unselected.
                if (userDetailModel.isFollow() == 2) {
                    textViewFollowUser.setSelected(true);
                    textViewFollowUser.setText(context.getString(R.string.has_following));
                    textViewFollowUser.setTextColor(ContextCompat.getColor(context, R.color.follow_btn_color));
                } else if (userDetailModel.isFollow() == 1) {
                    textViewFollowUser.setSelected(true);
                    textViewFollowUser.setText(context.getString(R.string.requested));
                    textViewFollowUser.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                } else {
                    textViewFollowUser.setSelected(false);
                    textViewFollowUser.setText(context.getString(R.string.follow));
                    textViewFollowUser.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                }
                // is4XX overrides the state just chosen: the button is disabled, selected and
                // labelled follow, keeping the colour set above.
                if (userDetailModel.is4XX) {
                    textViewFollowUser.setEnabled(false);
                    textViewFollowUser.setSelected(true);
                    textViewFollowUser.setText(context.getString(R.string.follow));
                }
            } else {
                progressBarFollow.setVisibility(View.VISIBLE);
                textViewFollowUser.setVisibility(View.INVISIBLE);
            }

            // When private messages are off, the button is disabled and dimmed to 40% opacity. A
            // disabled view delivers no clicks, so its listener below only fires when messaging is
            // on.
            if (userDetailModel.isReceivePrivateMsg()) {
                textViewMessageUser.setEnabled(true);
                textViewMessageUser.setAlpha(1.0f);
            } else {
                textViewMessageUser.setEnabled(false);
                textViewMessageUser.setAlpha(0.4f);
            }

            // Only the first character is upper-cased, so "ralvo smith" becomes "Ralvo smith". A
            // null or empty name throws inside the inner try, which is caught, and the name view
            // shows an empty string.
            String fullname = "";
            try {
                String s = userDetailModel.getFullName();
                fullname = s.substring(0, 1).toUpperCase() + s.substring(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            textViewProfileName.setText(fullname);
            // The at-sign string is prepended by concatenation, so a null username appears as the
            // text "null".
            textViewUserName.setText(context.getString(R.string.at_the_rate) + userDetailModel.getUsername());
            // Badge precedence: premium and verified give the combined icon, premium alone gives
            // the pro icon, and verified alone gives the verified icon. Neither clears all four
            // compound drawables. The badge always sits to the right of the name.
            if (userDetailModel.isPremiumUser() && userDetailModel.isUserVerified()) {
                textViewProfileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verif_prime_icon, 0);
            } else {
                if (userDetailModel.isPremiumUser()) {
                    textViewProfileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pro_account, 0);
                } else {
                    if (userDetailModel.isUserVerified()) {
                        textViewProfileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_user, 0);
                    } else {
                        textViewProfileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
            // A null or empty bio hides the view; otherwise it is shown as given.
            if (userDetailModel.getBio() != null) {
                if (userDetailModel.getBio() != null && !userDetailModel.getBio().equals("")) {
                    textViewBio.setVisibility(View.VISIBLE);
                    textViewBio.setText(userDetailModel.getBio());
                } else {
                    textViewBio.setVisibility(View.GONE);
                }
            } else {
                textViewBio.setVisibility(View.GONE);
            }

            // Both names default to an empty string when the object is missing. A present object
            // with a null university name stays null, and the university check below treats that
            // as empty.
            String universityName = "";
            if (userDetailModel.getUniversity() != null) {
                universityName = userDetailModel.getUniversity().getName();
            }

            String departmentName = "";
            if (userDetailModel.getDepartment() != null) {
                departmentName = userDetailModel.getDepartment().getName();
            }

            int graduationDateYear = userDetailModel.getGraduationYear();

            if (universityName != null && !universityName.isEmpty()) {
                textViewUniversity.setText(universityName);
                textViewUniversity.setVisibility(View.VISIBLE);
            } else {
                textViewUniversity.setVisibility(View.GONE);
            }

            // Year 0 counts as not set. Example: department "Physics" with year 2021 gives
            // "Physics - ", then the class_of text, a space and 2021. With year 0 the text is just
            // "Physics".
            if (graduationDateYear == 0) {
                textViewDepartment.setText(departmentName);
            } else {
                textViewDepartment.setText(departmentName + " - " + context.getString(R.string.class_of) + " " + graduationDateYear);
            }

            // Visibility follows the final text. No department and year 0 give an empty text,
            // which hides the view. A year with no department still yields " - " plus the class
            // text, which trims to non-empty, so the view stays visible.
            if (!textViewDepartment.getText().toString().trim().isEmpty()) {
                textViewDepartment.setVisibility(View.VISIBLE);
            } else {
                textViewDepartment.setVisibility(View.GONE);
            }

            // The looked-up type is stored in the static AppConstants.userType, so binding a
            // header changes that shared value. Type id 0 leaves it untouched and blanks the
            // label.
            if (userDetailModel.getUserTypeId() != 0) {
                AppConstants.userType = AppConstants.getUserType(userDetailModel.getUserTypeId());
                textViewUserType.setText(AppConstants.userType.getName(context));
            } else {
                textViewUserType.setText("");
            }

            // These are the non-parent counters. They are filled for every model, even when
            // ll_other is hidden for a parent.
            textViewPostCount.setText(AppConstants.formatNumber(context, userDetailModel.getNewsCount()));
            textViewFollowersCount.setText(AppConstants.formatNumber(context, userDetailModel.getFollowerCount()));
            textViewFollowingCount.setText(AppConstants.formatNumber(context, userDetailModel.getFollowingCount()));
            textViewJoinedBoardsCount.setText(AppConstants.formatNumber(context, userDetailModel.getJoinedBoardCount()));

            // This runs after the follow button and the counts are set, and it overrides them for
            // a blocked user: the button shows "follow", the counts show zero, and bio,
            // university and department are hidden. It is captured as final so the click listener
            // below sees the value from bind time.
            final boolean finalIsUserBlocked = userDetailModel.isBlocked();
            if (finalIsUserBlocked) {
                textViewFollowUser.setSelected(false);
                textViewFollowUser.setTextColor(ContextCompat.getColor(context, R.color.player_button));
                textViewFollowUser.setText(context.getString(R.string.follow));

                textViewPostCount.setText(AppConstants.formatNumber(context, 0));
                textViewFollowersCount.setText(AppConstants.formatNumber(context, 0));
                textViewFollowingCount.setText(AppConstants.formatNumber(context, 0));
                textViewJoinedBoardsCount.setText(AppConstants.formatNumber(context, 0));
                // The parent counters are zeroed as well, whichever layout is visible.
                textViewParentFollowingCount.setText(AppConstants.formatNumber(context, 0));
                textViewParentJoinedBoardsCount.setText(AppConstants.formatNumber(context, 0));
                textViewBio.setVisibility(View.GONE);
                textViewUniversity.setVisibility(View.GONE);
                textViewDepartment.setVisibility(View.GONE);
            }

            // For a blocked user, taps go to unblockUser instead of the normal callback. Taps
            // while isHittingFollowApi is true do nothing, so no second request can start from
            // this button.
            textViewFollowUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userDetailModel.isHittingFollowApi == false) {
                        if (finalIsUserBlocked) {
                            profileHeaderOnItemClickListener.unblockUser(viewRoot, textViewFollowUser, userDetailModel, position);
                        } else {
                            profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, textViewFollowUser, userDetailModel, position);
                        }
                    }
                }
            });

            // Each stat row passes a layout as the tapped view, so the listener can tell rows
            // apart by identity.
            layoutFollowers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, layoutFollowers, userDetailModel, position);
                }
            });
            // The parent joined-boards row reports layoutJoinedBoards as the tapped view, so the
            // listener handles it like the non-parent joined-boards row.
            layoutParentJoinedBoards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, layoutJoinedBoards, userDetailModel, position);
                }
            });
            layoutFollowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, layoutFollowing, userDetailModel, position);
                }
            });
            // The parent following row reports layoutFollowing, so the listener handles it like
            // the non-parent following row.
            layoutParentFollowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, layoutFollowing, userDetailModel, position);
                }
            });
            layoutPosts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, layoutPosts, userDetailModel, position);
                }
            });
            layoutJoinedBoards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, layoutJoinedBoards, userDetailModel, position);
                }
            });
            // This listener only fires while the button is enabled, that is when
            // isReceivePrivateMsg was true at bind time.
            textViewMessageUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, textViewMessageUser, userDetailModel, position);
                }
            });
            // The promotion button reports itself as the tapped view; the model carries the
            // promotion for the listener to act on.
            textViewJoinOrEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profileHeaderOnItemClickListener.onItemClickProfileHeader(viewRoot, textViewJoinOrEnter, userDetailModel, position);
                }
            });
        } catch (Exception e) {
            // Errors are only logged, and the header stays partly bound up to the step that threw.
            e.printStackTrace();
        }
    }


    /**
     * Sends the crossClick request after the banner is closed. Without connectivity it shows a
     * toast and returns, and nothing is retried; the caller has already hidden the banner and
     * cleared the AppContext flag. A successful response is ignored, and a failure shows
     * RestCallBack's message as a toast.
     */
    private void hitApiToCrossClick() {

        // This reads a static field of NetworkUtil; no network check is made here.
        if (!NetworkUtil.isInternetAvailable) {
            ToastUtils.showInternetFailure(context, context.getResources().getString(R.string.no_internet));
            return;
        }



        RestServiceFactory.createService()
                .crossClick()
                .enqueue(new RestCallBack<ResponseModel<Map<String, String>>>() {
                    @Override
                    public void onResponse(Call<ResponseModel<Map<String, String>>> call, final Response<ResponseModel<Map<String, String>>> restResponse,
                                           final ResponseModel<Map<String, String>> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseModel<Map<String, String>>> call, String message) {

                        ToastUtils.show(context, message);
                    }
                });
    }

    /**
     * Implemented by the host of the list. bind calls onItemClickProfileHeader for the stat rows,
     * follow, message and promotion taps, and calls unblockUser for the follow button of a blocked
     * user.
     */
    public interface ProfileHeaderOnItemClickListener {
        public void onItemClickProfileHeader(View v, View view, UserDetailModel userDetailModel, int position);

        public void unblockUser(View v, View view, UserDetailModel userDetailModel, int position);

        public void onItemLongClickProfileHeader(View v, View view, UserDetailModel userDetailModel, int position);
    }

}
