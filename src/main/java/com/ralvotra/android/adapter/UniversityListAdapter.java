/*
 * Backs a university search field and loads results from the REST service page by page. Filtering
 * with some text lowercases and stores the keywords, resets skipCount and fetches the first page;
 * publishResults then replaces the shown list. Showing the last row fetches the next page with the
 * same keywords and appends it. getUniversities keeps the paging state: totalCount comes from the
 * latest response, and skipCount grows by resultLimit after each success. A new request cancels
 * the previous one, so each call replaces any request still in flight.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UniversityListResponse;
import com.ralvotra.android.rest.model.UniversityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class UniversityListAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Shared scratch field that getView overwrites for each row; the holder stored in the row's
     * tag is the one that matters.
     */
    private ViewHolder holder;
    private List<UniversityModel> universityModelList;
    Call<UniversityListResponse> universityListResponseCall;
    private String searchedKeywords;
    /**
     * Page size sent to the service, and also the step by which skipCount grows.
     */
    private int resultLimit = 20;
    private int totalCount;
    private int skipCount;

    public UniversityListAdapter(Context context, List<UniversityModel> universityModelList) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.universityModelList = universityModelList;

    }

    @Override
    public int getCount() {
        return universityModelList.size();
    }

    @Override
    public UniversityModel getItem(int location) {
        return universityModelList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UniversityModel item = getItem(position);
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_* attributes of the row's root are not applied.
            view = inflater.inflate(R.layout.raw, null);

            holder.txtname = (TextView) view.findViewById(R.id.row_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        int totalItemCount = getCount();

        // Reaching the last row loads the next page
        if (totalItemCount != 0 && position == totalItemCount - 1) {
            // Example: after a first page of 20, showing position 19 requests skip 20 and appends
            // the rows that come back, with no de-duplication.
            getUniversities(searchedKeywords, new OnComplete() {
                @Override
                public void onSuccess(List<UniversityModel> universityList) {
                    universityModelList.addAll(universityList);
                    // Redraws the list with the appended page; the rows already shown stay in
                    // place.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(String messege) {
                }
            });
        }

        holder.txtname.setText(item.getName());
        return view;
    }


    class ViewHolder {
        TextView txtname;
    }


    /// search

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // If there's nothing to filter on, return the original data for your list, as a
                // copy, since publishResults clears the list before it copies the results in.
                if (constraint == null) {
                    results.values = new ArrayList<>(universityModelList);
                    results.count = universityModelList.size();
                } else {

                    Locale locale = Locale.getDefault();

                    // Stored so that later page loads in getView search for the same text.
                    searchedKeywords = constraint.toString().toLowerCase(locale);
                    // A new search starts again at offset 0. totalCount keeps its old value until
                    // the first response arrives.
                    skipCount = 0;


                    // The request completes asynchronously, so performFiltering can return before
                    // the callback runs. The callbacks fill the same results object and call
                    // publishResults themselves.
                    getUniversities(searchedKeywords, new OnComplete() {
                        @Override
                        public void onSuccess(List<UniversityModel> universityList) {
                            results.values = universityList;
                            results.count = universityList.size();
                            publishResults(null, results);
                        }

                        @Override
                        public void onError(String messege) {
                            // The list is emptied first, so count is 0 and publishResults leaves
                            // the list empty.
                            universityModelList.clear();
                            results.values = universityModelList;
                            results.count = universityModelList.size();
                            publishResults(null, results);
                        }
                    });

                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                universityModelList.clear();

                // Null or empty results leave the list cleared.
                if (results != null && results.count > 0) {
                    universityModelList.addAll((List<UniversityModel>) results.values);
                }

                notifyDataSetChanged();
            }
        };
    }


    interface OnComplete {
        void onSuccess(List<UniversityModel> universityList);

        void onError(String messege);
    }


    public void getUniversities(String keywords, OnComplete onComplete) {
        // Stops paging once every result has been fetched. Example: with totalCount 45, pages load
        // at skip 0, 20 and 40, and then skipCount 60 is at least 45. A totalCount of 0 lets the
        // request go ahead.
        if (totalCount != 0 && skipCount >= totalCount) {
            return;
        }

        if (universityListResponseCall != null) {
            // Cancelling keeps a page from an older search from arriving after a newer one.
            universityListResponseCall.cancel();
        }

        universityListResponseCall = RestServiceFactory.createService().getUniversityList("university", keywords, skipCount, resultLimit);
        universityListResponseCall.enqueue(new RestFulCallback<UniversityListResponse>() {
            @Override
            public void onFailure(String messege) {
                onComplete.onError(messege);
            }

            @Override
            public void onSuccess(Response<UniversityListResponse> response) {
                UniversityListResponse body = response.body();
                // Refreshed on every response, so the paging limit follows the latest search.
                totalCount = body.totalCount;
                // skipCount grows only on success, so a failed page is requested again at the same
                // offset.
                skipCount += resultLimit;

                onComplete.onSuccess(body.getData());
            }
        });
    }

}
