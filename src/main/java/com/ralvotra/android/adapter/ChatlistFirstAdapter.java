/*
 * Shows a paged list of users in which the last entry is a marker item that draws as a progress
 * row instead of a user row. addItems puts each new page in front of that marker, listEnd flags
 * the marker so its spinner hides, and onBindViewHolder tells the OnShowLastItemListenerSearchs
 * listener whenever the last row is bound. getItemViewType maps marker items to type 1 and users
 * to type 0, which onCreateViewHolder turns into the two holder classes. mScreen switches every
 * user row between a visible follow button with a profile tap and a hidden button with a chat tap.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.view.activity.ChattingActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.List;

public class ChatlistFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference, so changes made outside the adapter show up here and
     * addItems changes the caller's list.
     */
    private List<UserModel> userModels;

    private boolean isFollowingList;
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListenerSearchs onShowLastItemListener;


    private Context context;

    /**
     * True hides the follow action and makes a row tap open a chat; false shows it and makes a tap
     * open the user's profile.
     */
    private boolean mScreen;

    public ChatlistFirstAdapter(Context context, boolean isFollowingList, List<UserModel> userModels, boolean screen, OnShowLastItemListenerSearchs onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.userModels = userModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.isFollowingList = isFollowingList;
        this.onShowLastItemListener = onShowLastItemListener;
        this.mScreen = screen;
    }

    /**
     * No notify method is called here, so the RecyclerView does not redraw until something else
     * notifies it.
     */
    public void addItems(List<UserModel> userModels) {
        try {
            // With [A, B, marker], a page [C, D] is added at index 2, giving [A, B, C, D, marker];
            // this relies on the last item being the marker.
            if (!this.userModels.isEmpty()) {
                // insert before the trailing progress item
                this.userModels.addAll(this.userModels.size() - 1, userModels);
            } else {
                // An empty list gets the page followed by a new marker item, so [] plus [C, D]
                // becomes [C, D, marker]; an empty page leaves only the marker.
                this.userModels.addAll(userModels);
                this.userModels.add(new UserModel(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void listEnd() {
        if (!this.userModels.isEmpty()) {
            try {
                // Flags the last item, which is the marker after addItems, and rebinds everything
                // so MyViewHolderProgress hides its spinner.
                this.userModels.get(this.userModels.size() - 1).isProgressItemListEnd = true;
                this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing for a position outside the list, after printing the stack
     * trace.
     */
    public UserModel getItem(int position) {
        try {
            return this.userModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.userModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType 0 comes from getItemViewType for user items; any other value gets the progress
        // layout.
        if (viewType == 0) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_explore_search, parent, false);
            return new ChatlistFirstAdapter.MyViewHolder(v1);
        } else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            return new ChatlistFirstAdapter.MyViewHolderProgress(v2);
        }

    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        UserModel model = getItem(position);
        // Reads isProgressItem of the item at this position; the values 0 and 1 must stay in step
        // with onCreateViewHolder.
        return !model.isProgressItem ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Fires each time the last row is bound, including rebinds caused by the
            // notifyDataSetChanged in listEnd, so the listener can be called more than once for
            // one page.
            if (position == getItemCount() - 1 && onShowLastItemListener != null) {
                onShowLastItemListener.onShowLastItemSearchs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof ChatlistFirstAdapter.MyViewHolder)
            ((ChatlistFirstAdapter.MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        else if (holder instanceof ChatlistFirstAdapter.MyViewHolderProgress)
            ((ChatlistFirstAdapter.MyViewHolderProgress) holder).bind(getItem(position), position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;

        @BindView(R.id.tv_name)
        public TextView textViewTitle;

        @BindView(R.id.tv_username)
        public TextView tvUsername;

        @BindView(R.id.textViewAction)
        public TextView textViewFollow;

        @BindView(R.id.layoutAction)
        public View layoutAction;

        @BindView(R.id.ll_cellClick)
        public LinearLayout cellBackgroundClick;

        public View viewRoot;

        public MyViewHolder(View view) {
            super(view);
            viewRoot = view;
            ButterKnife.bind(this, view);
        }

        public void bind(final UserModel followModel, final int position, final OnItemClickListener onItemClickListener) {

            // Glide loads the thumbnail as a bitmap, center-cropped, with the default picture
            // shown meanwhile; setResource replaces the plain bitmap with a circular drawable.
            Glide.with(context).asBitmap().load(followModel.getProfileImageThumbnail()).centerCrop().placeholder(R.drawable.user_default_profile_pic).into(new BitmapImageViewTarget(imageViewUserImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                }
            });

            if (!mScreen) {
                textViewFollow.setVisibility(View.VISIBLE);
                // isfollow 2 selects the button and shows the lowercase following text, 1 shows
                // requested, and any other value shows follow.
                if (followModel.isfollow == 2) {
                    textViewFollow.setSelected(true);
                    textViewFollow.setText(context.getResources().getString(R.string.following).toLowerCase());

                } else if (followModel.isfollow == 1) {
                    textViewFollow.setSelected(false);
                    textViewFollow.setText(R.string.requested);
                } else {
                    textViewFollow.setSelected(false);
                    textViewFollow.setText(context.getResources().getString(R.string.follow));
                }
            } else {
                textViewFollow.setVisibility(View.GONE);
                layoutAction.setVisibility(View.GONE);
            }


            textViewTitle.setText(followModel.getFullName());
            tvUsername.setText("@" + followModel.getUsername());

            // The position handed to the listener is the one captured at this bind, not looked up
            // again on click.
            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewFollow, followModel, position);
                }
            });

            // A row tap opens the profile, or with mScreen set, a chat with a UserDetailModel
            // built from this user.
            cellBackgroundClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mScreen)
                        UserProfileActivity.openActivity(context, followModel);
                    else {
                        ChattingActivity.openActivity(context, new UserDetailModel(followModel));
                    }
                }
            });
        }
    }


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

        public void bind(UserModel newsPostModel, final int position) {

            // textViewProgress stays hidden in both cases; only the spinner depends on whether the
            // end of the list was flagged.
            if (!newsPostModel.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from onBindViewHolder when the last row, the marker after addItems, is bound.
     */
    public interface OnShowLastItemListenerSearchs {
        void onShowLastItemSearchs();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TextView action, UserModel user, int pos);

        void onItemLongClick(View view, Button action, UserModel user, int pos);
    }

}
