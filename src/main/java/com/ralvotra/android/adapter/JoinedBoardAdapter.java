/*
 * Feeds a RecyclerView list of joined boards, where each row shows a board name, its user's
 * circular thumbnail and a join-state action, followed by one trailing entry flagged as a progress
 * item for paging. The caller supplies the backing list and keeps it; addItems inserts new pages
 * in front of the trailing entry, and listEnd marks that entry finished. Binding the last position
 * calls onShowLastItem so the caller can fetch more. getItemViewType picks type 0 or 1 from
 * isProgressItem, and onCreateViewHolder and onBindViewHolder branch on that choice.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.JoinedBoardModel;
import com.ralvotra.android.rest.model.UserModel;

import java.util.List;

public class JoinedBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Holds the caller's list object itself. addItems and listEnd change it in place.
     */
    private List<JoinedBoardModel> joinedBoardModels;
    /**
     * Fixed at construction. When false, every bound row hides layoutAction.
     */
    private final boolean isMyProfile;
    private JoinedBoardAdapter.OnShowLastItemListener onShowLastItemListener;

    public JoinedBoardAdapter(Context context, boolean isMyProfile, List<JoinedBoardModel> joinedBoardModels,
                       JoinedBoardAdapter.OnShowLastItemListener onShowLastItemListener, OnItemClickListener onItemClickListener) {
        this.joinedBoardModels = joinedBoardModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.isMyProfile = isMyProfile;
        this.onShowLastItemListener = onShowLastItemListener;
    }

    /**
     * onItemClick receives the row root as ownerView and the tapped child view as view, together
     * with the entry and the position it had when bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View ownerView, View view, JoinedBoardModel joinedBoardModel, int position);

        void onItemLongClick(View ownerView, View view, JoinedBoardModel joinedBoardModel, int position);
    }

    /**
     * Called from onBindViewHolder whenever the final position is bound, so a rebind of the same
     * last row calls it again.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    /**
     * On a non-empty list the last entry is taken to be the progress entry, so new boards go in at
     * size()-1. For example, with 3 boards plus the progress entry (size 4), two new boards land
     * at indices 3 and 4 and the progress entry moves to 5. On an empty list the boards are
     * appended, then a new JoinedBoardModel(true, false) is added as the trailing entry, even when
     * boardModels is empty. No notify call is made here. Exceptions are printed and swallowed.
     */
    public void addItems(List<JoinedBoardModel> boardModels) {
        try {
            if (!joinedBoardModels.isEmpty()) {
                // keep the trailing progress item at the end
                joinedBoardModels.addAll(joinedBoardModels.size() - 1, boardModels);
            } else {
                joinedBoardModels.addAll(boardModels);
                joinedBoardModels.add(new JoinedBoardModel(true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isProgressItemListEnd on whatever entry is last, which addItems keeps as the progress
     * entry, then redraws everything so MyViewHolderProgress.bind hides its spinner. Does nothing
     * on an empty list.
     */
    public void listEnd() {
        if (!joinedBoardModels.isEmpty()) {
            try {
                joinedBoardModels.get(joinedBoardModels.size() - 1).isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns null for an index outside the list instead of throwing, after printing the stack
     * trace.
     */
    public JoinedBoardModel getItem(int position) {
        try {
            return joinedBoardModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The trailing progress entry is counted too. An empty list given n boards through
        // addItems reports n + 1.
        return joinedBoardModels.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the board row layout; any other value, in practice 1 from getItemViewType,
        // gets the progress layout.
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
            return new JoinedBoardAdapter.MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            return new JoinedBoardAdapter.MyViewHolderProgress(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The type depends only on the entry's isProgressItem flag: 0 for board rows, 1 for the
        // progress entry.
        JoinedBoardModel joinedBoardModel = getItem(position);
        if (!joinedBoardModel.isProgressItem) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            int totalProductItemCount = getItemCount();
            // Binding the final position, normally the progress entry, is the signal to load the
            // next page. With 10 entries this fires when position 9 is bound. It runs before the
            // holder is bound, and an exception from the listener is printed rather than stopping
            // the bind.
            if (position == totalProductItemCount - 1) {
                if (onShowLastItemListener != null) {
                    onShowLastItemListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dispatch is on the holder's class. Only board rows receive the click listener.
        if (holder instanceof JoinedBoardAdapter.MyViewHolder)
            ((JoinedBoardAdapter.MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        else if(holder instanceof JoinedBoardAdapter.MyViewHolderProgress) {
            ((JoinedBoardAdapter.MyViewHolderProgress) holder).bind(getItem(position), position);
        }
    }

    /**
     * Holder for the trailing entry. ButterKnife.bind fills its two view fields in the
     * constructor.
     */
    class MyViewHolderProgress extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public MyViewHolderProgress(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);

        }

        public void bind(JoinedBoardModel joinedBoardModel, int pos) {
            // The spinner shows until listEnd sets the flag, then it is hidden. The text view
            // stays GONE in both branches.
            if (!joinedBoardModel.isProgressItemListEnd) {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                textViewProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for one board row. progressBarFollow starts hidden, and each bind decides what the
     * action area shows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View viewRoot;
        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textViewAction)
        public TextView textViewFollow;
        @BindView(R.id.imageViewUserImage)
        public ImageView imageViewUserImage;
        @BindView(R.id.iv_primeuser)
        public ImageView imageviewPrimeuser;
        @BindView(R.id.progressBarAction)
        public ProgressBar progressBarFollow;
        @BindView(R.id.layoutAction)
        public View layoutAction;
        @BindView(R.id.layoutContent)
        public View layoutContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, viewRoot);
            progressBarFollow.setVisibility(View.GONE);
        }

        public void bind(final JoinedBoardModel joinedBoardModel, final int position, final OnItemClickListener onItemClickListener) {

            final UserModel userModel = joinedBoardModel.getUser();

            // An entry without a user hides the whole content area and returns early, so nothing
            // else in the row is updated for it.
            if(userModel == null) {
                layoutContent.setVisibility(View.GONE);
                return;
            } else {
                // Reset to VISIBLE because this recycled holder may have been hidden by an earlier
                // bind of an entry with no user.
                layoutContent.setVisibility(View.VISIBLE);
            }

            try {
                // Glide loads the thumbnail as a bitmap, using the default picture as both
                // placeholder and error image. The setResource override wraps the loaded bitmap in
                // a circular RoundedBitmapDrawable before it is shown.
                Glide.with(context)
                        .asBitmap()
                        .load(userModel.getProfileImageThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.user_default_profile_pic)
                        .error(R.drawable.user_default_profile_pic)
                        .into(new BitmapImageViewTarget(imageViewUserImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                // getBoard() is dereferenced directly. A null board throws inside this try, which
                // skips the action state, premium badge and action area, but the click listeners
                // below are still set.
                textViewTitle.setText(joinedBoardModel.getBoard().getName());


                // While isHittingActionBoardApi is set, the progress bar replaces the label.
                // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so the
                // action area keeps its size across both states.
                if (joinedBoardModel.isHittingActionBoardApi) {
                    progressBarFollow.setVisibility(View.VISIBLE);
                    textViewFollow.setVisibility(View.INVISIBLE);
                } else {
                    progressBarFollow.setVisibility(View.INVISIBLE);
                    textViewFollow.setVisibility(View.VISIBLE);

                    // Value 0 shows join and value 1 shows requested; both use the
                    // theme_clickable_text_color state list, with selected false and true
                    // respectively. Value 2 shows joined with the fixed follow_btn_color and
                    // selected true. Any other value leaves the label and colors from the previous
                    // bind of this holder.
                    if (joinedBoardModel.getIsJoined() == 0) {
                        // not joined yet
                        textViewFollow.setText(context.getString(R.string.join));
                        textViewFollow.setTextColor(ContextCompat.getColorStateList(context, R.drawable.theme_clickable_text_color));
                        textViewFollow.setSelected(false);
                        textViewFollow.setEnabled(true);
                    } else if (joinedBoardModel.getIsJoined() == 1) {
                        // join requested
                        textViewFollow.setText(context.getString(R.string.requested));
                        textViewFollow.setTextColor(ContextCompat.getColorStateList(context, R.drawable.theme_clickable_text_color));
                        textViewFollow.setSelected(true);
                        textViewFollow.setEnabled(true);
                    } else if (joinedBoardModel.getIsJoined() == 2) {
                        textViewFollow.setText(context.getString(R.string.joined));
                        textViewFollow.setSelected(true);
                        textViewFollow.setTextColor(ContextCompat.getColor(context, R.color.follow_btn_color));
                        textViewFollow.setEnabled(true);
                    }
                }

                if(userModel.isPremiumUser()) {
                    imageviewPrimeuser.setVisibility(View.VISIBLE);
                } else {
                    imageviewPrimeuser.setVisibility(View.GONE);
                }
                // The action area is shown only when the adapter was built with isMyProfile true.
                if (isMyProfile) {
                    layoutAction.setVisibility(View.VISIBLE);
                } else {
                    layoutAction.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every click target reports the entry and position captured at bind time.
            // layoutContent and the image both pass imageViewUserImage as the tapped view, so the
            // listener cannot tell those two apart by view.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, imageViewUserImage, joinedBoardModel, position);
                }
            });

            imageViewUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, imageViewUserImage, joinedBoardModel, position);
                }
            });

            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewTitle, joinedBoardModel, position);
                }
            });

            // The action label passes itself as the tapped view, which lets the listener tell a
            // join tap apart from a tap on the rest of the row.
            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewFollow, joinedBoardModel, position);
                }
            });

            textViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(viewRoot, textViewFollow, joinedBoardModel, position);
                }
            });
        }
    }
}
