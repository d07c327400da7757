/*
 * Lists users with a checkbox each so several can be picked, and keeps two lists. userModels holds
 * the rows and is shared with the caller, while objUserModelList holds the picked users and
 * outlives cleardata and later pages. A click on the checkbox or on the row body flips the row's
 * selected flag, adds or removes that user in the picked list and tells the listener whether any
 * row is still selected. addItems re-marks users already picked when they appear again in a new
 * page. The bulk methods near the end fill or empty the picked list from the current rows.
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

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GetMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Stored as given, so the caller's list and this adapter share every add and clear.
     */
    private List<UserModel> userModels;

    /**
     * Picked users, matched back to rows by id in addItems; after cleardata it can still hold
     * users who are no longer in the rows.
     */
    private ArrayList<UserModel> objUserModelList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;


    public GetMemberListAdapter(Context context, List<UserModel> userModelList, OnItemClickListener onItemClickListener) {
        this.userModels = userModelList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }


    /**
     * After appending, every row is checked against every picked user, not just the new page, and
     * any id match is set selected. For example, if user 7 was picked before cleardata and comes
     * back in a new page, that row loads checked. The adapter is not notified here.
     */
    public void addItems(List<UserModel> userModelList) {
        try {
            userModels.addAll(userModelList);
            for (int i = 0; i < userModels.size(); i++) {
                for (int j = 0; j < objUserModelList.size(); j++) {
                    if (objUserModelList.get(j).getId() == userModels.get(i).getId())
                        userModels.get(i).setSelected(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only redraws the list, and only when it is non-empty.
     */
    public void listEnd() {
        if (!userModels.isEmpty()) {
            try {
                UserModel objUserModel = userModels.get(userModels.size() - 1);
                GetMemberListAdapter.this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns null rather than throwing for an out-of-range position.
     */
    public UserModel getItem(int position) {
        UserModel objpostStrategies = null;
        try {
            return userModels.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objpostStrategies;
    }

    @Override
    public int getItemCount() {
        return userModels.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invitemeber, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Every row uses the same layout, so the type is always 0.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        UserModel objMyHometoDo = getItem(position);
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (position == getItemCount() - 1) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(boolean isChecked);

        public void onItemLongClick(View root, View view, UserModel bean, int pos);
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

        public MyViewHolder(View view) {
            super(view);
            this.viewRoot = view;
            ButterKnife.bind(this, view);
        }

        public void bind(final UserModel bean, final int position, final OnItemClickListener onItemClickListener) {

            textViewTitle.setText(bean.getFullName());
            checkBox.setChecked(bean.isSelected());
            // The position is stored in the view tags so the click handlers read it back from the
            // clicked view.
            checkBox.setTag(new Integer(position));
            layoutContent.setTag(new Integer(position));

            if (bean.isPremiumUser())
                iv_primeuser.setVisibility(View.VISIBLE);
            else
                iv_primeuser.setVisibility(View.GONE);

            Glide.with(context)
                    .asBitmap()
                    .load(bean.getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(
                            new BitmapImageViewTarget(imageViewUserImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });

            // Selection follows the checkbox's new state: checked adds the user to the picked list
            // and unchecked removes it. The box is then reset from the model, and the listener
            // gets whether any row is selected.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox source = (CheckBox) v;
                    int pos = (Integer) source.getTag();
                    userModels.get(pos).setSelected(source.isChecked());
                    if (source.isChecked())
                        objUserModelList.add(userModels.get(pos));
                    else
                        objUserModelList.remove(userModels.get(pos));
                    checkBox.setChecked(userModels.get(pos).isSelected());
                    onItemClickListener.onItemClick(isChecked());
                }
            });
            // A tap on the row body toggles from the model's flag instead of a checkbox state,
            // then syncs the checkbox to match.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout source = (LinearLayout) v;
                    int pos = (Integer) source.getTag();
                    if (userModels.get(pos).isSelected()) {
                        userModels.get(pos).setSelected(false);
                        objUserModelList.remove(userModels.get(pos));
                    } else {
                        userModels.get(pos).setSelected(true);
                        objUserModelList.add(userModels.get(pos));
                    }
                    checkBox.setChecked(userModels.get(pos).isSelected());
                    onItemClickListener.onItemClick(isChecked());
                }
            });
        }
    }


    /**
     * True as soon as one row is selected and false for an empty list; it reads the rows' flags,
     * not the picked list.
     */
    public boolean isChecked() {
        for (int i = 0; i < userModels.size(); i++) {
            if (userModels.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live picked list, not a copy, so later clicks change what the caller holds.
     */
    public List getSelectedItem() {
        return objUserModelList;
    }

    /**
     * Clears only the rows; picked users and their selected flags stay, which lets addItems
     * restore checks on later pages.
     */
    public void cleardata() {
        userModels.clear();
    }

    public List<UserModel> getTotalItem() {
        return userModels;
    }

    /**
     * Makes the picked list equal to the current rows in order and drops earlier picks that are
     * not among them; the rows' selected flags are not changed.
     */
    public void setCheckedUserList() {
        LogUtils.debug("asfsdgd");
        objUserModelList.clear();
        for (int i = 0; i < userModels.size(); i++) {
            objUserModelList.add(userModels.get(i));
        }
    }

    /**
     * Removes one occurrence of each current row from the picked list and keeps picks from rows no
     * longer listed; flags are not changed.
     */
    public void setUnCheckedUserList() {
        LogUtils.debug("sfsdf");
        for (int i = 0; i < userModels.size(); i++) {
            objUserModelList.remove(userModels.get(i));
        }
    }

    /**
     * Counts picked users, which can differ from the number of rows whose flag is set, since the
     * bulk methods above do not touch the flags.
     */
    public int getCheckedUserList() {
        return objUserModelList.size();
    }

}
