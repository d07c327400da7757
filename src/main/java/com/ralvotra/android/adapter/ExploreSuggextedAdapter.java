/*
 * Shows a paged list of user models in a RecyclerView, with one trailing progress row standing for
 * more data to come. Callers feed pages through addItems, which keeps that progress row last, and
 * call listEnd once no more pages exist; binding the last row asks OnShowLastItemListener for the
 * next page. User rows load a circular thumbnail, style the follow button from isfollow, open the
 * profile screen on tap and pass follow taps to OnItemClickListener. The constructor stores the
 * caller's list itself, so both sides see later changes.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.UserFollowModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.List;

public class ExploreSuggextedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListener onShowLastItemListener;
    private Context context;
    /**
     * After addItems has run on an empty list, the last element of this list is the progress
     * marker.
     */
    private List<UserModel> followModels;
    private boolean isFollowingList;
    private final RefrenceWrapper referenceRapper;

    public interface OnItemClickListener {
        void onItemClick(View itemView, TextView v, UserModel searchModel, int position, int type);

        void onItemLongClick(View v, TextView textViewFollow, UserFollowModel followModel, int position);
    }

    public interface OnShowLastItemListener {
        void onShowLastItemOwn();
    }

    public ExploreSuggextedAdapter(Context context, boolean isFollowingList, List<UserModel> followModels, OnShowLastItemListener onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.followModels = followModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.isFollowingList = isFollowingList;
        this.onShowLastItemListener = onShowLastItemListener;
        // The font helper is fetched once here and reused by every MyViewHolder constructor.
        this.referenceRapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    public void addItems(List<UserModel> followModelList) {
        try {
            // A non-empty list is taken to end with the progress row, so the new page goes in
            // front of it: with 10 users plus the marker (size 11), a page of 5 is inserted at
            // index 10 and the marker ends up at index 15.
            if (!this.followModels.isEmpty()) {
                List<UserModel> list = this.followModels;
                list.addAll(list.size() - 1, followModelList);
                return;
            }
            // On the first page the users are added and then the progress marker, built as
            // UserModel(true, false), is appended last. Neither branch notifies the RecyclerView.
            this.followModels.addAll(followModelList);
            this.followModels.add(new UserModel(true, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void listEnd() {
        if (!this.followModels.isEmpty()) {
            try {
                // Flags the trailing row as the list end, which makes MyViewHolderProgress hide
                // its spinner; the full refresh rebinds every row.
                this.followModels.get(this.followModels.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An out-of-range position is caught, printed and turned into null.
     */
    public UserModel getItem(int position) {
        try {
            return this.followModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getItemCount() {
        return this.followModels.size();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_first, parent, false));
        }
        return new MyViewHolderProgress(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_vertical, parent, false));
    }

    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Type 1 selects the progress layout and 0 a user row, matching the check in
        // onCreateViewHolder.
        return getItem(position).isProgressItem ? 1 : 0;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Binding the last position, normally the progress row, is the paging trigger; rows
            // can be rebound, for example after listEnd refreshes the list, so the listener may be
            // called more than once.
            if (position == getItemCount() - 1 && this.onShowLastItemListener != null) {
                this.onShowLastItemListener.onShowLastItemOwn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dispatch goes by holder class, so the holder built in onCreateViewHolder decides which
        // bind runs.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, this.onItemClickListener);
        } else if (holder instanceof MyViewHolderProgress) {
            ((MyViewHolderProgress) holder).bind(getItem(position), position);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_ItemImg)
        public ImageView imageViewUserImage;
        @BindView(R.id.iv_primeuser)
        public ImageView ivmageview_primeuser;
        @BindView(R.id.iv_cell_background)
        public RelativeLayout cellBackGround;
        @BindView(R.id.btn_follow)
        public TextView textViewFollow;
        @BindView(R.id.adapter_txtName)
        public TextView textViewTitle;
        /**
         * Set in the constructor and passed to the click listener as the row's item view.
         */
        public View viewRoot;

        public void bind(final UserModel followModel, final int position, final OnItemClickListener onItemClickListener) {
            // The thumbnail is decoded as a center-cropped bitmap, with the default profile
            // picture shown until it loads; the custom target replaces the plain bitmap with a
            // circular drawable.
            Glide.with(ExploreSuggextedAdapter.this.context).asBitmap().load(followModel.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(this.imageViewUserImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ExploreSuggextedAdapter.this.context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    MyViewHolder.this.imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                }
            });
            this.textViewTitle.setText(followModel.getFullName());
            // isfollow 2 shows the following text and 1 the requested text, both on the unfollow
            // background; any other value shows the follow text in player_button color on the
            // follow background. Each branch sets background, text and color, so a recycled row
            // keeps none of them from its previous user.
            if (followModel.isfollow == 2) {
                this.textViewFollow.setBackground(ExploreSuggextedAdapter.this.context.getResources().getDrawable(R.drawable.explore_unfollow_search_selector));
                this.textViewFollow.setText(ExploreSuggextedAdapter.this.context.getResources().getString(R.string.following));
                this.textViewFollow.setTextColor(ExploreSuggextedAdapter.this.context.getResources().getColor(R.color.follow_btn_color));
            } else if (followModel.isfollow == 1) {
                this.textViewFollow.setBackground(ExploreSuggextedAdapter.this.context.getResources().getDrawable(R.drawable.explore_unfollow_search_selector));
                this.textViewFollow.setText(ExploreSuggextedAdapter.this.context.getResources().getString(R.string.requested));
                this.textViewFollow.setTextColor(ExploreSuggextedAdapter.this.context.getResources().getColor(R.color.follow_btn_color));
            } else {
                this.textViewFollow.setText(ExploreSuggextedAdapter.this.context.getResources().getString(R.string.follow));
                this.textViewFollow.setTextColor(ExploreSuggextedAdapter.this.context.getResources().getColor(R.color.player_button));
                this.textViewFollow.setBackground(ExploreSuggextedAdapter.this.context.getResources().getDrawable(R.drawable.explore_follow_btn_selector));
            }
            // Visibility is set in both directions for the same recycling reason.
            if (followModel.isPremiumUser()) {
                this.ivmageview_primeuser.setVisibility(View.VISIBLE);
            } else {
                this.ivmageview_primeuser.setVisibility(View.GONE);
            }
            this.cellBackGround.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile screen receives a new UserModel that holds only the username,
                    // email, name, id and both image urls from this row.
                    UserModel searchModel = new UserModel();
                    searchModel.setUsername(followModel.getUsername());
                    searchModel.setEmail(followModel.getEmail());
                    searchModel.setName(followModel.getFullName());
                    searchModel.setId(followModel.getId());
                    searchModel.setProfileImage(followModel.getProfileImage());
                    searchModel.setProfileImageThumbnail(followModel.getProfileImageThumbnail());
                    // The visit is reported with the viewer's user type from TempStorage and the
                    // visited user's type, both as localized names, plus the fixed label Own
                    // School.
                    RefrenceWrapper.getRefrenceWrapper(ExploreSuggextedAdapter.this.context).getmCleaverTapHandler().mixpanelVisitOtheruserProfile(AppConstants.getUserType(TempStorage.getUserDetailModel().getUserTypeId()).getLocalName(ExploreSuggextedAdapter.this.context), AppConstants.getUserType(followModel.getUserTypeId()).getLocalName(ExploreSuggextedAdapter.this.context), "Own School");
                    UserProfileActivity.openActivity(ExploreSuggextedAdapter.this.context, searchModel);
                }
            });
            this.textViewFollow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Follow taps are passed on with the fixed type 2, the row view and the
                    // button; the follow state itself is not changed here.
                    onItemClickListener.onItemClick(MyViewHolder.this.viewRoot, MyViewHolder.this.textViewFollow, followModel, position, 2);
                }
            });
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            this.viewRoot = itemView;
            // Views must be bound before the fonts are applied, because the font calls use
            // textViewTitle and textViewFollow.
            ButterKnife.bind(this, itemView);
            ExploreSuggextedAdapter.this.referenceRapper.getFontTypeFace().setRobotoRegularTypeFace(ExploreSuggextedAdapter.this.context, this.textViewTitle);
            ExploreSuggextedAdapter.this.referenceRapper.getFontTypeFace().setRobotoMediumTypeFace(ExploreSuggextedAdapter.this.context, this.textViewFollow);
        }
    }

    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        public View rootView;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public MyViewHolderProgress(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(UserModel searchModel, int position) {
            // Before listEnd the row shows only the spinner, and after it the row shows nothing;
            // the text view is hidden in both cases.
            if (!searchModel.isProgressItemListEnd) {
                this.textViewProgress.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            this.textViewProgress.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
