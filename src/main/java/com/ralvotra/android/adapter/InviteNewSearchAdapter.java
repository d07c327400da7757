/*
 * Shows a list of users where several can be picked, each row with a name, a checkbox, a circular
 * thumbnail and the iv_primeuser marker for premium users. Selection is kept in two places: the
 * selected flag on each UserModel in userModels, and objUserModelList. objUserModelList keeps
 * every picked model across addItems calls, so a freshly loaded page re-marks earlier picks by id.
 * Binding the last row signals OnShowLastItemListenerSearch. addItems replaces data without
 * notifying; listEnd triggers the redraw. Each tap on a row or checkbox reports through
 * onItemClick whether any current row is selected.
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

import java.util.ArrayList;
import java.util.List;

public class InviteNewSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the caller's list by reference; addItems and cleardata change it in place.
     */
    private List<UserModel> userModels;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private OnShowLastItemListenerSearch onShowLastItemListener;
    /**
     * Picked users across all loaded pages; returned as-is by getSelectedItem and never emptied by
     * cleardata.
     */
    private ArrayList<UserModel> objUserModelList = new ArrayList<>();


    public InviteNewSearchAdapter(final Context context,
                                  List<UserModel> userModels,
                                  final OnItemClickListener onItemClickListener, OnShowLastItemListenerSearch onShowLastItemListenerSearch) {
        super();
        this.userModels = userModels;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListenerSearch;

    }

    public void addItems(List<UserModel> list) {
        try {
            userModels.clear();
            userModels.addAll(list);
            // keep the selection state of users that were already picked
            for (int i = 0; i < userModels.size(); i++) {
                // Only sets flags to true; for example, if the page has ids 4 and 7 and id 7 was
                // picked earlier, row 7 is checked while row 4 keeps whatever flag its model came
                // with.
                for (int j = 0; j < objUserModelList.size(); j++) {
                    if (objUserModelList.get(j).getId() == userModels.get(i).getId())
                        userModels.get(i).setSelected(true);
                }
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, which can leave userModels cleared or only
            // partly refilled.
            e.printStackTrace();
        }

    }

    public void listEnd() {

        // With an empty list no notification is sent.
        if (!userModels.isEmpty()) {
            try {
                notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public UserModel getItem(int position) {
        try {

            // An out-of-range position prints the stack trace and returns null.
            return this.userModels.get(position);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public int getItemCount() {

        return (userModels.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int holderType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;


        // One layout serves every row, matching the constant view type 0.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invitemeber, parent, false);
        viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        UserModel model = getItem(position);

        int viewType = 0;

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            // Fires on every bind of the final position, including rebinds after scrolling; with
            // 10 users, binding position 9 calls the listener.
            if (i == (getItemCount() - 1))
                if (onShowLastItemListener != null)
                    onShowLastItemListener.onShowLastItemSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).bind(getItem(i), i, onItemClickListener);
        }
    }


    /**
     * Scans only the current page's flags, not objUserModelList, and returns on the first selected
     * model.
     */
    public boolean isChecked() {
        for (int i = 0; i < userModels.size(); i++) {
            if (userModels.get(i).isSelected())
                return true;
        }

        return false;
    }

    public List getSelectedItem() {

        return objUserModelList;
    }


    public void cleardata() {
        // Drops the current rows only, keeping earlier picks and sending no notification.
        userModels.clear();

    }


    /**
     * Item view holder class
     */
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
            viewRoot = view;

            ButterKnife.bind(this, view);
        }

        public void bind(final UserModel objUserModel, final int position, final OnItemClickListener onItemClickListener) {

            textViewTitle.setText(objUserModel.getFullName());
            checkBox.setChecked(objUserModel.isSelected());
            // The row position is stored as a tag so the click listeners can find the model when
            // the click happens.
            checkBox.setTag(new Integer(position));
            layoutContent.setTag(new Integer(position));

            if (objUserModel.isPremiumUser())
                iv_primeuser.setVisibility(View.VISIBLE);
            else
                iv_primeuser.setVisibility(View.GONE);


            // Placeholder and error both use the default picture; the custom target wraps the
            // loaded bitmap in a circular RoundedBitmapDrawable before setting it.
            Glide.with(context)
                    .asBitmap()
                    .load(objUserModel.getProfileImageThumbnail())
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


            checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    CheckBox cbSelected = (CheckBox) v;
                    int pos = ((int) cbSelected.getTag());

                    // By the time onClick runs the checkbox has already toggled, so isChecked is
                    // the new state.
                    userModels.get(pos).setSelected(cbSelected.isChecked());

                    // remove matches by UserModel.equals, so the instance taken from userModels
                    // must compare equal to the stored one.
                    if (cbSelected.isChecked())
                        objUserModelList.add(userModels.get(pos));
                    else
                        objUserModelList.remove(userModels.get(pos));


                    // Re-applies the model flag to the checkbox, keeping the two in step.
                    checkBox.setChecked(userModels.get(pos).isSelected());
                    // onItemClickListener must be non-null by the first tap; it receives true when
                    // any current row is selected.
                    onItemClickListener.onItemClick(isChecked());
                }
            });


            layoutContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    LinearLayout layoutContent = (LinearLayout) v;
                    int pos = ((int) layoutContent.getTag());
                    // A row tap does not touch the checkbox, so the model flag is flipped here: a
                    // selected model becomes unselected and is removed from objUserModelList, and
                    // the reverse adds it.
                    if (userModels.get(pos).isSelected()) {
                        userModels.get(pos).setSelected(false);
                        objUserModelList.remove(userModels.get(pos));
                    } else {
                        userModels.get(pos).setSelected(true);
                        objUserModelList.add(userModels.get(pos));
                    }


                    // Refers to the holder's checkbox; the local layoutContent only shadows the
                    // layout field.
                    checkBox.setChecked(userModels.get(pos).isSelected());
                    onItemClickListener.onItemClick(isChecked());
                }
            });

        }


    }


    /**
     * Adapter interface
     */
    public interface OnItemClickListener {
        /**
         * status is the result of isChecked(): true when any row on the current page is selected.
         */
        void onItemClick(boolean status);

        void onItemLongClick(View android, View view, UserModel objUserModel, int position);
    }

    public interface OnShowLastItemListenerSearch {
        void onShowLastItemSearch();
    }


}
