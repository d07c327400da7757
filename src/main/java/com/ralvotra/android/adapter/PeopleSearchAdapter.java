/*
 * Shows a paged list of UserModel rows in a RecyclerView, ending with one progress row that
 * reports either loading or the end of the results. The caller owns the list. addItems inserts
 * each page ahead of the progress row, binding the last position asks the listener for the next
 * page, and listEnd switches the progress row to its end message. Person rows show an avatar,
 * names, a premium badge and a follow button. Tapping a person row opens a profile or a chat,
 * depending on the screen flag.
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
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.ChattingActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.List;

public class PeopleSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller and changed in place. Once the list is non-empty, its last element is
     * the progress row.
     */
    private List<UserModel> userModels;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnShowLastItemListenerSearch onShowLastItemListener;
    /**
     * When true, the follow button is hidden and tapping a row opens a chat instead of a profile.
     */
    private boolean mScreen;
    private boolean isFollowingList;


    public PeopleSearchAdapter(Context context, boolean isFollowingList, List<UserModel> userModels, boolean screen, OnShowLastItemListenerSearch onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.userModels = userModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.isFollowingList = isFollowingList;
        this.onShowLastItemListener = onShowLastItemListener;
        mScreen = screen;
    }

    /**
     * Adds a page without notifying the RecyclerView, so the caller must refresh the view
     * afterwards. With [A, B, P], data [C, D] gives [A, B, C, D, P]. With an empty list, data [A]
     * gives [A, P], and empty data gives just [P]. Any exception from the list is logged and
     * swallowed.
     */
    public void addItems(List<UserModel> data) {
        try {
            if (!userModels.isEmpty()){
                // keep the trailing progress item last
                userModels.addAll(userModels.size() - 1, data);
            } else {
                userModels.addAll(data);
                userModels.add(new UserModel(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the last element, expected to be the progress row, as list end and rebinds every row
     * so it shows the no-more-results text. On an empty list this does nothing.
     */
    public void listEnd() {
        if(!userModels.isEmpty()) {
            try {
                userModels.get(userModels.size() - 1).isProgressItemListEnd =true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For a position outside the list, this logs the exception and returns null.
     */
    public UserModel getItem(int position) {
        try {
            return userModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return userModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 inflates a person row; every other type gets the shared progress layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_people_search, parent, false);
            viewHolder = new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            viewHolder = new MyViewHolderProgress(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Returns 1 for the progress row and 0 for a person row, matching onCreateViewHolder.
        return getItem(position).isProgressItem ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Binding the last position requests the next page. This fires on every bind of that
            // position, including rebinds after notifyDataSetChanged, so the listener must
            // tolerate repeated calls. Exceptions from the listener are logged and binding goes
            // on.
            if (position == getItemCount()-1 && onShowLastItemListener != null) {
                onShowLastItemListener.onShowLastItemSearch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof PeopleSearchAdapter.MyViewHolder) {
            PeopleSearchAdapter.MyViewHolder holder2 = (PeopleSearchAdapter.MyViewHolder) holder;
            holder2.bind(getItem(position), position, onItemClickListener);
        } else if (holder instanceof PeopleSearchAdapter.MyViewHolderProgress) {
            PeopleSearchAdapter.MyViewHolderProgress holder2 = (PeopleSearchAdapter.MyViewHolderProgress) holder;
            holder2.bind(getItem(position), position);
        }
    }

    /**
     * Ids equal positions, so an item's id changes when rows are inserted ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * onItemClick receives the row root, the follow text view, the model and the position captured
     * at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View rootView, TextView cardView, UserModel item, int pos);
        void onItemLongClick(View rootView, Button cardView, UserModel item, int position);
    }

    /**
     * Called when the last row is bound, as the signal to load more.
     */
    public interface OnShowLastItemListenerSearch {
        void onShowLastItemSearch();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView textViewTitle;
        @BindView(R.id.tv_username)
        public TextView tvUsername;
        @BindView(R.id.tv_relation)
        public TextView tvRelation;
        @BindView(R.id.textViewAction)
        public TextView textViewFollow;
        @BindView(R.id.layoutAction)
        public View layoutAction;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.iv_primeuser)
        public ImageView imageViewuserprime;
        @BindView(R.id.ll_cellClick)
        public LinearLayout cellBackgroundClick;

        public View viewRoot;


        public MyViewHolder(View view) {
            super(view);
            this.viewRoot = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Every visibility is set in both branches because holders are recycled. A row reused from
         * another user would otherwise keep that user's button or badge state.
         */
        public void bind(final UserModel followModel, final int position, final OnItemClickListener onItemClickListener) {
            // Loads the thumbnail center-cropped, with the default picture as placeholder.
            // setResource swaps the bitmap for a circular drawable before it reaches the view.
            Glide.with(context)
                    .asBitmap()
                    .load(followModel.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .placeholder(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });


            if (followModel.isPremiumUser()) {

                imageViewuserprime.setVisibility(View.VISIBLE);
            } else {
                imageViewuserprime.setVisibility(View.GONE);
            }
            // The relation label is hidden for every row.
            tvRelation.setVisibility(View.GONE);
            textViewTitle.setText(followModel.getFullName());
            // The username is shown after the at_the_rate string as a prefix.
            tvUsername.setText(context.getString(R.string.at_the_rate) + followModel.getUsername());

            if(!mScreen){
                // The follow control appears only when the user type id is not 5 and the row's id
                // differs from TempStorage.getUserId().
                if(followModel.getUserTypeId() != 5 && followModel.getId() != TempStorage.getUserId()){
                    textViewFollow.setVisibility(View.VISIBLE);
                    layoutAction.setVisibility(View.VISIBLE);
                    // isfollow 2 shows the lowercased following text and 1 shows requested, both
                    // selected. Any other value, for example 0, shows an unselected follow.
                    if (followModel.isfollow == 2) {
                        textViewFollow.setSelected(true);
                        textViewFollow.setText(context.getResources().getString(R.string.following).toLowerCase());
                    } else if(followModel.isfollow == 1){
                        textViewFollow.setSelected(true);
                        textViewFollow.setText(R.string.requested);
                    }else {
                        textViewFollow.setSelected(false);
                        textViewFollow.setText(context.getResources().getString(R.string.follow));
                    }
                }else {
                    textViewFollow.setVisibility(View.GONE);
                    layoutAction.setVisibility(View.GONE);
                }
            } else {
                textViewFollow.setVisibility(View.GONE);
                layoutAction.setVisibility(View.GONE);
            }

            // The listener is attached even while the button is hidden. position is the one
            // captured when this row was bound.
            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewFollow, followModel, position);
                }
            });

            cellBackgroundClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside mScreen mode the tap opens the profile for this model. In mScreen
                    // mode it opens a chat with a UserDetailModel built from the model.
                    if(!mScreen) {
                        UserProfileActivity.openActivity(context, followModel);
                    } else {
                        ChattingActivity.openActivity(context, new UserDetailModel(followModel));
                    }
                }
            });
        }
    }

    /**
     * Holder for the trailing progress row; its display depends only on isProgressItemListEnd.
     */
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

        public void bind(UserModel item, int position) {
            // While more pages may come, the spinner shows. After listEnd, the spinner hides and
            // the no_more_result text shows.
            if(!item.isProgressItemListEnd){
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textViewProgress.setText(context.getResources().getString(R.string.no_more_result));
            }
        }
    }
}
