/*
 * Shows a list of categories fetched from the server and hands the user's choices back to the
 * screen that opened it. onCreate binds the views, gives the adapter categoryTermList, reads the
 * earlier selection from the intent and starts the fetch. The fetch callback fills the list and
 * checks the items whose id matches the earlier selection. Item clicks toggle the checked state,
 * keep categoryRemoveTermList in step for earlier-selected ids, and show the save action while at
 * least one item is checked. Saving puts the full list and the removal list into the result intent
 * and closes the screen.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.CategoryListAdapter;
import com.ralvotra.android.adapter.ViewClickListener;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.CategoryTerm;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryListActivity extends BaseActivity implements ViewClickListener<CategoryTerm> {

    private Activity activity;
    private Context context;

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.textViewSave)
    public TextView textViewSave;

    /**
     * Holds every fetched item, checked or not; it backs the adapter and is the list sent back on
     * save.
     */
    private ArrayList<CategoryTerm> categoryTermList = new ArrayList<>();
    /**
     * Earlier selection taken from the intent extra; entries are matched to fetched items by id
     * only, and supply the checked state and marks.
     */
    private ArrayList<CategoryTerm> categoryPreviousTermList = new ArrayList<>();
    /**
     * Items from the earlier selection that the user has since unchecked.
     */
    private ArrayList<CategoryTerm> categoryRemoveTermList = new ArrayList<>();
    private CategoryListAdapter categoryListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        activity = this;
        context = this;
        // Binding has to come after setContentView, because each required view is looked up in the
        // inflated layout and a missing one throws.
        ButterKnife.bind(this);
        textViewHeader.setText(R.string.select_categories);
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewUsers.setHasFixedSize(false);
        categoryListAdapter = new CategoryListAdapter(context, categoryTermList, this);
        recyclerViewUsers.setAdapter(categoryListAdapter);
        categoryPreviousTermList = (ArrayList<CategoryTerm>) getIntent()
                .getSerializableExtra("categoryList");
        hitApiToGetUser();
        textViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The whole list is returned, not only checked items, so the receiving screen has
                // to read isChecked on each entry.
                intent.putExtra("categoryData", categoryTermList);
                intent.putExtra("categoryRemoveData", categoryRemoveTermList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBack(View view) {
        finish();
    }

    private void hitApiToGetUser() {
        // With no connection the fetch is skipped and the progress bar is not touched.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }
        Call<ResponseModel<List<CategoryTerm>>> call = RestServiceFactory
                .createService()
                .getCategoryList();
        call.enqueue(new RestCallBack<ResponseModel<List<CategoryTerm>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<CategoryTerm>>> call, String message) {
                ToastUtils.show(context, message);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<CategoryTerm>>> call, Response<ResponseModel<List<CategoryTerm>>> restResponse, ResponseModel<List<CategoryTerm>> response) {
                // The progress bar is hidden for any delivered response; if the response is not
                // successful, the list stays empty.
                progressBarContent.setVisibility(View.GONE);
                if (RestCallBack.isSuccessFull(response)) {
                    // addAll copies references, so the pre-selection below also changes the
                    // objects held in categoryTermList.
                    categoryTermList.addAll(response.data);
                    categoryListAdapter.clearList();
                    if (!categoryPreviousTermList.isEmpty()) {
                        // Pre-select the categories that were chosen before and keep their marks
                        for (int i = 0; i < response.data.size(); i++) {
                            for (int j = 0; j < categoryPreviousTermList.size(); j++) {
                                // For example, an earlier entry with id 7 and marks 3 makes the
                                // fetched item with id 7 checked, with marks 3.
                                if (categoryPreviousTermList.get(j).getId() == response.data.get(i).getId()) {
                                    response.data.get(i).setChecked(true);
                                    response.data.get(i).setMarks(categoryPreviousTermList.get(j).getMarks());
                                }
                            }
                        }
                    }
                    categoryListAdapter.addData(response.data);
                    categoryListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onItemClick(View viewRoot, View view, CategoryTerm items, int position) {
        switch (view.getId()) {
            case R.id.relativeCategory:
            case R.id.textViewTitle:
                if (items.isChecked()) {
                    items.setChecked(false);
                } else {
                    items.setChecked(true);
                }
                // The toggled object is put back at the same position, so the list order is
                // unchanged.
                categoryTermList.remove(position);
                categoryTermList.add(position, items);
                categoryListAdapter.notifyDataSetChanged();
                // Track previously selected categories that have been unchecked
                for (int i = 0; i < categoryPreviousTermList.size(); i++) {
                    // Only ids from the earlier selection are tracked. Unchecking adds the item,
                    // and checking it again removes it, so uncheck then recheck leaves it out of
                    // the removal list.
                    if (items.getId() == categoryPreviousTermList.get(i).getId()) {
                        if (items.isChecked()) {
                            categoryRemoveTermList.remove(items);
                        } else {
                            categoryRemoveTermList.add(items);
                        }
                    }
                }
                // The save action ends up visible only if some item is checked. For [unchecked,
                // checked] the loop sets GONE and then VISIBLE before it breaks; for an empty list
                // the visibility is left unchanged.
                for (int i = 0; i < categoryTermList.size(); i++) {
                    if (categoryTermList.get(i).isChecked()) {
                        textViewSave.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        textViewSave.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, CategoryTerm items, int position) {
    }
}
