/*
 * Shows a people search for starting a chat. Each edit to the search field is lowercased and
 * passed to the adapter's Filter, which on the main thread resets paging and requests the first
 * page of matching users from the REST service. The results replace the list, with one shared "new
 * group" entry placed at row 0, and binding the last row requests the next page and appends it.
 * The activity shares itself, the progress bar and the empty-state text through static fields that
 * the static adapter reads. onDestroy clears those fields, and the callbacks return early once the
 * activity field is null. A main-looper handler delays search analytics by two seconds and is
 * cleared when typing resumes or the screen closes.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.Datam;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Hosts the search field and the result list; the adapter is created here and handed to the text
 * watcher, so every edit filters it again.
 */
public class NewChatSearchActivity extends BaseActivity {

    /**
     * Static so the static adapter and its async callbacks can reach the current screen; set in
     * onCreate, cleared in onDestroy only by the instance that owns it, and tested for null by
     * callbacks to drop responses that arrive after destruction.
     */
    public static Activity activity;
    public RecyclerView recyclerView;
    public Dialog dialog;
    public EditText editTextSearch;
    /**
     * onDestroy clears these, so the filter null-checks progressBar and touches textViewNoData
     * only after confirming the activity field is still set.
     */
    public static ProgressBar progressBar;
    public static TextView textViewNoData;
    private ImageView imageViewCancel;
    /**
     * Main-looper handler for the delayed search analytics; pending posts are dropped on non-empty
     * input and in onDestroy.
     */
    private static Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_school_dialog);
        activity = this;
        handler = new Handler(Looper.getMainLooper());
        recyclerView = findViewById(R.id.recyclerView);
        editTextSearch = findViewById(R.id.editTextSearch);
        progressBar = findViewById(R.id.progressBar);
        textViewNoData = findViewById(R.id.textViewNoData);
        editTextSearch.requestFocus();
        editTextSearch.setHint(activity.getString(R.string.explore_hint_search));
        imageViewCancel = findViewById(R.id.imageViewCancel);
        imageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextSearch.setText("");
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        UniversitySelectionAdapter universitySelectionAdapter = new UniversitySelectionAdapter();
        recyclerView.setAdapter(universitySelectionAdapter);
        // Touching the list hides the keyboard; returning false leaves the event to RecyclerView,
        // so scrolling and clicks still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utility.hideSoftKeyboard(activity);
                return false;
            }
        });
        editTextSearch.addTextChangedListener(new MyTextWatcher(universitySelectionAdapter));
        // Setting the empty text fires the watcher, so the first search runs at once with an empty
        // keyword and the icon starts as the search icon.
        editTextSearch.setText("");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static fields; only the instance still
        // registered cleans them up, otherwise it would null the views of the live screen.
        if (activity == this) {
            // Drops pending analytics posts and cancels the in-flight request so no callback
            // reaches a destroyed screen.
            handler.removeCallbacksAndMessages(null);
            UniversitySelectionAdapter adapter = (UniversitySelectionAdapter) recyclerView.getAdapter();
            if (adapter != null && adapter.universityListResponseCall != null) {
                adapter.universityListResponseCall.cancel();
            }
            activity = null;
            progressBar = null;
            textViewNoData = null;
        }
        super.onDestroy();
    }

    /**
     * Runs the adapter filter again on every edit and swaps the trailing icon between search and
     * clear.
     */
    public class MyTextWatcher implements TextWatcher {

        private UniversitySelectionAdapter universitySelectionAdapter;
        private boolean isDrawableChagned = false;

        public MyTextWatcher(UniversitySelectionAdapter universitySelectionAdapter) {
            this.universitySelectionAdapter = universitySelectionAdapter;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke starts a new filter pass, and each pass cancels the previous request
            // through getUniversities.
            universitySelectionAdapter.getFilter().filter(s.toString()
                    .toLowerCase());
            // Non-empty input discards analytics posted for the previous result, so a search is
            // reported only if the text stays unchanged for two seconds after its results arrive;
            // clearing the field does not cancel them.
            if(s.toString().length()>=1) {
                handler.removeCallbacksAndMessages(null);
            }
            if(s.toString().isEmpty()){
                // An empty field shows the search icon; otherwise the close icon, whose click
                // empties the field.
                imageViewCancel.setImageResource(R.drawable.search_green);
            }else{
                imageViewCancel.setImageResource(R.drawable.close_green);
            }

        }

        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Holds the result rows, where row 0 is the "new group" entry whenever the list is non-empty;
     * each filter pass replaces the list and paging from onBindViewHolder extends it.
     */
    public static class UniversitySelectionAdapter extends RecyclerView.Adapter<UniversitySelectionAdapter.MyViewHolder> implements Filterable {


        /**
         * Callback for one page request: onSuccess receives the page's users, onError the error
         * text from the REST layer.
         */
        interface OnComplete {
            void onSuccess(List<UserModel> userModelList);

            void onError(String restError);
        }

        /**
         * pageCount is the next page index sent to the service: reset to 0 for a new search and
         * incremented after each successful page.
         */
        private int pageCount;
        private int skipCount;

        private List<UserModel> universityModelList = new ArrayList<>();
        /**
         * The one request in flight; getUniversities cancels it before starting another, and
         * onDestroy cancels it on exit.
         */
        Call<Datam> universityListResponseCall;
        List<UserModel> defaultDepartmentModels;
        private String searchedKeywords = "";
        /**
         * One shared marker instance shown as row 0; the contains checks compare against this same
         * object, so it is inserted once.
         */
        private NewChatGroup newChatGroup = new NewChatGroup();
        private int resultLimit = 20;
        private int limit = resultLimit;
        /**
         * totalCount starts at 21 (limit 20 plus 1), so the first request is allowed; after each
         * page it holds that page's size, so an empty page sets it to 0 and stops paging until a
         * filter pass resets it.
         */
        private int totalCount = limit + 1;

        /**
         * Returns the row at position, or null when the index is out of range, since the exception
         * is caught and logged.
         */
        public UserModel getItem(int position) {
            try {

                return universityModelList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Empty subclass used only as the marker object for the "new group" row.
         */
        public class NewChatGroup extends UserModel {

        }

        public void notifyData() {
            notifyDataSetChanged();
        }

        public void clearData() {
            universityModelList.clear();
            notifyData();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_people_search, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Row 0 is always drawn as the "new group" entry, whatever object sits there, and
            // returns before the paging check below.
            if (position == 0) {
                holder.imageViewUserImage.setImageResource(R.drawable.grp_chat_list);
                holder.textViewTitle.setText(holder.textViewTitle.getContext().getString(R.string.new_group));
                holder.tvUsername.setVisibility(View.GONE);
                holder.tvRelation.setVisibility(View.GONE);
                holder.textViewFollow.setVisibility(View.GONE);
                holder.layoutAction.setVisibility(View.GONE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets the group-creation step stack with this screen as its first entry
                        // before opening user selection.
                        CreateGroupChatActivity.stepsStack.clear();
                        CreateGroupChatActivity.stepsStack.add(activity);
                        CreateGroupChatSelectUserActivity.openActivity(holder.itemView.getContext());
                    }
                });
                return;
            }
            holder.tvUsername.setVisibility(View.VISIBLE);
            final UserModel followModel = universityModelList.get(position);

            // Loads the thumbnail as a bitmap and wraps it in a circular drawable; the default
            // picture shows while loading.
            Glide.with(activity).asBitmap().load(followModel.getProfileImageThumbnail()).
                    centerCrop().placeholder(R.drawable.user_default_profile_pic).placeholder(R.drawable.
                    user_default_profile_pic).into(new BitmapImageViewTarget(holder.imageViewUserImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                }
            });
            // Visibility is set in both branches because a holder can be bound again for a
            // different user at the same position.
            if (followModel.getRelation() != null && !followModel.getRelation().isEmpty()) {
                holder.tvRelation.setVisibility(View.VISIBLE);
                holder.tvRelation.setText("" + followModel.getRelation().toString());

            } else {
                holder.tvRelation.setVisibility(View.GONE);
            }
            if (followModel.isPremiumUser()) {
                holder.imageviewPrimeUser.setVisibility(View.VISIBLE);
            } else {
                holder.imageviewPrimeUser.setVisibility(View.GONE);
            }
            holder.textViewTitle.setText(followModel.getFullName());
            holder.tvUsername.setText(activity.getString(R.string.at_the_rate) + followModel.getUsername());
            holder.textViewFollow.setVisibility(View.GONE);
            holder.layoutAction.setVisibility(View.GONE);

            holder.cellBackgroundClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the chat-screen visit before opening the chat with this user.
                    RefrenceWrapper.getRefrenceWrapper(activity).getmCleaverTapHandler().mixpannalScreenView(activity.getString(R.string.mixpannal_origin), AppConstants.getOriginComment(activity), activity.getString(R.string.mixpannal_visitchatscreen));
                    ChattingActivity.openActivity(activity, new UserDetailModel(followModel));
                }
            });

            // Load the next page once the last row is bound
            if (getItemCount() != 0 && position == (getItemCount() - 1)) {
                // Example: a first page of 20 users gives 21 rows; binding row 20 requests page 1
                // and appends it, and once a page comes back empty getUniversities makes no
                // further request. The group row is not added again here.
                getUniversities(searchedKeywords, new OnComplete() {
                    @Override
                    public void onSuccess(List<UserModel> userModelList) {
                        universityModelList.addAll(userModelList);
                        notifyData();
                    }

                    @Override
                    public void onError(String restError) {

                    }
                });
            }

        }

        @Override
        public Filter getFilter() {
            // A new Filter on each call; performFiltering runs on the Filter's worker thread and
            // returns before the request completes, so the list is filled by the callbacks below
            // rather than by publishResults.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    Locale locale = Locale.getDefault();
                    // Keyword, paging state, views and the request are handled on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                    // A single character searches with an empty keyword: "a" sends "", while "ab "
                    // sends "ab".
                    if (constraint == null || constraint.length() == 1) {
                        searchedKeywords = "";
                    } else {
                        searchedKeywords = constraint.toString().toLowerCase(locale).trim();
                    }
                    // A new search restarts paging at page 0 and allows requests again by setting
                    // totalCount to 21.
                    pageCount = 0;
                    totalCount = limit + 1;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    getUniversities(searchedKeywords, new OnComplete() {
                        @Override
                        public void onSuccess(List<UserModel> userModelList) {
                            if (activity == null) {
                                return;
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            results.count = userModelList.size();
                            results.values = userModelList;
                            // Replaces the whole list with the first page and puts the group row
                            // on top only when there are users.
                            universityModelList.clear();
                            universityModelList.addAll((List<UserModel>) results.values);
                            if (!universityModelList.isEmpty() && !userModelList.contains(newChatGroup)) {
                                universityModelList.add(0, newChatGroup);
                            }
                            notifyData();
                            if (universityModelList.isEmpty()) {
                                textViewNoData.setVisibility(View.VISIBLE);
                            } else {
                                textViewNoData.setVisibility(View.GONE);
                            }
                            // A keyword longer than one character with results logs a hit, and any
                            // other non-empty keyword logs a miss; the runnables read
                            // searchedKeywords when they fire, two seconds later.
                            if(searchedKeywords.length()>1 && userModelList.size()>0){
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefrenceWrapper.getRefrenceWrapper(activity).getmCleaverTapHandler().mixpanelSearchUser(true,"NewChatSearch Page",searchedKeywords.length());
                                    }
                                },2000);
                            }else if(searchedKeywords.length()>0){
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefrenceWrapper.getRefrenceWrapper(activity).getmCleaverTapHandler().mixpanelSearchUser(false,"NewChatSearch Page",searchedKeywords.length());
                                    }
                                },2000);
                            }



                        }

                        @Override
                        public void onError(String restError) {
                            if (activity == null) {
                                return;
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            // On failure the list is emptied and the no-data text is shown.
                            universityModelList.clear();
                            results.count = universityModelList.size();
                            results.values = universityModelList;
                            universityModelList.clear();
                            notifyData();
                            if (universityModelList.isEmpty()) {
                                textViewNoData.setVisibility(View.VISIBLE);
                            } else {
                                textViewNoData.setVisibility(View.GONE);
                            }
                        }
                    });
                        }
                    });
                    // Returned while the request is still pending, so publishResults normally
                    // receives a count of 0.
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // With an empty result this clears the list, which stays empty until the
                    // first-page callback fills it; with values it copies them and adds the group
                    // row on top.
                    universityModelList.clear();
                    if (results != null && results.count > 0) {
                        universityModelList.addAll((List<UserModel>) results.values);
                        if (!universityModelList.contains(newChatGroup)) {
                            universityModelList.add(0, newChatGroup);
                        }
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
         * Caches each row's views; onBindViewHolder hides textViewFollow and layoutAction for
         * every row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            public View viewRoot;
            public TextView textViewTitle, tvUsername, tvRelation;
            public TextView textViewFollow;


            public ImageView imageViewUserImage, imageviewPrimeUser;
            public LinearLayout cellBackgroundClick;
            public View layoutAction;

            public MyViewHolder(View view) {
                super(view);
                this.viewRoot = view;
                textViewTitle = (TextView) view.findViewById(R.id.tv_name);
                tvUsername = (TextView) view.findViewById(R.id.tv_username);
                tvRelation = (TextView) view.findViewById(R.id.tv_relation);
                textViewFollow = (TextView) view.findViewById(R.id.textViewAction);
                imageViewUserImage = (ImageView) view.findViewById(R.id.imageViewUserImage);
                imageviewPrimeUser = (ImageView) view.findViewById(R.id.iv_primeuser);
                cellBackgroundClick = view.findViewById(R.id.ll_cellClick);
                imageviewPrimeUser = view.findViewById(R.id.iv_primeuser);
                layoutAction = view.findViewById(R.id.layoutAction);
            }
        }

        /**
         * Each position gets its own view type, so a holder is reused only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Cancels any earlier request, whether a search or a page, so only the latest response
         * reaches its callback; no request is made once totalCount is 0.
         */
        private void getUniversities(String keyWords, final OnComplete onComplete) {
            if (universityListResponseCall != null) {
                universityListResponseCall.cancel();
            }
            if (totalCount > 0) {
                universityListResponseCall = RestServiceFactory.createService().
                        getChatSearchTypeRequest(pageCount, keyWords);
                universityListResponseCall.enqueue(new RestFulCallback<Datam>() {
                    @Override
                    public void onFailure(String error) {
                        onComplete.onError(error);
                    }

                    @Override
                    public void onSuccess(Response<Datam> response) {
                        List<UserModel> userModelList = response.body().getData();
                        // The page counter advances and totalCount takes the page size before the
                        // caller's callback runs, so the next request already asks for the
                        // following page.
                        pageCount++;
                        totalCount = userModelList.size();
                        onComplete.onSuccess(userModelList);
                    }
                });
            }
        }

    }


}
