/*
 * Shows a titled horizontal strip of users on the explore screen, one per OwnUserModel row. bind
 * maps the title to a school type, then picks one of three ExploreHorizontalUserListAdapter slots
 * cached on the ExploreAdapter by the item's type string. It creates and fills an adapter only
 * when that slot is still empty. The chosen adapter goes into the inner horizontal RecyclerView,
 * and the row collapses when the item has no users. The adapters live on the ExploreAdapter, so
 * their contents outlast this recycled holder.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.ExploreAdapter;
import com.ralvotra.android.adapter.ExploreHorizontalUserListAdapter;
import com.ralvotra.android.rest.model.OwnUserModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.LogUtils;

import java.util.List;

public class HorizontalUsersListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.recyclerViewUser)
    RecyclerView recyclerViewUser;
    @BindView(R.id.progressBarUser)
    ProgressBar progressBarUser;
    public View viewRoot;
    private final RefrenceWrapper referenceWrapper;
    private String title;
    private List<UserModel> users;
    private Context context;
    private OnShowLastItemListener onShowLastItemListener;

    public HorizontalUsersListViewHolder(View view, final String title, OnShowLastItemListener onShowLastItemListener) {
        super(view);
        // Fills the bound fields before the typeface call on textViewTitle below.
        ButterKnife.bind(HorizontalUsersListViewHolder.this, view);
        context = view.getContext();
        this.title = title;
        this.onShowLastItemListener = onShowLastItemListener;


        referenceWrapper = RefrenceWrapper.getRefrenceWrapper(view.getContext());
        referenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(view.getContext(), textViewTitle);
    }

    /**
     * item and item.getType() must be non-null, since both are read before any check.
     */
    public void bind(final ExploreAdapter exploreAdapter, OwnUserModel item, final HorizontalUserViewHolder.OnItemClickListener onItemClickListener) {
        LogUtils.database("Type " + item.getType() + " " + item.getUserModels().size());

        String schoolType = "";
        // The faculty title maps to "Own School", the department title to "Other School", and
        // anything else to an empty string. Only a newly created adapter receives this value.
        if (title.equals(context.getString(R.string.suggested_faculty_members))) {
            schoolType = "Own School";
        } else if (title.equals(context.getString(R.string.suggested_department_members))) {
            schoolType = "Other School";
        } else {
            schoolType = "";
        }

        ExploreHorizontalUserListAdapter adapter;
        // "OtherSchool" and "OwnSchool" are matched exactly and case-sensitively, and each selects
        // its own cached slot. Any other type, including an empty string, uses the tutor slot.
        if (item.getType().equals("OtherSchool")) {

            // An adapter is filled only when it is first created. When the slot already holds one,
            // item's users are not added again in this path.
            if (exploreAdapter.getExploreHorizontalOtherUserListAdapter() == null) {
                adapter = new ExploreHorizontalUserListAdapter(context, schoolType, onShowLastItemListener, onItemClickListener);
                LogUtils.debug("HorizontalUsersListViewHolder addOtherUserList req " + item.getUserModels().size());
                //Adding other school users to list
                adapter.addItems(item.getUserModels());
                exploreAdapter.setExploreHorizontalOtherUserListAdapter(adapter);
            } else {
                adapter = exploreAdapter.getExploreHorizontalOtherUserListAdapter();
            }
        } else if (item.getType().equals("OwnSchool")) {

            if (exploreAdapter.getExploreHorizontalOwnUserListAdapter() == null) {
                adapter = new ExploreHorizontalUserListAdapter(context, schoolType, onShowLastItemListener, onItemClickListener);
                adapter.addItems(item.getUserModels());
                exploreAdapter.setExploreHorizontalOwnUserListAdapter(adapter);
            } else {
                adapter = exploreAdapter.getExploreHorizontalOwnUserListAdapter();
            }
        } else {

            if (exploreAdapter.getExploreHorizontalTutorUserListAdapter() == null) {
                adapter = new ExploreHorizontalUserListAdapter(context, schoolType, onShowLastItemListener, onItemClickListener);
                adapter.addItems(item.getUserModels());
                exploreAdapter.setExploreHorizontalTutorUserListAdapter(adapter);
            } else {
                adapter = exploreAdapter.getExploreHorizontalTutorUserListAdapter();
            }
        }

        // Sets a new horizontal LinearLayoutManager on every bind, replacing the previous one, and
        // redraws even a reused adapter.
        recyclerViewUser.setHasFixedSize(true);
        recyclerViewUser.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewUser.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (item != null) {
            // With zero users, both the strip and the title are GONE. Otherwise the title text is
            // set from the constructor's title.
            if (item.getUserModels().size() > 0) {
                recyclerViewUser.setVisibility(View.VISIBLE);
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(title);
            } else {
                recyclerViewUser.setVisibility(View.GONE);
                textViewTitle.setVisibility(View.GONE);
            }
        }
    }

    public interface OnShowLastItemListener {
        void onShowLastUserItem();
    }
}
