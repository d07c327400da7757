/*
 * Shows a full-width dialog for picking a university from a paged list fetched from the REST
 * service, and passes the tapped row to the caller's CallBacks. Typing three or more characters in
 * the search field sends the text through the adapter's Filter, which starts a keyword search;
 * shorter text restores the first page loaded when the adapter was built. The adapter holds the
 * paging state (skip, total, keywords, the in-flight call), which the first load, the search, the
 * watcher's reset and the next-page load all share. The next-page load runs when the last row is
 * bound. Each new request cancels the one sent before it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UniversityListResponse;
import com.ralvotra.android.rest.model.UniversityModel;
import com.ralvotra.android.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class SchoolSelectionDialog {

    /**
     * Set at the end of the constructor and shown by show(); the same Dialog is passed to
     * CallBacks.onSelected along with the tapped row.
     */
    public Dialog dialog;
    public Activity activity;

    public RecyclerView recyclerView;
    public EditText editTextSearch;
    /**
     * Static so the static adapter's filter and the watcher can toggle it; it holds the label of
     * the dialog built most recently.
     */
    public static TextView textViewNoData;
    private ImageView imageViewCancel;

    /**
     * Builds the dialog in one pass: inflates the layout, finds the views, creates the adapter
     * (which sends the first request at once), attaches the tap and text listeners and sizes the
     * window. Nothing appears until show() is called.
     */
    public SchoolSelectionDialog(Activity activity, final CallBacks callBacks) {
        this.activity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_school_dialog);

        recyclerView = dialog.findViewById(R.id.recyclerView);
        editTextSearch = dialog.findViewById(R.id.editTextSearch);
        textViewNoData = dialog.findViewById(R.id.textViewNoData);
        editTextSearch.requestFocus();

        editTextSearch.setHint(activity.getString(R.string.search_for_school));
        imageViewCancel = dialog.findViewById(R.id.imageViewCancel);
        imageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires MyTextWatcher with an empty string, which restores the
                // default rows and switches the icon back to the search drawable.
                editTextSearch.setText("");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final UniversitySelectionAdapter universitySelectionAdapter = new UniversitySelectionAdapter();
        recyclerView.setAdapter(universitySelectionAdapter);

        // Taps come through RecyclerTouchListener rather than per-row click listeners; long
        // presses are ignored.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // getItem returns null for an out-of-range position, such as NO_POSITION (-1) for
                // a row not bound to the adapter, so onSelected can receive null.
                UniversityModel universityModel = universitySelectionAdapter.getItem(position);

                callBacks.onSelected(dialog, universityModel);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        editTextSearch.addTextChangedListener(new MyTextWatcher(universitySelectionAdapter));

        //***Set dialog width full screen code ***//
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        // Fills the metrics with the default display's size, so width below is the full screen
        // width in pixels.
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Pins the dialog to the top of the screen. With setLayout below it spans the full width
        // and the parent's height, and the keyboard is asked to be visible when the window gets
        // focus.
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);


        this.dialog = dialog;
    }

    /**
     * Maps the search text to adapter state. Three or more characters start a filtered search,
     * while fewer restore the default page and reset paging. The cancel view's icon shows whether
     * the field is empty.
     */
    public class MyTextWatcher implements TextWatcher {

        private boolean isDrawableChagned = false;
        private UniversitySelectionAdapter universitySelectionAdapter;

        public MyTextWatcher(UniversitySelectionAdapter universitySelectionAdapter) {
            this.universitySelectionAdapter = universitySelectionAdapter;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: "ab" (length 2) takes the else branch, while "abc" (length 3) is lowercased
            // with the default locale and filtered.
            if (s.toString().length() > 2) {
                universitySelectionAdapter.getFilter().filter(s.toString().toLowerCase());

            } else {
                // Leaves the search: once the default list is back, a pending reply is dropped and
                // paging goes on from the default rows with no keywords.
                universitySelectionAdapter.clearData();
                universitySelectionAdapter.addDefaultData();
                // With an empty list no cancel happens, so a pending request, possibly the first
                // load that sets the defaults, is left running.
                if (universitySelectionAdapter.getItemCount() > 0 && universitySelectionAdapter.universityListResponseCall != null) {
                    universitySelectionAdapter.universityListResponseCall.cancel();
                }
                universitySelectionAdapter.searchedKeywords = "";
                // Example: with 20 default rows skipCount becomes 20, so the page requested when
                // the last row is bound starts at item 20. totalCount 0 turns off the end-of-list
                // check until a reply sets it again.
                universitySelectionAdapter.skipCount = universitySelectionAdapter.getItemCount();
                universitySelectionAdapter.totalCount = 0;
                textViewNoData.setVisibility(View.GONE);
            }


            // The icon check uses the raw text, so a single space shows the close icon yet still
            // counts as short text above.
            if (s.toString().isEmpty()) {
                imageViewCancel.setImageResource(R.drawable.search_green);
            } else {
                imageViewCancel.setImageResource(R.drawable.close_green);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Opening the keyboard from the show listener runs it after the window is shown; each call
     * sets the listener again, replacing the earlier one.
     */
    public void show() {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                KeyboardUtils.open(editTextSearch, activity);
            }
        });
        dialog.show();
    }

    /**
     * Called on the main thread from the tap handler; this class never dismisses the dialog
     * itself.
     */
    public interface CallBacks {
        void onSelected(Dialog dialog, UniversityModel universityModel);
    }

    /**
     * Holds the visible rows and the paging state for one list. Requests go through
     * getUniversities, which sends skipCount and resultLimit. On success it stores the server's
     * total and moves skipCount on by one page. Each caller's OnComplete decides whether the
     * returned rows replace or extend the list.
     */
    public static class UniversitySelectionAdapter extends RecyclerView.Adapter<UniversitySelectionAdapter.MyViewHolder> implements Filterable {
        private List<UniversityModel> universityModelList = new ArrayList<>();

        /**
         * Page size sent with each request, and the step by which skipCount advances after a
         * reply, whatever number of rows came back.
         */
        private int resultLimit = 20;
        private int skipCount;
        /**
         * Total reported by the last successful reply; 0 means unknown, which lets getUniversities
         * send a request whatever skipCount is.
         */
        private int totalCount;
        private String searchedKeywords = "";
        /**
         * The most recent request, cancelled by the next getUniversities call and by the watcher
         * when it restores the default rows.
         */
        Call<UniversityListResponse> universityListResponseCall;
        /**
         * Rows of the first unfiltered page, kept so the watcher can restore them without a new
         * request; null until that request succeeds.
         */
        List<UniversityModel> defaultUniversityModels;

        /**
         * Returns null instead of throwing when position is outside the list.
         */
        public UniversityModel getItem(int position) {
            try {
                return universityModelList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Starts loading the first unfiltered page as soon as the adapter is created; on error the
         * defaults stay null and the list stays empty.
         */
        public UniversitySelectionAdapter() {

            getUniversities("", new OnComplete() {
                @Override
                public void onSuccess(List<UniversityModel> universityModelList) {
                    defaultUniversityModels = universityModelList;
                    addDefaultData();
                    notifyData();
                }

                @Override
                public void onError(String restResponse) {

                }
            });
        }


        public void notifyData() {
            notifyDataSetChanged();
        }

        /**
         * Empties the rows and redraws but leaves paging state alone; the watcher resets that
         * itself afterwards.
         */
        public void clearData() {
            universityModelList.clear();
            notifyData();
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            final UniversityModel universityModel = universityModelList.get(position);
            holder.title.setText(universityModel.getName());
            // The tick image is hidden for every row.
            holder.imageViewTick.setVisibility(View.GONE);

            // Load the next page once the last row is bound
            if (getItemCount() != 0 && position == (getItemCount() - 1)) {
                // Uses the current keywords, so during a search it fetches the next page of
                // results and otherwise the next unfiltered page. Binding the last row again sends
                // a fresh request and cancels the earlier one. Example: with totalCount 45,
                // requests go out at skip 0, 20 and 40; skipCount then reaches 60 and loading
                // stops.
                getUniversities(searchedKeywords, new OnComplete() {
                    @Override
                    public void onSuccess(List<UniversityModel> universityModelList) {
                        // Appends to the adapter's own list; the parameter of the same name is
                        // just the new page.
                        UniversitySelectionAdapter.this.universityModelList.addAll(universityModelList);
                        notifyData();
                    }

                    @Override
                    public void onError(String restResponse) {


                    }
                });
            }

        }


        /**
         * A new Filter is built on each call. The framework runs performFiltering on a worker
         * thread and publishResults on the main thread.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    final  FilterResults results = new FilterResults();

                    // The watcher always passes a string, so this branch runs only when filter is
                    // called with null; it returns the current rows unchanged.
                    if (constraint == null) {
                        results.count = universityModelList.size();
                        results.values = universityModelList;
                        if (universityModelList.isEmpty()) {
                            textViewNoData.setVisibility(View.VISIBLE);
                        } else {
                            textViewNoData.setVisibility(View.GONE);
                        }
                    } else {

                        Locale locale = Locale.getDefault();
                        // Example: "Abc " becomes "abc" after lowercasing and trimming.
                        final String word = constraint.toString().toLowerCase(locale).trim();
                        // Paging state is reset on the main thread, where the replies advance it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                        searchedKeywords = word;

                        // A new search starts from the first result; totalCount keeps its old
                        // value until the reply replaces it.
                        skipCount = 0;

                        getUniversities(searchedKeywords, new OnComplete() {
                            @Override
                            public void onSuccess(List<UniversityModel> universityModelList) {

                                // The reply fills the shared results object and the list directly.
                                // publishResults may already have run with results still empty, so
                                // the list is replaced here as well.
                                results.count = universityModelList.size();
                                results.values = universityModelList;
                                UniversitySelectionAdapter.this.universityModelList.clear();
                                UniversitySelectionAdapter.this.universityModelList.addAll((List<UniversityModel>) results.values);
                                notifyData();
                                if (UniversitySelectionAdapter.this.universityModelList.isEmpty()) {
                                    textViewNoData.setVisibility(View.VISIBLE);
                                } else {
                                    textViewNoData.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(String restError) {
                                // No parameter shadows the field here, so this clears the
                                // adapter's rows; on failure the list ends empty and the no-data
                                // label shows.
                                universityModelList.clear();
                                results.count = universityModelList.size();
                                results.values = universityModelList;
                                UniversitySelectionAdapter.this.universityModelList.clear();
                                notifyData();
                                if (UniversitySelectionAdapter.this.universityModelList.isEmpty()) {
                                    textViewNoData.setVisibility(View.VISIBLE);
                                } else {
                                    textViewNoData.setVisibility(View.GONE);
                                }
                            }
                        });
                            }
                        });
                    }

                    // Returned straight away, so for a search the count is usually still 0 because
                    // the posted request has no reply yet.
                    return results;
                }


                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Clears first, so an empty result empties the list until a reply fills it
                    // again.
                    universityModelList.clear();
                    if (results != null && results.count > 0) {
                        UniversitySelectionAdapter.this.universityModelList.addAll((List<UniversityModel>) results.values);
                    }
                    notifyData();
                }
            };
        }

        @Override
        public int getItemCount() {
            return universityModelList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView imageViewTick;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.row_title);
                imageViewTick = view.findViewById(R.id.imageViewTick);
            }
        }


        /**
         * Cancels the previous request before the end check, so a call that is turned away still
         * stops the one in flight. It sends nothing when totalCount is known and skipCount has
         * reached it. Otherwise it asks for resultLimit rows of type "university" matching
         * searchedText, starting at offset skipCount.
         */
        private void getUniversities(String searchedText, final OnComplete onComplete) {

            if (universityListResponseCall != null) {
                universityListResponseCall.cancel();
            }

            if (totalCount != 0 && skipCount >= totalCount) {
                return;
            }

            universityListResponseCall = RestServiceFactory.createService().getUniversityList("university", searchedText, skipCount, resultLimit);
            universityListResponseCall.enqueue(new RestFulCallback<UniversityListResponse>() {
                @Override
                public void onFailure(String messege) {
                    onComplete.onError(messege);
                }

                @Override
                public void onSuccess(Response<UniversityListResponse> response) {

                    UniversityListResponse schoolResponse = response.body();
                    totalCount = schoolResponse.totalCount;
                    // Advances by the page size, not by the rows received; e.g. from 40 with limit
                    // 20 it becomes 60 even if 5 rows came back.
                    skipCount = skipCount + resultLimit;

                    onComplete.onSuccess(schoolResponse.getData());
                }
            });
        }

        public void addDefaultData() {
            // Appends, so callers clear the list first to avoid duplicates. The default list is
            // only set once the first request has succeeded.
            if (defaultUniversityModels != null) {
                universityModelList.addAll(defaultUniversityModels);
            }
        }

        interface OnComplete {
            void onSuccess(List<UniversityModel> universityModelList);

            void onError(String restResponse);
        }
    }

    /**
     * Turns raw touches on the RecyclerView into row taps and long presses through a
     * GestureDetector, while the RecyclerView keeps scrolling.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the up event of a
                    // tap, which is when onInterceptTouchEvent fires onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press; a press between rows finds none and is
                    // ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Because of short-circuit evaluation, the detector only sees events that land on a
            // row while a listener is set.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so scrolling and the rows' own handling
            // still get every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * position may be NO_POSITION (-1) when the view is not bound to an adapter row.
         */
        public interface ClickListener {
            void onClick(View view, int position);

            void onLongClick(View view, int position);
        }
    }
}
