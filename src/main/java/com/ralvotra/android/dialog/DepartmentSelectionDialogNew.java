/*
 * Shows a full-width dialog pinned to the top of the screen that lists departments fetched page by
 * page from a REST service, with a search box that switches the list to server-side keyword
 * search. The adapter requests the first page as soon as it is built and keeps it as the default
 * list, and binding the last row asks for the next page. Typing three or more characters runs
 * through a Filter that resets paging and requests matching rows, while shorter text restores the
 * default rows. A row tap goes through the touch listener to the caller's CallBacks with that
 * row's department. The search keywords, skip offset, server total and in-flight call all live in
 * the adapter and are shared by every request, and each new request cancels the one before it.
 */
package com.ralvotra.android.dialog;

import android.os.Handler;
import android.os.Looper;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.DepartmentListResponse;
import com.ralvotra.android.rest.model.DepartmentModel;
import com.ralvotra.android.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The constructor does all the wiring and starts loading, so show() only has to display the
 * prepared dialog.
 */
public class DepartmentSelectionDialogNew {

    public Activity activity;
    public Dialog dialog;

    /**
     * Static so the static adapter and the watcher can reach it; each new instance overwrites it,
     * so the view of the most recently built dialog is the one toggled.
     */
    public static TextView textViewNoData;

    public RecyclerView recyclerView;
    public EditText editTextSearch;


    public DepartmentSelectionDialogNew(Activity activity, final CallBacks callBacks) {

        this.activity = activity;
        // Kept in a final local so the click listener can capture it before this.dialog is
        // assigned at the end of the constructor.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.open_school_dialog);
        recyclerView = dialog.findViewById(R.id.recyclerView);
        editTextSearch = dialog.findViewById(R.id.editTextSearch);
        textViewNoData = dialog.findViewById(R.id.textViewNoData);

        editTextSearch.requestFocus();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Building the adapter already fires the request for the first page with empty keywords,
        // before the dialog is shown.
        final UniversitySelectionAdapter universitySelectionAdapter = new UniversitySelectionAdapter();
        recyclerView.setAdapter(universitySelectionAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // getItem returns null instead of throwing when the position is outside the list
                // (for example -1 from a detached child), so onSelected can receive null.
                DepartmentModel department = universitySelectionAdapter.getItem(position);
                callBacks.onSelected(dialog, department);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        editTextSearch.addTextChangedListener(new MyTextWatcher(universitySelectionAdapter));

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        // The width is the display width in pixels; together with top gravity, MATCH_PARENT height
        // and a visible soft input state, this makes the dialog a full-screen search panel with
        // the keyboard up.
        int width = displaymetrics.widthPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);

        this.dialog = dialog;
    }

