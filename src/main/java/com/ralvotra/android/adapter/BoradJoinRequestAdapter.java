/*
 * Shows a paged list of board requests followed by one progress footer row, whose Data has
 * isProgressItem set. addItems inserts each new page just before the footer, and creates the
 * footer on the first load. listEnd flags the footer once no pages remain. Binding the last
 * position calls onShowLastItemListener, so the caller can fetch the next page. The accept and
 * reject buttons post an AcceptReject request. On success the row is removed, a refresh broadcast
 * is sent with the remaining request count, and the activity is told to change its UI when only
 * the footer remains.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.ralvotra.android.rest.RequestModel.AcceptReject;
import com.ralvotra.android.rest.Response.Data;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.DialogFactory;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.view.activity.BoardRequestActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BoradJoinRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener listener;
    /**
     * Request rows plus the trailing footer. It is the caller's own list, stored by reference, so
     * changes made through either side are shared.
     */
    ArrayList<Data> userList;
    private Context mContext;
    private OnShowLastItemListener onShowLastItemListener;


    public BoradJoinRequestAdapter(Context mContext, ArrayList<Data> userList,
                                   OnShowLastItemListener onShowLastItemListener, OnItemClickListener listener) {
        this.mContext = mContext;
        this.userList = userList;
        this.listener = listener;
        this.onShowLastItemListener = onShowLastItemListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a request row and any other type is the footer, matching the 0/1 values from
        // getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_board_request, parent, false);
            return new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_post_progress, parent, false);
            return new MyViewHolderProgress(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The last position is the footer once data is loaded. For example, with 10 requests
            // plus the footer, binding position 10 asks for the next page. Any exception thrown by
            // the listener is printed and swallowed, so binding still continues.
            if (position == getItemCount() - 1) {
                if (null != onShowLastItemListener)
                    onShowLastItemListener.onShowLastItem();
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
     * Out-of-range positions print the stack trace and return null instead of throwing.
     * getItemViewType and the holders' bind methods use the result directly, so positions passed
     * here must be valid.
     */
    public Data getItem(int position) {

        try {
            return userList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Also removes the footer, so the next addItems call appends a fresh one after the new data.
     */
    public void clearData() {
        userList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass result is discarded; the type comes only from isProgressItem, with 0 for
        // a request and 1 for the footer.
        super.getItemViewType(position);
        if (!getItem(position).isProgressItem) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Worked example: [a, b, footer] plus [c] becomes [a, b, c, footer], because the page is
     * inserted at index size - 1. On an empty list, an empty page leaves only the footer. This
     * method does not notify the view, so the caller must refresh it afterwards.
     */
    public void addItems(List<Data> data) {
        try {
            // The progress footer always stays the last item.
            if (!userList.isEmpty()) {
                userList.addAll(userList.size() - 1, data);
            } else {
                userList.addAll(data);
                userList.add(new Data(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags the last element, the footer, as the list end and redraws every row. An empty list is
     * left untouched.
     */
    public void listEnd() {
        if (!userList.isEmpty()) {
            try {
                userList.get(userList.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes the footer row.
        return userList.size();
    }

    public interface OnShowLastItemListener {
        public void onShowLastItem();
    }

    public interface OnItemClickListener {
        /**
         * Receives the row's root view, the view that was tapped, the row's data and the position
         * the row had when it was bound.
         */
        public void onItemClick(View itemView, View view, Data item, int pos);
    }

    /**
     * Looks up its views by id directly, unlike the footer holder, which uses ButterKnife.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProfile;
        TextView ivAccept;
        TextView ivReject;
        TextView tvName;
        TextView tvStudentId;
        TextView tvPost;
        TextView tvTime;
        LinearLayout tvFollowUser;
        View llProfileClick;
        public View rootView;
        ImageView ivCellBackground;

        public UserViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivProfile = (ImageView) itemView.findViewById(R.id.iv_profile);
            ivAccept = (TextView) itemView.findViewById(R.id.iv_accept);
            ivReject = (TextView) itemView.findViewById(R.id.iv_reject);
            ivCellBackground = itemView.findViewById(R.id.iv_cell_background);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvStudentId = (TextView) itemView.findViewById(R.id.tvStudentId);
            tvPost = (TextView) itemView.findViewById(R.id.tvPost);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvFollowUser = (LinearLayout) itemView.findViewById(R.id.tv_followUser);
            llProfileClick = itemView.findViewById(R.id.ll_imageclick);
        }

        public void bind(Data objUser, int position, OnItemClickListener listener) {
            // Texts and the avatar are only set when the request carries a user; the click
            // listeners below are set in every case.
            if (objUser.getUser() != null) {
                tvName.setText(objUser.getUser().getFullName());
                if (objUser.getUser().getStudentId() == null || objUser.getUser().getStudentId().isEmpty()) {
                    tvStudentId.setVisibility(View.GONE);
                } else {
                    tvStudentId.setVisibility(View.VISIBLE);
                    tvStudentId.setText(objUser.getUser().getStudentId());
                }
                String messageToUser;
                // getIsJoined() == 1 marks a join request, which uses accept/reject labels; any
                // other value is treated as an admin request, with its own labels and message.
                if (objUser.getIsJoined() == 1) {
                    ivAccept.setText(mContext.getString(R.string.accept));
                    ivReject.setText(mContext.getString(R.string.reject));
                    messageToUser = String.format(mContext.getString(R.string.sent_request_to_join_board), objUser.getBoard().getName());
                } else {
                    ivAccept.setText(mContext.getString(R.string.becameadmin));
                    ivReject.setText(mContext.getString(R.string.decline));
                    messageToUser = String.format(mContext.getString(R.string.request_to_became_admin), objUser.getBoard().getName());
                }
                Spannable spannableText = Spannable.Factory.getInstance().newSpannable(messageToUser);
                // Colors the board name black by spanning its first occurrence in the formatted
                // message. For example, a 4-character name starting at index 20 gets the span 20
                // to 24.
                spannableText.setSpan(new ForegroundColorSpan(Color.BLACK), messageToUser.indexOf(objUser.getBoard().getName()),
                        messageToUser.indexOf(objUser.getBoard().getName()) + objUser.getBoard().getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPost.setText(spannableText);
                tvTime.setText(TimeUtils.getTimeAgoNotifications(objUser.getCreatedAt(), mContext));
                // Loads the thumbnail as a bitmap, center-cropped and without animation. The
                // default profile picture shows while loading and on error.
                Glide.with(mContext)
                        .asBitmap()
                        .load(objUser.getUser().getProfileImageThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(ivProfile) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Wraps the decoded bitmap in a circular drawable, so the avatar
                                // is drawn round instead of square.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivProfile.setImageDrawable(circularBitmapDrawable);
                            }
                        });

            }

            // Listeners are replaced on every bind, so they refer to the item and position this
            // holder currently shows.
            llProfileClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(rootView, llProfileClick, objUser, position);
                }
            });
            ivAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true sends "approved"; the reject button below passes false, which sends
                    // "rejected".
                    acceptRejectNotification(objUser, position, true, tvFollowUser);

                }
            });
            ivReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    acceptRejectNotification(objUser, position, false, tvFollowUser);


                }
            });

        }

    }

    private void acceptRejectNotification(Data objData, int pos, boolean val, LinearLayout tvFollowUser) {

        // Without network only handleNoInternet runs; no request is built or sent.
        if (NetworkUtil.isInternetAvailable) {
            AcceptReject obj;

            if (val) {
                // Identifies the decision by board id, current user id and request id.
                obj = new AcceptReject(objData.getBoardId(), TempStorage.getUserId(), objData.getId(), "approved");
            } else obj = new AcceptReject(objData.getBoardId(), TempStorage.getUserId(), objData.getId(), "rejected");

            Call<ResponseModel<BoardModel>> call = RestServiceFactory.createService().getAcceptReject(obj);
            call.enqueue(new RestCallBack<ResponseModel<BoardModel>>() {
                @Override
                public void onFailure(Call<ResponseModel<BoardModel>> call, final String message) {
                    // On failure the message is shown as a toast and the list is left unchanged.
                    DialogFactory.showToast(mContext, message);
                }

                @Override
                public void onResponse(Call<ResponseModel<BoardModel>> call, Response<ResponseModel<BoardModel>> restResponse, final ResponseModel<BoardModel> response) {

                    try {


                        // Removes the row holding this request, if it is still listed. The broadcast
                        // count is userList.size() - 1, which leaves out the footer.
                        if (!userList.remove(objData)) {
                            return;
                        }
                        // After removal the first element is either the next request or the
                        // footer. For example, [a, b, footer] minus a gives [b, footer]; b's user
                        // is sent with a count of 1.
                        EventBroadcastHelper.addBoard(response.data);
                        EventBroadcastHelper.sendRefreshBoardRequestList(userList.get(0).getUser(), userList.size() - 1);
                        notifyDataSetChanged();
                        // A size of 1 means only the footer remains. mContext must be a
                        // BoardRequestActivity here, or the cast throws, and that exception is
                        // printed by the catch below.
                        if (userList.size() == 1) {
                            ((BoardRequestActivity) mContext).changeUI();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            NetworkUtil.handleNoInternet(mContext);
        }

    }

    /**
     * Its views are filled by ButterKnife through the generated binding class.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        public View rootView;

        public MyViewHolderProgress(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        public void bind(Data item, int pos) {

            // While more pages are expected, the spinner shows and the text is hidden. At list end
            // both are hidden, so the footer row shows nothing.
            if (!item.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                textViewProgress.setText(mContext.getResources().getString(R.string.no_more_post));
            }
        }
    }

}
