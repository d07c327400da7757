/*
 * Feeds a RecyclerView with a mixed list: a board-request header, a follow-request header,
 * notification rows and a trailing progress row, chosen per position by the class of each list
 * element. getItemViewType maps the element to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts the element back and lets the holder fill its views.
 * The list is the caller's own list, so both sides share it; addItems inserts without notifying,
 * while listEnd and clearData redraw everything, and both addItems and listEnd treat the last
 * element as the progress Notification. Binding the last position calls onShowLastItem so the
 * caller can load another page, and taps go back through the three listener interfaces.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.FollowingModel.Data;
import com.ralvotra.android.rest.Response.FollowingModel.JoinBoardRequest;
import com.ralvotra.android.rest.Response.FollowingModel.JoinFollowRequest;
import com.ralvotra.android.rest.Response.FollowingModel.Message;
import com.ralvotra.android.rest.Response.FollowingModel.Notification;
import com.ralvotra.android.rest.Response.UserFollowModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.JsonUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.view.activity.BoardRequestActivity;
import com.ralvotra.android.view.activity.FollowRequestActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class YouNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the board-request header; the follow-request header is 3, notification rows 1
     * and the progress row 2, written as bare literals in getItemViewType and onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    /**
     * Holds the same list object the caller passed in, so changes made here or by the caller are
     * seen by both; elements are expected to be JoinBoardRequest, JoinFollowRequest or
     * Notification.
     */
    List<Object> userList;
    private Context mContext;
    /**
     * Receives taps on the cell, the avatar area and the activity text of notification rows.
     */
    private OnItemClickListener listener;
    /**
     * Receives follow-label taps from notification rows.
     */
    private OnItemClickListeners onItemClickListener;
    /**
     * May be null; onBindViewHolder checks it before each call.
     */
    private OnShowLastItemListener onShowLastItemListener;
    private Data mDataModel;

    /**
     * When false, follow notifications never show the follow label.
     */
    private boolean isYouFrag;

    /**
     * Supplies the typefaces applied in the holder constructors.
     */
    private final RefrenceWrapper refrenceWrapper;


    /**
     * The list reference is stored, not copied, so later calls like clearData and addItems act on
     * the caller's list.
     */
    public YouNotificationAdapter(Context mContext, boolean isYouFrag, ArrayList<Object> objectList, Data mData,
            OnShowLastItemListener onShowLastItemListener, OnItemClickListener listener, OnItemClickListeners onItemClickListener) {
        this.mContext = mContext;
        this.userList = objectList;
        this.mDataModel = mData;
        this.isYouFrag = isYouFrag;
        this.listener = listener;
        this.onItemClickListener = onItemClickListener;
        this.onShowLastItemListener = onShowLastItemListener;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types inflate the same header_item layout; they differ only in how bind
        // reads the list and which screen a tap opens.
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
            return new HeaderViewHolder(headerView);

        } else if (viewType == 3) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
            return new HeaderViewFollowHolder(headerView);

        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_following_view, parent, false);
            return new UserViewHolder(itemView);


        } else {

            // Type 2, and any value not matched above, gets the progress row.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            return new MyViewHolderProgress(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            // Binding the last position is the paging trigger: it fires before the row is bound
            // and again on every rebind of that position, for example after notifyDataSetChanged.
            if (position == getItemCount() - 1) {

                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            // A throwing listener is only logged, so the row is still bound.
            e.printStackTrace();
        }

        // The holder class, picked through getItemViewType, decides the cast; user and progress
        // rows expect a Notification at this position.
        if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).bind((Notification) getItem(position), position, listener);
        } else if (holder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) holder).bind((Notification) getItem(position), position);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind();
        } else if (holder instanceof HeaderViewFollowHolder) {
            ((HeaderViewFollowHolder) holder).bind();
        }
    }


    /**
     * Returns null for an out-of-range position instead of throwing, after printing the stack
     * trace.
     */
    public Object getItem(int position) {
        try {
            return userList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empties the caller's list as well, because it is the same object, then redraws every row.
     */
    public void clearData() {
        userList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the view type comes only from the element's class.
        super.getItemViewType(position);

        Object object = getItem(position);
        if (object instanceof JoinBoardRequest) {
            return TYPE_HEADER;
        } else if (object instanceof JoinFollowRequest) {
            return 3;
        }

        // Anything that is not one of the two header classes is treated as a Notification: a
        // progress Notification gives 2 and any other gives 1.
        Notification notification = (Notification) object;

        return !notification.isProgressItem ? 1 : 2;
    }

    /**
     * Styles a notification row by its type string: each group of types gets its own background
     * stripe and round icon, and every listed group makes the description visible. Types not
     * listed leave the views untouched, so a recycled row keeps what its previous bind set.
     */
    private void setCellBackGround(final Notification objMessage, ImageView ivCellBackground, ImageView ivLiked, TextView tvFollow,
            TextView tvDesc) {

        switch (objMessage.getNotificationType()) {

            case "NewsPostBoard":
            case "NewsPost":
            case "AssignmentResponseFeedback":

                ivCellBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.greenline));
                ivLiked.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.news_post));
                tvDesc.setVisibility(View.VISIBLE);
                tvFollow.setVisibility(View.GONE);

                break;

            case "JoinBoardRequest":
            case "JoinBoard":
            case "BoardCreate":
            case "PrivateBoardAcceptRequest":
            case "AdminRequestAccepted":
            case "BoardAdminRequest":
            case "AddBoardMemberAccepted":

                ivCellBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_violet));
                ivLiked.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.pinned_board_circle));
                tvDesc.setVisibility(View.VISIBLE);
                tvFollow.setVisibility(View.GONE);

                break;

            case "NewsLikeChain":
            case "NewsLike":
            case "NewsLikeUserChain":

                ivCellBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red));
                ivLiked.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.like_circle));

                tvDesc.setVisibility(View.VISIBLE);
                tvFollow.setVisibility(View.GONE);

                break;

            case "FollowUser":
            case "FollowUserChain":

                ivCellBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_green));
                ivLiked.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.start_follow_you_circle));

                tvDesc.setVisibility(View.VISIBLE);
                tvFollow.setVisibility(View.VISIBLE);

                // The follow label shows only in the You fragment and only when the firing user's
                // type id is not 5; its text then comes from that user's isfollow value.
                if (isYouFrag) {

                    if (objMessage.getUserWhoFiredEvent().getUserTypeId() != 5) {
                        setFollowUnfollw(objMessage.getUserWhoFiredEvent().isfollow, tvFollow);
                    } else {
                        tvFollow.setVisibility(View.GONE);
                    }
                } else {

                    tvFollow.setVisibility(View.GONE);
                }

                break;

            case "NewsComment":
            case "NewsCommentMention":
            case "NewsCommentOwnerUser":
            case "NewsCommentThreadUsers":
            case "NewsPostMention":
            case "NewsCommentedUserChain":


                ivCellBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.blueline));
                ivLiked.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_circle));

                tvDesc.setVisibility(View.VISIBLE);
                tvFollow.setVisibility(View.GONE);

                break;

        }


    }

    /**
     * Renders the follow state: 2 gives a disabled-style following label, 1 a disabled-style
     * requested label, and any other value, for example 0, an enabled-style follow label.
     */
    public void setFollowUnfollw(int val, TextView textViewFollow) {

        if (val == 2) {

            textViewFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rect_corner_color_disable));
            // Only the following and requested strings are lower-cased; the follow string is used
            // as stored.
            textViewFollow.setText(mContext.getResources().getString(R.string.following).toLowerCase());
            textViewFollow.setTextColor(ContextCompat.getColor(mContext, R.color.follow_btn_color));

        } else if (val == 1) {

            textViewFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rect_corner_color_disable));
            textViewFollow.setText(mContext.getResources().getString(R.string.requested).toLowerCase());
            textViewFollow.setTextColor(ContextCompat.getColor(mContext, R.color.follow_btn_color));

        } else {

            textViewFollow.setText(mContext.getResources().getString(R.string.follow));
            textViewFollow.setTextColor(ContextCompat.getColor(mContext, R.color.player_button));
            textViewFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rect_corner_color_enable));

        }

    }

    /**
     * Adds a page of elements without notifying the adapter, so the caller has to notify. On a
     * non-empty list the page goes just before the current last element: [header, n1, P] plus [n2,
     * n3] becomes [header, n1, n2, n3, P]. On an empty list the page is added and a Notification
     * built with (true, false) is appended as the new last element.
     */
    public void addItems(List<Object> data) {
        try {
            if (!this.userList.isEmpty()) {
                // keep the progress item at the end of the list
                this.userList.addAll(this.userList.size() - 1, data);
            } else {
                this.userList.addAll(data);
                this.userList.add(new Notification(true, false));
            }
        } catch (Exception e) {
            // Any exception from the insert is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Marks the last element as the end-of-list row so its holder drops the spinner, then redraws
     * the whole list.
     */
    public void listEnd() {
        // An empty list has no element to mark.
        if (this.userList.isEmpty()) {
            return;
        }

        // A list holding only a board-request header with pending requests has no Notification to
        // mark, so it is left as it is and not redrawn.
        if (this.userList.size() == 1 && this.userList.get(0) instanceof JoinBoardRequest
                && ((JoinBoardRequest) this.userList.get(0)).getJoinBoardRequestCount() > 0) {
            //this is for header
        } else {
            // If the last element is not a Notification the cast throws, the error is printed and
            // nothing is redrawn.
            try {
                ((Notification) this.userList.get(this.userList.size() - 1)).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Removes a row and animates it out. The range refresh from position onward rebinds the later
     * rows so their click listeners capture the shifted positions; removing index 2 rebinds from
     * index 2 to the end.
     */
    public void removeItem(int position) {
        userList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, userList.size());
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }


    /**
     * Notification row with avatar, name, activity text, optional description, time and follow
     * label; bind wires the cell, avatar area, text and follow label to the listeners.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfile, ivLiked, ivCellBackground;
        View ll_celllick;
        TextView tvName, tvDesc, tvPost, tvTime, tvFollow;
        RelativeLayout llProfileClick;
        public View rootView;

        public UserViewHolder(View v) {
            super(v);
            rootView = v;
            ivProfile = (ImageView) v.findViewById(R.id.iv_profile);
            ivLiked = (ImageView) v.findViewById(R.id.iv_liked);
            ivCellBackground = (ImageView) v.findViewById(R.id.iv_cell_background);

            ll_celllick = (RelativeLayout) v.findViewById(R.id.ll_celllick);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvDesc = (TextView) v.findViewById(R.id.tvDesc);
            tvPost = (TextView) v.findViewById(R.id.tvPost);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvFollow = (TextView) v.findViewById(R.id.tv_follow);
            llProfileClick = (RelativeLayout) v.findViewById(R.id.ll_imageclick);
            // Fonts are set once per holder, not on every bind.
            refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(mContext, tvPost, tvDesc);
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(mContext, tvName);
            refrenceWrapper.getFontTypeFace().setRobotoThinTypeFace(mContext, tvTime);
        }


        /**
         * Fills the row from one notification. Without a firing user the cell is hidden and only
         * the listeners and trailing spaces are set. With one, the parsed Message decides the
         * activity text, testing board name, comment text, followed user name and then the bare
         * activity message, in that order.
         */
        public void bind(final Notification objUser, final int position, final OnItemClickListener listener) {

            if (objUser.getUserWhoFiredEvent() != null) {

                ll_celllick.setVisibility(View.VISIBLE);
                // Parsed again on every bind; if it parses to null no branch below runs and tvPost
                // keeps its previous text.
                final Message objMessage = JsonUtils.fromJson(objUser.getMessage(), Message.class);
                tvName.setText(objUser.getUserWhoFiredEvent().getFullName());

                if (objMessage != null && objMessage.getBoardName() != null && !objMessage.getBoardName().equalsIgnoreCase("")) {

                    // Text is activity message, a space and the board name, and the spans cover
                    // the space plus the name: activity 'joined' (6 chars) and board 'Art' (3)
                    // give 'joined Art' with spans from 6 to 6+3+1 = 10, the full length.
                    Spannable wordtoSpan = Spannable.Factory.getInstance()
                            .newSpannable(objMessage.getActivityMsg() + " " + objMessage.getBoardName());

                    // Its tap handler is empty and its draw state removes the underline, so the
                    // board name only looks like a link through the colour and bold spans below.
                    wordtoSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, objMessage.getActivityMsg().length(), (objMessage.getActivityMsg().length() + objMessage.getBoardName().length() + 1),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    // 0xFF000000 is fully opaque black in ARGB.
                    wordtoSpan.setSpan(new ForegroundColorSpan(0xFF000000), objMessage.getActivityMsg().length(),
                            (objMessage.getActivityMsg().length() + objMessage.getBoardName().length() + 1),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), objMessage.getActivityMsg().length(),
                            (objMessage.getActivityMsg().length() + objMessage.getBoardName().length() + 1),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvPost.setText(wordtoSpan);
                    // LinkMovementMethod is what lets taps on the text reach the ClickableSpan.
                    tvPost.setMovementMethod(LinkMovementMethod.getInstance());

                } else if (objMessage != null && objMessage.getCommentText() != null && !objMessage.getCommentText().equalsIgnoreCase("")) {

                    // Activity 'commented' and comment 'nice' give 'commented: nice'; italics run
                    // from the first occurrence of the comment text to the end, which is after ':
                    // ' unless the activity message itself contains the comment text.
                    final String comment = objMessage.getActivityMsg() + ": " + objMessage.getCommentText();
                    SpannableString spannableString = new SpannableString(comment);
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), comment.indexOf(objMessage.getCommentText()), comment.length(),
                            0);

                    tvPost.setText(spannableString);

                } else if (objMessage != null && objMessage.getFollowedUserName() != null && !objMessage.getFollowedUserName()
                        .equalsIgnoreCase("")) {

                    // Same layout as the board-name case, with the followed user's name after the
                    // space, so span start and end are computed the same way.
                    Spannable wordtoSpan = Spannable.Factory.getInstance()
                            .newSpannable(objMessage.getActivityMsg() + " " + objMessage.getFollowedUserName());

                    // Tapping the followed user's name builds a UserModel from the message's name
                    // and id, reports a profile visit through the wrapper's handler with the
                    // viewer's and the visited user's type names, then opens that profile.
                    wordtoSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            UserModel userModel = new UserModel();
                            userModel.setUsername(objMessage.getFollowedUserName());
                            userModel.setId(Integer.valueOf(objMessage.getFollowedUserId()));

                            RefrenceWrapper.getRefrenceWrapper(mContext).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(
                                    AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(mContext),
                                    AppConstants.getUserType(userModel.getUserTypeId()).getLocalName(mContext),
                                    AppConstants.getOriginComment(mContext));


                            UserProfileActivity.openActivity(mContext, userModel);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, objMessage.getActivityMsg().length(), (objMessage.getActivityMsg().length() + objMessage.getFollowedUserName().length() + 1),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    wordtoSpan.setSpan(new ForegroundColorSpan(0xFF000000), objMessage.getActivityMsg().length(),
                            (objMessage.getActivityMsg().length() + objMessage.getFollowedUserName().length() + 1),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), objMessage.getActivityMsg().length(),
                            (objMessage.getActivityMsg().length() + objMessage.getFollowedUserName().length() + 1),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvPost.setText(wordtoSpan);
                    tvPost.setMovementMethod(LinkMovementMethod.getInstance());

                } else if (objMessage != null) {

                    // Fallback when the message has none of the three extra fields: plain activity
                    // text with no spans.
                    tvPost.setText(objMessage.getActivityMsg());
                }

                // Shown as time elapsed since the notification's creation time.
                tvTime.setText(TimeUtils.getTimeAgoNotifications(objUser.getCreatedAt(), mContext));


                // Loaded as a bitmap so setResource can wrap it in a circular drawable; the
                // default picture shows while loading and on error.
                Glide.with(mContext)
                        .asBitmap()
                        .load(objUser.getUserWhoFiredEvent().getProfileImageThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(ivProfile) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                        resource);
                                circularBitmapDrawable.setCircular(true);
                                ivProfile.setImageDrawable(circularBitmapDrawable);
                            }
                        });


                // Runs before the post-text check below, which overrides the description
                // visibility chosen here.
                setCellBackGround(objUser, ivCellBackground, ivLiked, tvFollow, tvDesc);

                // The description is shown only when the message has non-empty post text.
                if (objMessage != null && objMessage.getPostText() != null && !objMessage.getPostText().isEmpty()) {

                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(objMessage.getPostText());
                } else {
                    tvDesc.setVisibility(View.GONE);
                }


            } else {
                // Rows without a firing user are hidden, but the listeners below are still
                // attached.
                ll_celllick.setVisibility(View.GONE);
            }

            tvDesc.append(" ");
            tvPost.append(" ");

            // Listeners are replaced on each bind so they capture this bind's notification and
            // position.
            ll_celllick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onItemClick(rootView, ll_celllick, objUser, position);
                }
            });


            llProfileClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Forwards the tap for every notification type except JoinBoardRequest,
                    // compared ignoring case.
                    if (!objUser.getNotificationType()
                            .equalsIgnoreCase("JoinBoardRequest") || objUser.getNotificationType()
                            .equalsIgnoreCase("AddBoardMemberAccepted")) {

                        listener.onItemClick(rootView, llProfileClick, objUser, position);
                    }

                }
            });

            tvPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same type rule as the avatar area.
                    if (!objUser.getNotificationType()
                            .equalsIgnoreCase("JoinBoardRequest") || objUser.getNotificationType()
                            .equalsIgnoreCase("AddBoardMemberAccepted")) {

                        listener.onItemClick(rootView, tvPost, objUser, position);
                    }
                }
            });

            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands over the firing user's id, username, full name and current isfollow
                    // value, so the listener gets the follow state the label was drawn from.
                    UserFollowModel userModel = new UserFollowModel();
                    userModel.setId(objUser.getUserWhoFiredEvent().getId());
                    userModel.setUsername(objUser.getUserWhoFiredEvent().getUsername());
                    userModel.setName(objUser.getUserWhoFiredEvent().getFullName());
                    userModel.setIsfollow(objUser.getUserWhoFiredEvent().isfollow);

                    onItemClickListener.onItemClickFollow(rootView, tvFollow, userModel, position);
                }
            });


        }

    }


    /**
     * Board-request header. bind expects a JoinBoardRequest at index 0 and reads index 1 when
     * the list has a second element.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both headers use the same header_item layout; these views are found by the same ids in
         * each.
         */
        TextView counttextView, textViewNew;
        ImageView userImageView;
        TextView mTvBoardRequest, mTvBelowBoardRequest;
        LinearLayout showHideLinearView;


        public HeaderViewHolder(@NonNull View v) {
            super(v);

            counttextView = (TextView) v.findViewById(R.id.tv_badge_count);
            textViewNew = (TextView) v.findViewById(R.id.textViewNew);

            mTvBoardRequest = (TextView) v.findViewById(R.id.tv_boardRequest);
            mTvBelowBoardRequest = (TextView) v.findViewById(R.id.tv_belowRequestTitle);
            userImageView = (ImageView) v.findViewById(R.id.iv_profile);
            showHideLinearView = (LinearLayout) v.findViewById(R.id.ll_hideView);

            refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(mContext, mTvBelowBoardRequest, mTvBoardRequest);

        }

        /**
         * Shows the pending board-request block, with a count badge and the requester avatar, when
         * index 0 has a positive count, otherwise hides it; tapping the block opens the
         * board-request screen.
         */
        public void bind() {

            // The new label is hidden only when a follow-request header with pending requests sits
            // right after this one; it is shown otherwise, including when the list has one
            // element.
            if (userList.size() > 1 && userList.get(1) instanceof JoinFollowRequest && ((JoinFollowRequest) userList.get(1)).getJoinFollowRequestCount() > 0) {

                textViewNew.setVisibility(View.GONE);
            } else {

                textViewNew.setVisibility(View.VISIBLE);
            }

            // Reads index 0 whatever position is being bound and casts without a type check, so
            // the board header is expected to sit first.
            if (userList.get(0) != null && ((JoinBoardRequest) userList.get(0)).getJoinBoardRequestCount() > 0) {

                showHideLinearView.setVisibility(View.VISIBLE);

                counttextView.setText(String.valueOf(((JoinBoardRequest) userList.get(0)).getJoinBoardRequestCount()));

                Glide.with(mContext)
                        .asBitmap()
                        .load(((JoinBoardRequest) userList.get(0)).getUserWhoFiredEvent().getProfileImageThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(userImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                        resource);
                                circularBitmapDrawable.setCircular(true);
                                userImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {

                showHideLinearView.setVisibility(View.GONE);
            }

            showHideLinearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, BoardRequestActivity.class);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Follow-request header: same layout as the board header, but its title is replaced with the
     * pending-follow text and a tap opens the follow-request screen.
     */
    class HeaderViewFollowHolder extends RecyclerView.ViewHolder {

        TextView counttextView, textViewNew;
        ImageView userImageView;
        TextView mTvBoardRequest, mTvBelowBoardRequest;
        LinearLayout showHideLinearView;


        public HeaderViewFollowHolder(@NonNull View v) {
            super(v);

            counttextView = (TextView) v.findViewById(R.id.tv_badge_count);
            textViewNew = (TextView) v.findViewById(R.id.textViewNew);

            mTvBoardRequest = (TextView) v.findViewById(R.id.tv_boardRequest);
            mTvBelowBoardRequest = (TextView) v.findViewById(R.id.tv_belowRequestTitle);
            userImageView = (ImageView) v.findViewById(R.id.iv_profile);
            showHideLinearView = (LinearLayout) v.findViewById(R.id.ll_hideView);

            refrenceWrapper.getFontTypeFace().setRobotoRegularTypeFace(mContext, mTvBelowBoardRequest, mTvBoardRequest);
        }

        /**
         * Takes the follow-request element from index 0, or from index 1 when a board header comes
         * first. With [JoinBoardRequest, JoinFollowRequest count 3, ...] the index 0 check fails
         * the instanceof test and the badge shows 3 from index 1; with no positive count at either
         * index the block is hidden.
         */
        public void bind() {
            // Set on every bind because the shared layout carries other title text.
            mTvBoardRequest.setText(mContext.getString(R.string.pending_follow_request));

            if (userList.get(0) instanceof JoinFollowRequest && ((JoinFollowRequest) userList.get(0)).getJoinFollowRequestCount() > 0) {

                showHideLinearView.setVisibility(View.VISIBLE);

                counttextView.setText(String.valueOf(((JoinFollowRequest) userList.get(0)).getJoinFollowRequestCount()));

                // Cancels any earlier load into this recycled image view so an older avatar cannot
                // land after the new one.
                Glide.with(mContext).clear(userImageView);

                Glide.with(mContext)
                        .asBitmap()
                        .load(((JoinFollowRequest) userList.get(0)).getUserWhoFiredEvent().getProfileImageThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(userImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                        resource);
                                circularBitmapDrawable.setCircular(true);
                                userImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else if (userList.get(1) != null && userList.get(1) instanceof JoinFollowRequest && ((JoinFollowRequest) userList.get(1)).getJoinFollowRequestCount() > 0) {

                showHideLinearView.setVisibility(View.VISIBLE);

                counttextView.setText(String.valueOf(((JoinFollowRequest) userList.get(1)).getJoinFollowRequestCount()));

                // Same cancel as above, for the index 1 case.
                Glide.with(mContext).clear(userImageView);

                Glide.with(mContext)
                        .asBitmap()
                        .load(((JoinFollowRequest) userList.get(1)).getUserWhoFiredEvent().getProfileImageThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(userImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                        resource);
                                circularBitmapDrawable.setCircular(true);
                                userImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {

                showHideLinearView.setVisibility(View.GONE);
            }

            showHideLinearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FollowRequestActivity.class);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Trailing row that shows a spinner while more pages may still load; its two views are
     * injected through the generated ButterKnife binding.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public
        ProgressBar progressBar;

        @BindView(R.id.textViewProgress)
        public
        TextView textViewProgress;

        public View rootView;

        public MyViewHolderProgress(View v) {
            super(v);
            rootView = v;
            // Fills progressBar and textViewProgress; both are null before this call.
            ButterKnife.bind(this, v);
        }

        /**
         * The spinner stays until listEnd sets isProgressItemListEnd on this notification.
         */
        public void bind(Notification objUser, int position) {

            if (!objUser.isProgressItemListEnd) {

                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);


            } else {

                // At list end both views are hidden, so the row renders empty; the no-more-posts
                // text is only stored on the hidden label.
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                textViewProgress.setText(mContext.getResources().getString(R.string.no_more_post));
            }


        }

    }

    /**
     * The clicked view tells the caller which part was tapped: the cell, the avatar area or the
     * activity text.
     */
    public interface OnItemClickListener {
        void onItemClick(View rootView, View clickedView, Notification value, int position);
    }

    /**
     * onItemClickFollow is called by the follow label with a UserFollowModel built from the firing
     * user.
     */
    public interface OnItemClickListeners {
        void onItemClickFollow(View rootView, TextView textView, UserFollowModel userModel, int position);

        void onItemLongClick(View rootView, Button btn1, UserFollowModel object, int position);
    }

    /**
     * Called on every bind of the last position, so it can fire more than once for the same page.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

}
