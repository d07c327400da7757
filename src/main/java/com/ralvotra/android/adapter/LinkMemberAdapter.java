/*
 * Shows a list of users, each with a name, circular thumbnail, premium badge and checkbox, and
 * lets at most one be chosen at a time. The choice is kept twice: prevSelection holds the chosen
 * position, and objUserModelList holds the chosen user, which getSelectedItem reads back. Tapping
 * a row or its checkbox toggles the choice, tells the caller through onItemClick whether anything
 * is now selected, and redraws so the old tick clears. addItems appends a page and marks users
 * whose id matches the held choice.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralvotra.android.rest.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class LinkMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Holds zero or one user, because every selecting click clears it before adding.
     */
    private ArrayList<UserModel> objUserModelList = new ArrayList<>();
    /**
     * The constructor's list is kept as given, and addItems appends to it.
     */
    private List<UserModel> userModels;
    /**
     * -1 means nothing is chosen. The value is a position, not an id, so it refers to whichever
     * user currently sits at that index.
     */
    private int prevSelection = -1;

    public LinkMemberAdapter(Context context, ArrayList<UserModel> userModels, OnItemClickListener onItemClickListener) {
        this.userModels = userModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    public interface OnItemClickListener {
        /**
         * Receives true after a row becomes chosen, and false after the chosen row is tapped
         * again.
         */
        void onItemClick(boolean isItemSelected);

        void onItemLongClick(View ownerView, View view, UserModel userModel, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invitemeber, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        getItem(position);
        // Only one row layout exists, so the type is always 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return userModels.size();
    }

    /**
     * After appending, every user in the whole list is compared by getId with the held choice, and
     * setSelected(true) is called on each match. For example, if user id 7 was chosen and a later
     * page contains id 7, that copy is marked too. Marks are only ever set here, never cleared. No
     * notify call is made, and exceptions are printed and swallowed.
     */
    public void addItems(List<UserModel> userModels) {
        try {
            this.userModels.addAll(userModels);
            for (int i = 0; i < this.userModels.size(); i++) {
                for (int j = 0; j < objUserModelList.size(); j++) {
                    if (objUserModelList.get(j).getId() == this.userModels.get(i).getId()) {
                        this.userModels.get(i).setSelected(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when position is outside the list, after printing the stack trace.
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every holder this adapter creates is a MyViewHolder; the check only guards the cast.
        if (holder instanceof MyViewHolder)
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public View viewRoot;
        @BindView(R.id.textViewTitle)
        TextView textViewTitle;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.imageViewUserImage)
        ImageView imageViewUserImage;
        @BindView(R.id.iv_primeuser)
        ImageView iv_primeuser;
        @BindView(R.id.layoutContent)
        LinearLayout layoutContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, viewRoot);
        }

        public void bind(final UserModel userModel, final int position, final OnItemClickListener onItemClickListener) {

            textViewTitle.setText(userModel.getFullName());

            if (userModel.isPremiumUser()) {
                iv_primeuser.setVisibility(View.VISIBLE);
            } else {
                iv_primeuser.setVisibility(View.GONE);
            }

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

            // The tick comes from prevSelection alone, so a recycled holder shows it only when
            // bound at the chosen position.
            checkBox.setChecked(position == prevSelection ? true: false);

            // Tapping the chosen row again unticks it, resets prevSelection to -1, empties the
            // held user and reports false, without redrawing the other rows. Tapping any other row
            // records its bind-time position and user, reports true and calls
            // notifyDataSetChanged, so the previously ticked row rebinds unticked. For example,
            // choosing position 2 while 5 is chosen sets prevSelection to 2, and row 5 redraws
            // clear.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position == prevSelection){
                        checkBox.setChecked(false);
                        prevSelection = -1;
                        objUserModelList.clear();
                        onItemClickListener.onItemClick(false);
                    }
                    else {
                        prevSelection = position;
                        objUserModelList.clear();
                        objUserModelList.add(userModel);
                        onItemClickListener.onItemClick(true);
                        notifyDataSetChanged();
                    }
                }
            });

            // The row container repeats the checkbox logic, so a tap anywhere on the row toggles
            // the same choice.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(position == prevSelection){
                        checkBox.setChecked(false);
                        prevSelection = -1;
                        objUserModelList.clear();
                        onItemClickListener.onItemClick(false);
                    }
                    else {
                        prevSelection = position;
                        objUserModelList.clear();
                        objUserModelList.add(userModel);
                        onItemClickListener.onItemClick(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Returns the stored UserModel from the last selecting click, or null when nothing is chosen.
     * It does not look the user up by prevSelection.
     */
    public UserModel getSelectedItem() {
        if (objUserModelList.size() >= 1)
            return objUserModelList.get(0);
        return null;
    }
}