    /**
     * Displays the dialog, then registers an OnShowListener that asks KeyboardUtils to open the
     * keyboard on the search field.
     */
    public void show() {
        dialog.show();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                KeyboardUtils.open(editTextSearch, activity);
            }
        });
    }

    /**
     * Picks between server search and the default list by text length on each edit; the before and
     * after hooks are left empty.
     */
    public class MyTextWatcher implements TextWatcher {

        private UniversitySelectionAdapter universitySelectionAdapter;

        public MyTextWatcher(UniversitySelectionAdapter universitySelectionAdapter) {
            this.universitySelectionAdapter = universitySelectionAdapter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("DepartmentDialog", "A > s " + s + " onStart " + start + " before " + before + " count " + count);

            // Three characters start a search: "abc" is filtered as "abc", while "ab" or an empty
            // field restores the default rows.
            if (s.toString().length() > 2) {
                universitySelectionAdapter.getFilter().filter(s.toString().toLowerCase());

            } else {
                // Leaves the search: once the default list is back, a pending reply is dropped and
                // paging goes on from the default rows with no keywords.
                universitySelectionAdapter.clearData();
                universitySelectionAdapter.addDefaultData();
                if (universitySelectionAdapter.getItemCount() > 0 && universitySelectionAdapter.universityListResponseCall != null) {
                    universitySelectionAdapter.universityListResponseCall.cancel();
                }
                universitySelectionAdapter.searchedKeywords = "";
                // Paging resumes after the rows now on screen; with 20 default rows the next page
                // is fetched with skip 20, and a total of 0 lets that fetch go ahead.
                universitySelectionAdapter.skipCount = universitySelectionAdapter.getItemCount();
                universitySelectionAdapter.totalCount = 0;
                DepartmentSelectionDialogNew.textViewNoData.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Turns raw touches on the list into click and long-click callbacks with the adapter position
     * of the row under the finger.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true on a single tap is what makes gestureDetector.onTouchEvent
                    // report true for the release of a tap, which is the signal used for clicks
                    // below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A tap only counts when it lands on a row and the detector recognised it, so drags
            // and flings do not trigger onClick.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Always false, so the list never takes over the gesture and keeps scrolling normally.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        public interface ClickListener {
            void onClick(View view, int position);

            void onLongClick(View view, int position);
        }
    }

    /**
     * Holds the displayed rows plus the paging state; loads the next page when the last row is
     * bound and serves both the default listing and keyword searches through getUniversities.
     */
    public static class UniversitySelectionAdapter extends RecyclerView.Adapter<UniversitySelectionAdapter.MyViewHolder> implements Filterable {


        /**
         * First page fetched with empty keywords; stays null until that request succeeds.
         */
        List<DepartmentModel> defaultDepartmentModels;
        /**
         * Latest request sent; it is cancelled before the next one is sent and from the watcher
         * when leaving search.
         */
        Call<DepartmentListResponse> universityListResponseCall;
        private List<DepartmentModel> universityModelList;
        private String searchedKeywords = "";

        /**
         * Total reported by the server for the current query; 0 means not yet known, which
         * getUniversities treats as more pages being available.
         */
        private int totalCount;
        /**
         * Offset of the next page, advanced by resultLimit after each successful reply.
         */
        private int skipCount;
        private int resultLimit = 20;

        public UniversitySelectionAdapter() {
            this.universityModelList = new ArrayList<>();
            // The reply both stores the default rows and shows them; on error the list stays empty
            // and no message is shown.
            getUniversities(searchedKeywords, new OnComplete() {
                @Override
                public void onSuccess(List<DepartmentModel> universityList) {
                    defaultDepartmentModels = universityList;
                    addDefaultData();
                    notifyData();
                }

                @Override
                public void onError(String restResponse) {

                }
            });


        }


        public DepartmentModel getItem(int position) {
            try {
                return universityModelList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void notifyData() {
            this.notifyDataSetChanged();
        }

        public void clearData() {
            this.universityModelList.clear();
            notifyData();
        }

        @Override
        public UniversitySelectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(UniversitySelectionAdapter.MyViewHolder holder, int position) {
            DepartmentModel university = universityModelList.get(position);
            holder.title.setText(university.getName());


            // Binding the last row is the trigger for endless scrolling: the next page for the
            // current keywords is appended when it arrives.
            if (getItemCount() != 0 && position == getItemCount() - 1) {

                getUniversities(searchedKeywords, new OnComplete() {
                    @Override
                    public void onSuccess(List<DepartmentModel> universityList) {

                        universityModelList.addAll(universityList);
                        notifyData();
                    }

                    @Override
                    public void onError(String restResponse) {

                    }
                });
            }
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call; the watcher calls filter() on it, so
            // performFiltering runs on the filter's worker thread and publishResults on the main
            // thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    final Filter.FilterResults results = new Filter.FilterResults();
                    // A null constraint returns the current rows unchanged; the watcher always
                    // passes text, so only the branch below runs from it.
                    if (charSequence == null) {
                        results.count = universityModelList.size();
                        results.values = universityModelList;

                        if (universityModelList.isEmpty()) {
                            textViewNoData.setVisibility(View.VISIBLE);

                        } else {
                            textViewNoData.setVisibility(View.GONE);
                        }


                    } else {
                        // Lowercased with the default locale and trimmed, so " ABC " searches for
                        // "abc".
                        Locale locale = Locale.getDefault();
                        final String word = charSequence.toString().toLowerCase(locale).trim();
                        // Paging state is reset on the main thread, where the replies advance it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                        searchedKeywords = word;
                        skipCount = 0;

                        getUniversities(searchedKeywords, new OnComplete() {
                            @Override
                            public void onSuccess(List<DepartmentModel> universityList) {
                                // The rows come from this callback, not from the returned results:
                                // the list is replaced with the reply and the no-data text shown
                                // when it is empty.
                                results.count = universityList.size();
                                results.values = universityList;

                                universityModelList.clear();
                                universityModelList.addAll((List<DepartmentModel>) results.values);
                                notifyData();

                                if (universityModelList.isEmpty()) {
                                    textViewNoData.setVisibility(View.VISIBLE);

                                } else {
                                    textViewNoData.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onError(String restError) {
                                // A failed search shows the no-data text with an empty list.
                                universityModelList.clear();
                                results.count = universityModelList.size();
                                results.values = universityModelList;

                                universityModelList.clear();
                                notifyData();


                                //Don't add if No Result

                                if (universityModelList.isEmpty()) {
                                    textViewNoData.setVisibility(View.VISIBLE);

                                } else {
                                    textViewNoData.setVisibility(View.GONE);
                                }


                            }
                        });
                            }
                        });
                    }

                    // The request is only started above, so what ends up on screen for a search is
                    // set by its callbacks rather than by this return value.
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    universityModelList.clear();
                    if (filterResults != null && filterResults.count > 0) {
                        universityModelList.addAll((List<DepartmentModel>) filterResults.values);
                    }
                    notifyData();
                }
            };
        }

        @Override
        public int getItemCount() {
            return universityModelList.size();
        }


        /**
         * Cancels any previous call, then asks for the department page at skipCount with
         * resultLimit rows; when every page is already fetched it returns without calling
         * onComplete at all.
         */
        private void getUniversities(String searchKeywords, final OnComplete onComplete) {
            if (universityListResponseCall != null) {
                universityListResponseCall.cancel();
            }


            // With a total of 45 and a limit of 20, pages are requested at skip 0, 20 and 40;
            // after the third, skip is 60, which is not below 45, so no further request is sent.
            if (totalCount == 0 || skipCount < totalCount) { //get data max end that is totalCount

                universityListResponseCall = RestServiceFactory.createService().getDepartmentList("department",
                        searchKeywords, skipCount, resultLimit);


                universityListResponseCall.enqueue(new RestFulCallback<DepartmentListResponse>() {
                    @Override
                    public void onFailure(String messege) {
                        onComplete.onError(messege);
                    }

                    @Override
                    public void onSuccess(Response<DepartmentListResponse> response) {

                        DepartmentListResponse departmentListResponse = response.body();
                        // The total and offset are updated before onComplete runs, so a request
                        // started from that callback already uses the next offset.
                        totalCount = departmentListResponse.totalCount;
                        skipCount = skipCount + resultLimit;
                        onComplete.onSuccess(departmentListResponse.getData());
                    }
                });
            }

        }


        /**
         * Appends rather than replaces, so callers clear the list first when they want only the
         * defaults.
         */
        public void addDefaultData() {
            // the default list is only set once the first request has succeeded
            if (defaultDepartmentModels != null) {
                this.universityModelList.addAll(defaultDepartmentModels);
            }
        }

        /**
         * Receives the rows of one page, or the failure message from the REST callback.
         */
        interface OnComplete {
            public void onSuccess(List<DepartmentModel> universityList);

            public void onError(String restResponse);
        }

        /**
         * Holds the single title view of each row from the raw layout.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView title;


            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.row_title);
            }
        }


    }


    /**
     * Called with the tapped department and the dialog; nothing in this class dismisses the dialog
     * after a selection.
     */
    public interface CallBacks {
        public void onSelected(Dialog dialog, DepartmentModel department);
    }

}
