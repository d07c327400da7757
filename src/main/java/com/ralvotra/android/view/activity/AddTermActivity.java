/*
 * Lets the user create a new term or edit an existing one for a board. A term has a title, a year
 * picked from a spinner, and categories whose weightages must add up to exactly 100. The "title"
 * extra sets the mode: "Add" fills the year spinner at once, while edit mode first loads the term
 * by its ID and then fills the spinner with the stored year preselected. Categories are picked in
 * CategoryListActivity under request code 101, and removed ones add to deleteCategoryIds. The done
 * button checks the adapter's data, builds an AddTermRequestModel, posts it to the create or edit
 * endpoint, and on success finishes with RESULT_OK.
 */
package com.ralvotra.android.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.CategoryTermListAdapter;
import com.ralvotra.android.rest.RequestModel.AddTermRequestModel;
import com.ralvotra.android.rest.RequestModel.CategoryDto;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryTerm;
import com.ralvotra.android.rest.model.EditTermResponse;
import com.ralvotra.android.rest.model.Grade;
import com.ralvotra.android.rest.model.TermModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own spinner listener, so each year choice updates yearSelected.
 */
public class AddTermActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.imageViewDone)
    public ImageView imageViewDone;

    @BindView(R.id.termYearSpinner)
    public Spinner termYearSpinner;

    @BindView(R.id.editTextTermTitle)
    public AppCompatEditText editTextTermTitle;

    @BindView(R.id.addCategory)
    public LinearLayout addCategory;

    @BindView(R.id.textAddEditCategory)
    public TextView textAddEditCategory;

    @BindView(R.id.recyclerViewCategoryTerm)
    public RecyclerView recyclerViewCategoryTerm;

    /**
     * Built in onCreate over categoryTermList; its getData() is what the done button checks and
     * sends.
     */
    CategoryTermListAdapter categoryTermListAdapter;

    /**
     * Holds the server's years with the select-year placeholder inserted at index 0, so spinner
     * position i maps to yearList.get(i).
     */
    private List<String> yearList = new ArrayList<>();
    /**
     * Empty until the spinner reports a choice; the done button rejects both the empty value and
     * the placeholder text.
     */
    private String yearSelected = "";

    /**
     * Read from the "title" extra and compared with "Add" (ignoring case) to pick the mode.
     */
    private String screenTitle;

    private BoardModel board;

    /**
     * categoryTermList holds the categories shown; categoryRemoveTermList holds those the picker
     * reported as removed.
     */
    ArrayList<CategoryTerm> categoryTermList = new ArrayList<>();
    ArrayList<CategoryTerm> categoryRemoveTermList = new ArrayList<>();
    /**
     * Reset to zero and summed again on each done tap.
     */
    int totalMarks;
    /**
     * Stays 0 when no "termID" extra is given.
     */
    private long termGradeID;
    /**
     * Grows across picker results, with IDs of re-selected categories taken out again; it is sent
     * only in edit mode.
     */
    ArrayList<Integer> deleteCategoryIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_term);
        ButterKnife.bind(activity);
        if (getIntent() != null) {
            board = (BoardModel) getIntent().getSerializableExtra("board_model_object");
            screenTitle = getIntent().getStringExtra("title");
            if(getIntent().hasExtra("termID"))
            {
                termGradeID = getIntent().getLongExtra("termID",0);

            }

        }
        // Any title other than "Add", ignoring case, is treated as edit mode.
        if (screenTitle.equalsIgnoreCase("Add")) {
            textViewHeader.setText(String.format(getString(R.string.add_term)));
            textAddEditCategory.setText(context.getString(R.string.add_edit_category));
            Grade grade = new Grade();
            grade.setTotalMarks(100f);
            categoryTermListAdapter = new CategoryTermListAdapter(context, categoryTermList);
            recyclerViewCategoryTerm.setLayoutManager(new LinearLayoutManager(activity));
            recyclerViewCategoryTerm.setHasFixedSize(true);
            recyclerViewCategoryTerm.setAdapter(categoryTermListAdapter);
            // Requests the year list; the argument is the entry the spinner tries to preselect
            // once the list arrives.
            hitAPiFortermSpiiner("Select Year");

        } else {
            textViewHeader.setText(String.format(getString(R.string.edit_term)));
            textAddEditCategory.setText(context.getString(R.string.add_edit_category));


            categoryTermListAdapter = new CategoryTermListAdapter(context, categoryTermList);
            recyclerViewCategoryTerm.setLayoutManager(new LinearLayoutManager(activity));
            recyclerViewCategoryTerm.setHasFixedSize(true);
            recyclerViewCategoryTerm.setAdapter(categoryTermListAdapter);
            // Edit mode loads title, categories and year first, and fills the spinner only from
            // that response.
            hitApiForCategoryTermData();
        }
        termYearSpinner.setOnItemSelectedListener(this);
        addCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CategoryListActivity.class);
                // Sends the current selection to the picker; its answer comes back in
                // onActivityResult under the same code 101.
                intent.putExtra("categoryList", categoryTermList);
                startActivityForResult(intent, 101);
            }
        });

        imageViewDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totalMarks = 0;
                ArrayList<CategoryTerm> data = (ArrayList<CategoryTerm>) categoryTermListAdapter.getData();

                AddTermRequestModel addTermRequestModel = new AddTermRequestModel();
                List<CategoryDto> categoryDtoList = new ArrayList<>();

                // An empty selection stops here, before any request is made.
                if (data != null && data.size() == 0) {
                    ToastUtils.show(context, context.getString(R.string.select_atleast_one_category));
                    return;
                }

                for (int i = 0; i < data.size(); i++) {
                    // A zero weightage on any category stops the save, even if the others add up
                    // to 100.
                    if(data.get(i).getMarks()==0)
                    {
                        ToastUtils.show(context, context.getString(R.string.category_weightage_cannot_be_empty));
                        return;
                    }
                    totalMarks = data.get(i).getMarks() + totalMarks;
                    CategoryDto categoryDto = new CategoryDto();
                    categoryDto.setCategoryId(data.get(i).getId());
                    categoryDto.setWeightage(data.get(i).getMarks());
                    categoryDtoList.add(categoryDto);
                }
                // Both bounds together require a sum of exactly 100; for example 40 + 60 passes,
                // while 40 + 50 shows the weightage toast.
                if (totalMarks <= 100 && totalMarks >= 100) {

                    if (editTextTermTitle.getText().toString().isEmpty()) {
                        ToastUtils.show(context, context.getString(R.string.term_title_e_g_quarter_1));
                        return;
                    } else {
                        // The placeholder entry at index 0 counts as no year chosen.
                        if (yearSelected.isEmpty() || yearSelected.equalsIgnoreCase(context.getString(R.string.select_year))) {
                            ToastUtils.show(context, context.getString(R.string.select_year));
                            return;
                        } else {
                            addTermRequestModel.setTermTitle(editTextTermTitle.getText().toString());
                            addTermRequestModel.setYear(yearSelected);
                            addTermRequestModel.setBoardId(board.getId());
                            // Both modes send the same category list; only edit mode also sends
                            // deleteCategoryIds.
                            if (screenTitle.equalsIgnoreCase("ADD")) {
                                addTermRequestModel.setCategoryDtoList(categoryDtoList);

                            } else {
                                addTermRequestModel.setCategoryDtoList(categoryDtoList);
                                addTermRequestModel.setDeleteCategoryIds(deleteCategoryIds);
                            }
                            hitApiToCreateTerm(addTermRequestModel);
                        }
                    }
                } else {
                    ToastUtils.show(context, context.getString(R.string.total_category_weightage_must_equal_100));
                }
            }
        });
    }

    /**
     * Picks create or edit with the same screenTitle test as the done button; edits target
     * termGradeID.
     */
    private void hitApiToCreateTerm(AddTermRequestModel addTermRequestModel) {
        Call<ResponseModel<List<TermModel>>> createTermApi;
        if(screenTitle.equalsIgnoreCase("ADD")) {
             createTermApi = RestServiceFactory.createService().createTerm(addTermRequestModel);
        }
        else {
             createTermApi = RestServiceFactory.createService().editTermWithTermID(termGradeID,addTermRequestModel);

        }

        createTermApi.enqueue(new RestCallBack<ResponseModel<List<TermModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<TermModel>>> call, String errorMessage) {
                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<TermModel>>> call, Response<ResponseModel<List<TermModel>>> restResponse, ResponseModel<List<TermModel>> response) {
                // On a failed result the screen stays open; only success returns RESULT_OK to the
                // caller.
                if (isSuccessFull(response)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Loads the term being edited; without a network connection it passes to NetworkUtil and loads
     * nothing.
     */
    private void hitApiForCategoryTermData() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        Call<ResponseModel<EditTermResponse>> call = RestServiceFactory.createService().editTermDetailByTermID(termGradeID);
        call.enqueue(new RestCallBack<ResponseModel<EditTermResponse>>() {

            @Override
            public void onFailure(Call<ResponseModel<EditTermResponse>> call, String errorMessage) {
                ToastUtils.show(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<EditTermResponse>> call, Response<ResponseModel<EditTermResponse>> restResponse, ResponseModel<EditTermResponse> response) {
                if (isSuccessFull(response)) {
                    if (response.data != null) {
                        editTextTermTitle.setText(response.data.getTermTitle());
                        // Cleared before refilling, so a repeated load does not duplicate rows.
                        categoryTermListAdapter.clearList();
                        for (int i = 0; i < response.data.getCategories().size(); i++) {
                            CategoryTerm categoryTerm = new CategoryTerm();
                            categoryTerm.setName(response.data.getCategories().get(i).getName());
                            categoryTerm.setId(response.data.getCategories().get(i).getId());
                            // The server's weightage becomes the category's marks, which the done
                            // button later sums.
                            categoryTerm.setMarks(response.data.getCategories().get(i).getWeightage());
                            categoryTermList.add(categoryTerm);

                        }
                        categoryTermListAdapter.notifyDataSetChanged();
                        // If the term has no stored year, the year list is never requested in edit
                        // mode.
                        if(response.data.getYear()!=null)
                        {
                            hitAPiFortermSpiiner(response.data.getYear());
                        }

                    }

                }

            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores any other request code or result code, such as a cancelled picker.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data.hasExtra("categoryData")) {
                categoryTermListAdapter.clearList();
                // Replaces categoryTermList with the picker's list; the adapter is refilled from
                // it through addData below.
                categoryTermList = (ArrayList<CategoryTerm>) data.getSerializableExtra("categoryData");
                categoryRemoveTermList = (ArrayList<CategoryTerm>) data.getSerializableExtra("categoryRemoveData");
                // Keeps only entries marked checked; for example, three returned with two checked
                // leaves two.
                final ArrayList<CategoryTerm> categories = new ArrayList<>();
                for (int i = 0; i < categoryTermList.size(); i++) {
                    if (categoryTermList.get(i).isChecked()) {
                        categories.add(categoryTermList.get(i));
                    }
                }

                categoryTermList.clear();
                categoryTermList.addAll(categories);

                // IDs add to whatever earlier picker results left, so removals carry over across
                // several trips to the picker.
                for(int i=0;i<categoryRemoveTermList.size();i++)
                {
                    deleteCategoryIds.add(categoryRemoveTermList.get(i).getId());
                }
                for (int i = 0; i < categoryTermList.size(); i++) {
                    // The loop removes every copy of a re-selected category's ID, since several
                    // trips can add the same ID; removed twice and then picked again leaves none.
                    while (deleteCategoryIds.remove(Integer.valueOf(categoryTermList.get(i).getId()))) {
                    }
                }



                categoryTermListAdapter.addData(categoryTermList);
                categoryTermListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The parameter shadows the field: it is only the entry to preselect and does not itself
     * change yearSelected.
     */
    private void hitAPiFortermSpiiner(String yearSelected) {
        Call<ResponseModel<List<String>>> termListCall = RestServiceFactory.createService().termListYear();
        termListCall.enqueue(new RestCallBack<ResponseModel<List<String>>>() {

            @Override
            public void onFailure(Call<ResponseModel<List<String>>> call, String errorMessage) {
                ToastUtils.showFailureResponse(context, errorMessage);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<String>>> call, Response<ResponseModel<List<String>>> restResponse, ResponseModel<List<String>> response) {
                if (isSuccessFull(response)) {
                    if (response != null && response.data != null && !response.data.isEmpty()) {
                        // Uses the response list as is, then inserts the placeholder at index 0 so
                        // real years start at position 1.
                        yearList = response.data;

                        yearList.add(0, context.getString(R.string.select_year));
                        setSpinnerData(yearSelected);

                    }
                } else {
                    ToastUtils.showFailureResponse(context, response.errorMessage);
                }
            }
        });
    }

    private void setSpinnerData(String yearSelected) {
        // Dropdown rows are overridden so position 0 renders as a zero-height, gone view: the
        // placeholder can show in the closed spinner but is not offered as a choice.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, yearList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view;
                if (position == 0) {
                    // Hide the placeholder entry in the dropdown
                    TextView textView = new TextView(getContext());
                    textView.setHeight(0);
                    textView.setVisibility(View.GONE);
                    view = textView;
                } else {
                    // Passing null rather than convertView keeps a recycled zero-height
                    // placeholder view from being reused for a real year.
                    view = super.getDropDownView(position, null, parent);
                }
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        termYearSpinner.setAdapter(adapter);
        // Finds the entry to preselect by matching its string in the adapter.
        int spinnerPosition = adapter.getPosition(yearSelected);

        termYearSpinner.setSelection(spinnerPosition);
    }

    @OnClick(R.id.imageViewBack)
    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes yearList directly, because the adapter is built on that list.
        yearSelected = yearList.get(i);

        TextView textView = ((TextView) view);
        // The placeholder shows in the muted add_term_title color and real years in black.
        if (i == 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.add_term_title));
        } else {
            textView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
