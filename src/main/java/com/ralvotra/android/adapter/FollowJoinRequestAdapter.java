/*
 * Shows a paged list of incoming follow requests, each with accept and reject buttons, followed by
 * one trailing footer row that shows a spinner while more pages load. The caller owns the backing
 * list. addItems inserts each new page just before the footer, binding the last position asks the
 * listener for the next page, and listEnd marks the footer once nothing more is coming.
 * getItemViewType uses the item's isProgressItem flag to pick either the request layout or the
 * footer layout. Accepting or rejecting posts the decision and, on success, drops that row,
 * broadcasts the new count and tells the host activity to change its UI once only the footer is
 * left.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.FollowRequestAction;
import com.ralvotra.android.rest.Response.FollowUserRequestList;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.FollowRequestActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FollowJoinRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept as given, not copied, so changes made here and by the caller act
     * on the same list; once addItems has run, its last element is the footer item.
     */
    ArrayList<FollowUserRequestList> userList;
    private Context mContext;
    private OnItemClickListener listener;
    private OnShowLastItemListener onShowLastItemListener;

    public FollowJoinRequestAdapter(Context context, ArrayList<FollowUserRequestList> moviesList, OnShowLastItemListener onShowLastItemListener, OnItemClickListener listener) {
        this.mContext = context;
        this.userList = moviesList;
        this.listener = listener;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a request row; any other value, in practice 1 from getItemViewType, gets the
        // footer layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_board_request, parent, false);
            return new UserViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_post_progress, parent, false);
            return new MyViewHolderProgress(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires on every bind of the last position, which is normally the footer, so scrolling
        // near the end can ask for the next page more than once; the listener is optional.
        try {
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).bind(getItem(position), position, listener);
        } else if (holder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) holder).bind(getItem(position), position);
        }
    }

    /**
     * Returns null instead of throwing when position is out of range, because the lookup exception
     * is caught and logged.
     */
    public FollowUserRequestList getItem(int position) {
        FollowUserRequestList objNewsFeed = null;
        try {
            return userList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objNewsFeed;
    }

    /**
     * Also removes the footer, so the next addItems takes the empty-list branch and appends a
     * fresh one.
     */
    public void clearData() {
        userList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        FollowUserRequestList objNewsFeed = getItem(position);
        if (!objNewsFeed.isProgressItem) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Keeps the footer last. With [a, b, F], adding [c] calls addAll(2, [c]) and gives [a, b, c,
     * F]. With an empty list, adding [a, b] gives [a, b] and then a new item built as (true,
     * false), so [a, b, F]. An empty page on an empty list leaves just that one item. It does not
     * call notifyDataSetChanged itself.
     */
    public void addItems(List<FollowUserRequestList> events) {
        try {
            if (!userList.isEmpty()) {
                userList.addAll(userList.size() - 1, events);
            } else {
                userList.addAll(events);
                userList.add(new FollowUserRequestList(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isProgressItemListEnd on whatever item is last, normally the footer, then redraws so
     * the footer drops its spinner; does nothing on an empty list.
     */
    public void listEnd() {
        if (!userList.isEmpty()) {
            try {
                FollowUserRequestList objNewsFeed = userList.get(userList.size() - 1);
                objNewsFeed.isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        ImageView ivProfile, imageViewFollowPin;
        TextView ivAccept, ivReject;
        ImageView ivCellBackground;
        TextView tvName, tvStudentId, tvPost, tvTime;
        LinearLayout tvFollowUser;
        View llProfileClick;

        public UserViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            ivProfile = itemView.findViewById(R.id.iv_profile);
            imageViewFollowPin = itemView.findViewById(R.id.iv_liked);
            ivAccept = itemView.findViewById(R.id.iv_accept);
            ivReject = itemView.findViewById(R.id.iv_reject);
            ivCellBackground = itemView.findViewById(R.id.iv_cell_background);
            tvName = itemView.findViewById(R.id.tvName);
            tvStudentId = itemView.findViewById(R.id.tvStudentId);
            tvPost = itemView.findViewById(R.id.tvPost);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvFollowUser = itemView.findViewById(R.id.tv_followUser);
            llProfileClick = itemView.findViewById(R.id.ll_imageclick);
        }

        /**
         * The background and pin icon are reset on every bind, but the name, student id, labels,
         * time and avatar are filled only when the request has a follower user. The click handlers
         * capture this bind's item and position and are attached even when there is no follower
         * user.
         */
        public void bind(final FollowUserRequestList objUser, final int position, final OnItemClickListener listener) {

            ivCellBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_green));

            imageViewFollowPin.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.start_follow_you_circle));

            if (objUser.getFollowerUser() != null) {
                tvName.setText(objUser.getFollowerUser().getFullName());
                if (objUser.getFollowerUser().getStudentId() == null || objUser.getFollowerUser().getStudentId().isEmpty()) {
                    tvStudentId.setVisibility(View.GONE);
                } else {
                    tvStudentId.setVisibility(View.VISIBLE);
                    tvStudentId.setText(objUser.getFollowerUser().getStudentId());
                }
                ivAccept.setText(mContext.getString(R.string.accept));
                ivReject.setText(mContext.getString(R.string.reject));
                tvPost.setText(mContext.getString(R.string.sent_request_to_follow_user));
                tvTime.setText(TimeUtils.getTimeAgoNotifications(objUser.getCreatedAt(), mContext));
                // The avatar is loaded as a bitmap so setResource can wrap it in a circular
                // drawable; the default profile picture shows while loading and on error, and both
                // source and resized images are disk-cached.
                Glide.with(mContext)
                        .asBitmap()
                        .load(objUser.getFollowerUser().getProfileImageThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.user_default_profile_pic)
                        .into(
                                new BitmapImageViewTarget(ivProfile) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        ivProfile.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
            }

            // Only the profile area reports clicks to the item listener; the accept and reject
            // buttons go to the server instead.
            llProfileClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(rootView, llProfileClick, objUser, position);
                }
            });

            // Accept and reject differ only in the status string sent, "approved" or "rejected".
            ivAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptRejectNotification(objUser, position, "approved", tvFollowUser);

                }
            });

            ivReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptRejectNotification(objUser, position, "rejected", tvFollowUser);
                }
            });
        }


    }


    /**
     * Receives the row's root view, the clicked view, the request item and the position captured
     * at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View rootView, View v, FollowUserRequestList bean, int pos);
    }

    /*Called when the last item is shown, to load more items*/
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }


    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        public View rootView;

        public MyViewHolderProgress(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Before listEnd the spinner is visible. After it, both views are hidden and the
         * end-of-list text is set but stays GONE, so the footer shows nothing.
         */
        public void bind(FollowUserRequestList objNewsFeed, int position) {
            if (!objNewsFeed.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                textViewProgress.setText(mContext.getResources().getString(R.string.no_more_post));
            }
        }
    }


    /**
     * Posts the current user's decision for one request. On failure it only shows a toast. On
     * success it removes that request's row and broadcasts the first remaining item's follower user
     * along with size - 1, the count without the trailing item. Example: [a, b, last] minus pos 0
     * gives [b, last], so it broadcasts b's user and 1.
     */
    private void acceptRejectNotification(final FollowUserRequestList objUser, final int pos, String status, final
    LinearLayout tvFollowUser) {
        // The request carries the user id from TempStorage, the request item's id and the status,
        // and is sent asynchronously, so the callbacks run later, when the list may already have
        // changed.
        RestServiceFactory.createService().followRequestAction(new FollowRequestAction(TempStorage.getUserId(), objUser.getId(), status)).enqueue(new RestCallBack<ResponseModel<FollowModel>>() {
            @Override
            public void onFailure(Call<ResponseModel<FollowModel>> call, String errorMessage) {
                ToastUtils.show(mContext, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<FollowModel>> call, Response<ResponseModel<FollowModel>> restResponse, ResponseModel<FollowModel> response) {
                if (isSuccessFull(response)) {
                    try {
                        // Removal is by the item itself, not by the captured pos, so a row that
                        // has moved since bind is still found; if it is already gone, nothing is
                        // broadcast or redrawn.
                        if (!userList.remove(objUser))
                            return;
                        // On an empty list get(0) throws, and the catch below logs it, which also
                        // skips the redraw.
                        EventBroadcastHelper.sendRefreshFollowRequestList(userList.get(0).getFollowerUser(), userList.size() - 1);
                        FollowJoinRequestAdapter.this.notifyDataSetChanged();
                        // A size of 1 means only the footer is left, so the host is told to switch
                        // its UI; this cast requires mContext to be a FollowRequestActivity.
                        if (userList.size() == 1)
                            ((FollowRequestActivity) mContext).changeUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
