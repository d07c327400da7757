/*
 * Shows a titled horizontal strip of users inside the news feed list. bind derives a school type
 * from the title and reuses one ExploreHorizontalUserListNewsAdapter cached on the
 * NewFeedsAdapter, creating and filling it only on the first bind. It attaches that adapter to the
 * inner RecyclerView with a horizontal layout. When the item has no users, the strip and its title
 * are hidden. The last-item and click listeners pass through to the inner adapter.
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
import com.ralvotra.android.adapter.ExploreHorizontalUserListNewsAdapter;
import com.ralvotra.android.adapter.NewFeedsAdapter;
import com.ralvotra.android.rest.model.OwnUserModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.LogUtils;

import java.util.List;

public class HorizontalUsersListNewsViewHolder extends RecyclerView.ViewHolder {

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

    public HorizontalUsersListNewsViewHolder(View view, final String title, OnShowLastItemListener onShowLastItemListener) {
        super(view);
        // Fills the bound fields before the typeface call on textViewTitle below.
        ButterKnife.bind(HorizontalUsersListNewsViewHolder.this, view);
        context = view.getContext();
        this.title = title;
        this.onShowLastItemListener = onShowLastItemListener;


        referenceWrapper = RefrenceWrapper.getRefrenceWrapper(view.getContext());
        referenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(view.getContext(), textViewTitle);
    }

    /**
     * Every call takes the same cached adapter from newFeedsAdapter, whatever item's type is. Once
     * that adapter exists, later calls do not add item's users again, so only the first bind's
     * users reach it.
     */
    public void bind(final NewFeedsAdapter newFeedsAdapter, OwnUserModel item, final HorizontalUserViewHolder.OnItemClickListener onItemClickListener) {
        LogUtils.database("Type " + item.getType() + " " + item.getUserModels().size());

        String schoolType = "";
        // Compares the title with localized strings. The faculty title maps to "Own School", the
        // department title to "Other School", and any other title to an empty string. Only a newly
        // created adapter receives this value.
        if (title.equals(context.getString(R.string.suggested_faculty_members))) {
            schoolType = "Own School";
        } else if (title.equals(context.getString(R.string.suggested_department_members))) {
            schoolType = "Other School";
        } else {
            schoolType = "";
        }
        ExploreHorizontalUserListNewsAdapter adapter;
        if (newFeedsAdapter.getExploreHorizontalTutorUserListAdapter() == null) {
            adapter = new ExploreHorizontalUserListNewsAdapter(context, schoolType, onShowLastItemListener, onItemClickListener);
            adapter.addItems(item.getUserModels());
            newFeedsAdapter.setExploreHorizontalTutorUserListAdapter(adapter);
        } else {
            adapter = newFeedsAdapter.getExploreHorizontalTutorUserListAdapter();
        }

        recyclerViewUser.setHasFixedSize(true);
        // Sets a new horizontal, non-reversed LinearLayoutManager on every bind, replacing any
        // earlier one.
        recyclerViewUser.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewUser.setAdapter(adapter);
        // Redraws the inner list even when the cached adapter was reused.
        adapter.notifyDataSetChanged();

        if (item != null) {
            // With zero users, both the strip and the title are GONE so the row collapses.
            // Otherwise the title text is taken from the constructor's title.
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
