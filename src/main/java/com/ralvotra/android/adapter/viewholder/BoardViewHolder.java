/*
 * Shows one board as a row in a RecyclerView list. The constructor binds the views with
 * ButterKnife, reads a padding size and sets the fonts once. Each bind call fills in the name,
 * counts and private icon, then the action button (join, requested or joined), up to three round
 * admin avatars and the options icon. It then attaches click listeners that either forward to a
 * BroadsOnItemClickListener or open the board owner's profile. Which of these views show depends
 * on the current user read from TempStorage and on the isMyProfile and isArchive flags set at
 * construction.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.ralvotra.android.helper.ItemTouchHelperViewHolder;
import com.ralvotra.android.helper.OnStartDragListener;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.MoveBoardRequest;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for one board item. The drag callbacks onItemSelected and onItemClear tint the whole
 * item, and the two bind overloads fill the same child views.
 */
public class BoardViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    /**
     * Top area of the item. Its click listener is replaced on each bind, so a tap acts on the
     * board bound most recently.
     */
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;

    @BindView(R.id.textViewBoardName)
    public TextView textViewBoardName;

    @BindView(R.id.textViewFollowerCount)
    public TextView textViewFollowerCount;

    @BindView(R.id.textViewPostCount)
    public TextView textViewPostCount;

    @BindView(R.id.layoutAdmin)
    public View layoutAdmin;

    /**
     * The three admin avatar slots are filled in reverse order: the first admin goes in
     * imageViewAdmin3 and the third in imageViewAdmin1.
     */
    @BindView(R.id.imageViewAdmin3)
    public ImageView imageViewAdmin3;

    @BindView(R.id.imageViewAdmin2)
    public ImageView imageViewAdmin2;

    @BindView(R.id.imageViewAdmin1)
    public ImageView imageViewAdmin1;

    @BindView(R.id.imageViewPrivate)
    public ImageView imageViewPrivate;

    @BindView(R.id.layoutAction)
    public FrameLayout layoutAction;

    @BindView(R.id.textViewAction)
    public TextView textViewAction;

    /**
     * Shows "+N" for admins beyond the three that have avatar slots.
     */
    @BindView(R.id.textViewAdminCount)
    public TextView textViewAdminCount;

    @BindView(R.id.progressBarAction)
    public ProgressBar progressBarAction;

    /**
     * Options icon. Its tag is set to "more", "edit" or "nil" on each bind, so the tag on the
     * clicked view tells which icon mode was shown.
     */
    @BindView(R.id.imageViewOptions)
    public ImageView imageViewOptions;

    private Context context;

    /**
     * Fixed for the holder's lifetime. When true, a hidden action area uses GONE instead of
     * INVISIBLE, and the options icon follows ownership or admin rights rather than isArchive.
     */
    public boolean isMyProfile;
    public boolean isArchive;
    /**
     * Resource dimension in pixels, truncated to int by the cast (for example 7.5 becomes 7). It
     * is read once here and reused by the four-argument bind for its side padding.
     */
    public int padding;
    /**
     * Root view kept so bind can set its background or padding, and so it can be passed to each
     * listener callback as rootView.
     */
    public View viewRoot;
    private final RefrenceWrapper referenceWrapper;

    /**
     * The flags are stored before binding because both bind overloads read them on every call.
     * They cannot change after the holder is created.
     */
    public BoardViewHolder(View v, boolean isMyProfile, boolean isArchive) {
        super(v);
        viewRoot = v;
        this.isMyProfile = isMyProfile;
        this.isArchive = isArchive;

        context = v.getContext();
        // Must run before the typeface calls below, because the annotated view fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, v);

        padding = (int) context.getResources().getDimension(R.dimen.board_item_padding_adjustment);

        referenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
        // Fonts are applied once per holder, not per bind. A recycled holder keeps these typefaces
        // for every board it later shows.
        referenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewPostCount, textViewFollowerCount);
        referenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(context, textViewBoardName);
    }
    @Override
    public void onItemSelected() {
        // Light grey marks the item while it is selected for dragging; onItemClear sets the
        // background back to transparent.
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        // A fully transparent colour clears the drag highlight.
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Binds a board for a list that can contain category headers. The background is white when the
     * board has a category name and transparent otherwise. The drag listener and viewHolder
     * parameters are accepted alongside the other arguments. Listeners are re-created on each
     * call, so they capture this call's boardModel, position and fromExploreSearch.
     */
    public void bind(final BoardModel boardModel, final int position, final BroadsOnItemClickListener broadsOnItemClickListener,
                     final boolean fromExploreSearch, OnStartDragListener mDragStartListener, final RecyclerView.ViewHolder viewHolder) {


        // Both branches set the background, so a recycled row never keeps the colour from the
        // previous board.
        if (boardModel.getBoardCategoryName() != null) {

            viewRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        } else {

            viewRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        }

        textViewBoardName.setText(boardModel.getName());

        textViewFollowerCount.setText(AppConstants.formatNumber(context, boardModel.getJoinBoardCount()));
        textViewPostCount.setText(AppConstants.formatNumber(context, boardModel.getNewsPostCount()));

        if (boardModel.isPrivate()) {
            imageViewPrivate.setVisibility(View.VISIBLE);

        } else {
            imageViewPrivate.setVisibility(View.INVISIBLE);
        }

        // The action button appears only when the board's user id differs from
        // TempStorage.getUserId() and the current user is not an admin. For example, a board the
        // user owns or administers takes the else branch and hides the button.
        if (boardModel.getUserId() != TempStorage.getUserId() && !boardModel.isAdmin()) {

            layoutAction.setVisibility(View.VISIBLE);

            // While a join or leave request for this board is running, the spinner replaces the
            // text. This keeps the button from showing a state that is about to change.
            if (boardModel.isHittingActionBoardApi) {
                progressBarAction.setVisibility(View.VISIBLE);
                textViewAction.setVisibility(View.GONE);

            } else { //Not hitting Part Start , so hide progress bar

                progressBarAction.setVisibility(View.GONE);
                textViewAction.setVisibility(View.VISIBLE);

                // isJoined values: 0 shows "join" unselected, 1 shows "requested" selected, 2
                // shows "joined" selected in the disabled text colour. Any other value leaves the
                // text and colour from the holder's previous binding, since no branch matches.
                if (boardModel.getIsJoined() == 0) {
                    textViewAction.setText(context.getString(R.string.join));
                    textViewAction.setSelected(false);
                    textViewAction.setEnabled(true);
                    textViewAction.setTextColor(ContextCompat.getColor(context, R.color.player_button));

                } else if (boardModel.getIsJoined() == 1) {
                    textViewAction.setText(context.getString(R.string.requested));
                    textViewAction.setSelected(true);
                    textViewAction.setEnabled(true);
                    textViewAction.setTextColor(ContextCompat.getColor(context, R.color.player_button));

                } else if (boardModel.getIsJoined() == 2) {
                    textViewAction.setText(context.getString(R.string.joined));
                    textViewAction.setSelected(true);
                    textViewAction.setEnabled(true);
                    textViewAction.setTextColor(ContextCompat.getColor(context, R.color.text_color_click_disable));
                }
            } //Not hitting Part End

        } else {

            // On the user's own profile the action views are GONE, so they take no space.
            // Elsewhere they are INVISIBLE, which keeps their space so the row layout stays the
            // same size.
            if (isMyProfile) {
                textViewAction.setVisibility(View.GONE);
                progressBarAction.setVisibility(View.GONE);
                layoutAction.setVisibility(View.GONE);
            } else {
                textViewAction.setVisibility(View.INVISIBLE);
                progressBarAction.setVisibility(View.INVISIBLE);
                layoutAction.setVisibility(View.INVISIBLE);
            }

        }

        //Board Admin Part
        if (boardModel.getNoOfAdmins() > 0) {

            layoutAdmin.setVisibility(View.VISIBLE);

            // adminUrls always ends with exactly three entries, one per avatar slot, because the
            // loop below adds one string on each of its three passes.
            final List<String> adminUrls = new ArrayList<>(3);
            final List<UserModel> admins = new ArrayList<>(4);

            admins.addAll(boardModel.getAdmin());

            // When the board has fewer than three admins, admins.get(i) throws
            // IndexOutOfBoundsException. The catch then adds "" so the slot stays empty. A null
            // profile image also becomes "". For example, two admins where the second has no image
            // gives ["url", "", ""].
            for (int i = 0; i < 3; i++) {
                try {
                    adminUrls.add(admins.get(i).getProfileImage() != null ? admins.get(i).getProfileImage() : "");

                } catch (Exception e) {
                    e.printStackTrace();
                    adminUrls.add("");
                }
            }

            // All slots are hidden first, because a recycled holder may still show avatars from
            // another board. Only slots with a non-empty URL are made visible below.
            imageViewAdmin1.setVisibility(View.GONE);
            imageViewAdmin2.setVisibility(View.GONE);
            imageViewAdmin3.setVisibility(View.GONE);

            // Example: getNoOfAdmins() of 5 shows three slots at most and sets the text to "+"
            // followed by formatNumber(context, 2). With 3 or fewer admins the count is hidden.
            if (boardModel.getNoOfAdmins() > 3) {
                textViewAdminCount.setVisibility(View.VISIBLE);
                textViewAdminCount.setText("+" + AppConstants.formatNumber(context, (boardModel.getNoOfAdmins() - 3)));

            } else {
                textViewAdminCount.setVisibility(View.GONE);
            }

            // Maps list index to slot in reverse: index 0 goes to imageViewAdmin3, index 1 to
            // imageViewAdmin2 and index 2 to imageViewAdmin1. iv stays null for any index past 2,
            // and such entries are skipped.
            for (int i = 0; i < adminUrls.size(); i++) {
                ImageView iv = null;

                if (i == 0) {
                    iv = imageViewAdmin3;
                } else if (i == 1) {
                    iv = imageViewAdmin2;
                } else if (i == 2) {
                    iv = imageViewAdmin1;
                }

                if (iv != null && !adminUrls.get(i).isEmpty()) {

                    iv.setVisibility(View.VISIBLE);

                    // iv is assigned in several branches, so it is not effectively final. The
                    // anonymous target needs this final copy to refer to the view.
                    final ImageView finalImageView = iv;
                    // Glide decodes the avatar as a bitmap, centre-cropped. It shows the default
                    // profile picture while loading and if loading fails.
                    Glide.with(context)
                            .asBitmap()
                            .load(adminUrls.get(i))
                            .centerCrop()
                            .placeholder(R.drawable.user_default_profile_pic)
                            .error(R.drawable.user_default_profile_pic)
                            .into(new BitmapImageViewTarget(iv) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // The loaded bitmap is wrapped in a RoundedBitmapDrawable set
                                    // to circular, so the avatar is drawn as a circle instead of
                                    // the square crop.
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    finalImageView.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }

        } else {
            // INVISIBLE rather than GONE keeps the admin area's space when a board has no admins.
            layoutAdmin.setVisibility(View.INVISIBLE);
        }

        if (isMyProfile) {

            // The owner check here compares against TempStorage.getUserDetailModel().getId(),
            // while the action button above uses TempStorage.getUserId(). Owners and admins both
            // get the "more" icon.
            if (boardModel.getUserId() == TempStorage.getUserDetailModel().getId()) {
                imageViewOptions.setImageResource(R.drawable.more_settings);
                imageViewOptions.setVisibility(View.VISIBLE);
                imageViewOptions.setTag("more");

            } else if (boardModel.isAdmin()) {
                imageViewOptions.setImageResource(R.drawable.more_settings);
                imageViewOptions.setVisibility(View.VISIBLE);
                imageViewOptions.setTag("more");

            } else {
                imageViewOptions.setVisibility(View.INVISIBLE);
                imageViewOptions.setTag("nil");
            }

        } else {
            // Outside the user's own profile, the edit icon appears only in archive mode.
            // Otherwise the icon is invisible and tagged "nil".
            if (isArchive) {

                imageViewOptions.setImageResource(R.drawable.board_edit_icon_small);
                imageViewOptions.setVisibility(View.VISIBLE);
                imageViewOptions.setTag("edit");

            } else {
                imageViewOptions.setVisibility(View.INVISIBLE);
                imageViewOptions.setTag("nil");
            }
        }

        // Setting a new listener replaces the one from the previous bind, so a tap always reports
        // the board and position from this call.
        textViewAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadsOnItemClickListener.onItemClickBroads(viewRoot, textViewAction, boardModel, position);
            }
        });

        imageViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadsOnItemClickListener.onItemClickBroads(viewRoot, imageViewOptions, boardModel, position);
            }
        });

        textViewFollowerCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From explore search, a board the user has not joined (0) or only requested (1)
                // opens the owner's profile. A minimal UserModel carrying the owner's username and
                // id is built for this. In every other case the tap is forwarded with
                // textViewFollowerCount as the clicked view.
                if ((boardModel.getIsJoined() == 0 || boardModel.getIsJoined() == 1) && fromExploreSearch) {

                    UserModel userModel = new UserModel();
                    userModel.setUsername(boardModel.getBoardOwnerInfo().getUsername());
                    userModel.setId(boardModel.getBoardOwnerInfo().getId());
                    UserProfileActivity.openActivity(context, userModel);

                } else {
                    broadsOnItemClickListener.onItemClickBroads(viewRoot, textViewFollowerCount, boardModel, position);
                }

            }
        });

        ll_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same rule as the follower count, with one extra condition: the owner must not be
                // the current user, so the user is never sent to their own profile from here. When
                // forwarding, textViewPostCount is passed as the clicked view, so the listener
                // sees a top-area tap as a post-count tap.
                if ((boardModel.getIsJoined() == 0 || boardModel.getIsJoined() == 1) && fromExploreSearch && TempStorage.getUserDetailModel().getId() != boardModel.getBoardOwnerInfo().getId()) {

                    UserModel userModel = new UserModel();
                    userModel.setUsername(boardModel.getBoardOwnerInfo().getUsername());
                    userModel.setId(boardModel.getBoardOwnerInfo().getId());
                    UserProfileActivity.openActivity(context, userModel);

                } else {
                    broadsOnItemClickListener.onItemClickBroads(viewRoot, textViewPostCount, boardModel, position);
                }

            }
        });

        textViewBoardName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same rule as the follower-count tap. When forwarding, textViewBoardName is
                // passed as the clicked view.
                if ((boardModel.getIsJoined() == 0 || boardModel.getIsJoined() == 1) && fromExploreSearch) {

                    UserModel userModel = new UserModel();
                    userModel.setUsername(boardModel.getBoardOwnerInfo().getUsername());
                    userModel.setId(boardModel.getBoardOwnerInfo().getId());
                    UserProfileActivity.openActivity(context, userModel);

                } else {
                    broadsOnItemClickListener.onItemClickBroads(viewRoot, textViewBoardName, boardModel, position);
                }
            }
        });
    }

    /**
     * Callbacks through which board rows report taps. Of its five methods, only onItemClickBroads
     * is called from this class. The view argument tells the receiver which child was tapped.
     */
    public interface BroadsOnItemClickListener {

        void onItemClickBroads(View rootView, View view, BoardModel boardModel, int position);

        void onItemClickBoardHeader(View rootView, View view, CategoryHeaderModel categoryHeaderModel, int position, boolean isChildExists);

        void onItemLongClickBroads(View rootView, View view, BoardModel boardModel, int position);

        void onItemMoveBoard(MoveBoardRequest moveBoardRequest, BoardModel boardModel);

        void onItemSortBoard(BoardModel boardModel, int position);
    }

    /**
     * Binds a board with side padding chosen by the parity of position, instead of a background
     * colour. Apart from that, the action, admin, options and click handling follow the same rules
     * as the six-argument bind.
     */
    public void bind(final BoardModel boardModel, final int position, final BroadsOnItemClickListener broadsOnItemClickListener, final boolean fromExploreSearch) {

        // odd positions get left padding, even positions get right padding
        if (position % 2 == 1) {
            // Example: position 3 gives 3 % 2 == 1, so the padding goes on the left. Position 4
            // gives 0, so it goes on the right.
            viewRoot.setPadding(padding, 0, 0, 0);

        } else {
            viewRoot.setPadding(0, 0, padding, 0);
        }

        textViewBoardName.setText(boardModel.getName());

        textViewFollowerCount.setText(AppConstants.formatNumber(context, boardModel.getJoinBoardCount()));
        textViewPostCount.setText(AppConstants.formatNumber(context, boardModel.getNewsPostCount()));

        if (boardModel.isPrivate()) {
            imageViewPrivate.setVisibility(View.VISIBLE);

        } else {
            imageViewPrivate.setVisibility(View.INVISIBLE);
        }

        // The action button shows only for boards the user neither owns (by
        // TempStorage.getUserId()) nor administers.
        if (boardModel.getUserId() != TempStorage.getUserId() && !boardModel.isAdmin()) {

            layoutAction.setVisibility(View.VISIBLE);

            if (boardModel.isHittingActionBoardApi) {
                progressBarAction.setVisibility(View.VISIBLE);
                textViewAction.setVisibility(View.GONE);

            } else { //Not hitting Part Start , so hide progress bar

                progressBarAction.setVisibility(View.GONE);
                textViewAction.setVisibility(View.VISIBLE);

                // 0 shows join, 1 shows requested, 2 shows joined. Other values leave the text
                // from the previous binding unchanged.
                if (boardModel.getIsJoined() == 0) {
                    textViewAction.setText(context.getString(R.string.join));
                    textViewAction.setSelected(false);
                    textViewAction.setEnabled(true);
                    textViewAction.setTextColor(ContextCompat.getColor(context, R.color.player_button));


                } else if (boardModel.getIsJoined() == 1) {
                    textViewAction.setText(context.getString(R.string.requested));
                    textViewAction.setSelected(true);
                    textViewAction.setEnabled(true);
                    textViewAction.setTextColor(ContextCompat.getColor(context, R.color.player_button));


                } else if (boardModel.getIsJoined() == 2) {
                    textViewAction.setText(context.getString(R.string.joined));
                    textViewAction.setSelected(true);
                    textViewAction.setEnabled(true);
                    textViewAction.setTextColor(ContextCompat.getColor(context, R.color.text_color_click_disable));


                }
            } //Not hitting Part End

        } else {

            if (isMyProfile) {
                textViewAction.setVisibility(View.GONE);
                progressBarAction.setVisibility(View.GONE);
                layoutAction.setVisibility(View.GONE);
            } else {
                textViewAction.setVisibility(View.INVISIBLE);
                progressBarAction.setVisibility(View.INVISIBLE);
                layoutAction.setVisibility(View.INVISIBLE);
            }

        }

        ////////////Board admin Part//////////////////////////
        if (boardModel.getNoOfAdmins() > 0) {

            layoutAdmin.setVisibility(View.VISIBLE);

            final List<String> adminUrls = new ArrayList<>(3);
            final List<UserModel> admins = new ArrayList<>(4);

            admins.addAll(boardModel.getAdmin());

            // The catch fills the missing slots with "" when there are fewer than three admins, so
            // adminUrls always has three entries.
            for (int i = 0; i < 3; i++) {
                try {
                    adminUrls.add(admins.get(i).getProfileImage() != null ? admins.get(i).getProfileImage() : "");

                } catch (Exception e) {
                    e.printStackTrace();
                    adminUrls.add("");
                }
            }

            // Hide all slots first so avatars from a previously bound board do not remain.
            imageViewAdmin1.setVisibility(View.GONE);
            imageViewAdmin2.setVisibility(View.GONE);
            imageViewAdmin3.setVisibility(View.GONE);

            if (boardModel.getNoOfAdmins() > 3) {
                textViewAdminCount.setVisibility(View.VISIBLE);
                textViewAdminCount.setText("+" + AppConstants.formatNumber(context, (boardModel.getNoOfAdmins() - 3)));

            } else {
                textViewAdminCount.setVisibility(View.GONE);
            }

            for (int i = 0; i < adminUrls.size(); i++) {
                ImageView iv = null;

                // Reverse mapping: the first admin goes in imageViewAdmin3 and the third in
                // imageViewAdmin1.
                if (i == 0) {
                    iv = imageViewAdmin3;
                } else if (i == 1) {
                    iv = imageViewAdmin2;
                } else if (i == 2) {
                    iv = imageViewAdmin1;
                }

                if (iv != null && !adminUrls.get(i).isEmpty()) {

                    iv.setVisibility(View.VISIBLE);

                    final ImageView finalImageView = iv;
                    Glide.with(context)
                            .asBitmap()
                            .load(adminUrls.get(i))
                            .centerCrop()
                            .placeholder(R.drawable.user_default_profile_pic)
                            .error(R.drawable.user_default_profile_pic)
                            .into(new BitmapImageViewTarget(iv) {
                                // Makes the loaded avatar bitmap circular before it is shown.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    finalImageView.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }

        } else {
            layoutAdmin.setVisibility(View.INVISIBLE);
        }

        if (isMyProfile) {

            // The owner or an admin gets the "more" icon on their own profile. Anyone else gets an
            // invisible icon tagged "nil".
            if (boardModel.getUserId() == TempStorage.getUserDetailModel().getId()) {
                imageViewOptions.setImageResource(R.drawable.more_settings);
                imageViewOptions.setVisibility(View.VISIBLE);
                imageViewOptions.setTag("more");
            } else if (boardModel.isAdmin()) {
                imageViewOptions.setImageResource(R.drawable.more_settings);
                imageViewOptions.setVisibility(View.VISIBLE);
                imageViewOptions.setTag("more");

            } else {
                imageViewOptions.setVisibility(View.INVISIBLE);
                imageViewOptions.setTag("nil");
            }

        } else {
            if (isArchive) {
                imageViewOptions.setImageResource(R.drawable.board_edit_icon_small);
                imageViewOptions.setVisibility(View.VISIBLE);
                imageViewOptions.setTag("edit");
            } else {
                imageViewOptions.setVisibility(View.INVISIBLE);
                imageViewOptions.setTag("nil");
            }
        }

        textViewAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadsOnItemClickListener.onItemClickBroads(viewRoot, textViewAction, boardModel, position);
            }
        });

        imageViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadsOnItemClickListener.onItemClickBroads(viewRoot, imageViewOptions, boardModel, position);
            }
        });

        textViewFollowerCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((boardModel.getIsJoined() == 0 || boardModel.getIsJoined() == 1) && fromExploreSearch) {

                    UserModel userModel = new UserModel();
                    userModel.setUsername(boardModel.getBoardOwnerInfo().getUsername());
                    userModel.setId(boardModel.getBoardOwnerInfo().getId());
                    UserProfileActivity.openActivity(context, userModel);

                } else {
                    broadsOnItemClickListener.onItemClickBroads(viewRoot, textViewFollowerCount, boardModel, position);
                }

            }
        });

        ll_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The owner's profile opens only from explore search, for an unjoined or requested
                // board, and when the owner is not the current user. Otherwise the tap is
                // forwarded as a post-count tap.
                if ((boardModel.getIsJoined() == 0 || boardModel.getIsJoined() == 1) && fromExploreSearch && TempStorage.getUserDetailModel().getId() != boardModel.getBoardOwnerInfo().getId()) {

                    UserModel userModel = new UserModel();
                    userModel.setUsername(boardModel.getBoardOwnerInfo().getUsername());
                    userModel.setId(boardModel.getBoardOwnerInfo().getId());
                    UserProfileActivity.openActivity(context, userModel);

                } else {
                    broadsOnItemClickListener.onItemClickBroads(viewRoot, textViewPostCount, boardModel, position);
                }

            }
        });

        textViewBoardName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((boardModel.getIsJoined() == 0 || boardModel.getIsJoined() == 1) && fromExploreSearch) {

                    UserModel userModel = new UserModel();
                    userModel.setUsername(boardModel.getBoardOwnerInfo().getUsername());
                    userModel.setId(boardModel.getBoardOwnerInfo().getId());
                    UserProfileActivity.openActivity(context, userModel);

                } else {
                    broadsOnItemClickListener.onItemClickBroads(viewRoot, textViewBoardName, boardModel, position);
                }
            }
        });
    }

    /**
     * Sets all four margins only when the view's layout params support margins. Otherwise nothing
     * changes. requestLayout makes the new margins take effect on the next layout pass.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
