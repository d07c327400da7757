/*
 * Drives the vertical explore list, made of up to three horizontal user carousels, a title row and
 * a paged news feed. Callers push data through addOwnUserList, addOtherUserList, addTutorUserList
 * and addNewsItems. These methods update the three OwnUserModel groups or newsModels, and
 * notifyDataChange rebuilds the flat objects list that getItemCount, getItemViewType and
 * onBindViewHolder read. Once a carousel's nested adapter has been set, new users for that group
 * go straight to it and the outer list is not rebuilt. Binding the last row fires
 * onShowLastNewsItem so the caller can load the next page, and addNewsItems keeps one shared
 * progress NewsModel at the end of newsModels.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.ExploreTitleViewHolder;
import com.ralvotra.android.adapter.viewholder.HorizontalUserViewHolder;
import com.ralvotra.android.adapter.viewholder.HorizontalUsersListViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsProgressViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsViewHolder;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.model.OwnUserModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows actually shown: the non-empty OwnUserModel groups, then a String title, then
     * NewsModel rows, in that order. notifyDataChange rebuilds it from the group models and
     * newsModels, while deleteNewsItem and updateItem edit it directly.
     */
    public List<Object> objects = new ArrayList<>();
    private Context context;
    /**
     * Nested adapters for the three carousels. They stay null until set from outside, and while
     * one is null its add*UserList method appends to the group model and rebuilds the outer list
     * instead.
     */
    private ExploreHorizontalUserListAdapter exploreHorizontalOwnUserListAdapter;
    private ExploreHorizontalUserListAdapter exploreHorizontalTutorUserListAdapter;
    private ExploreHorizontalUserListAdapter exploreHorizontalOtherUserListAdapter;

    /**
     * If the nested adapter exists, the users go to it and only that adapter refreshes. Otherwise
     * they go into othersSchoolUsers and the whole outer list is rebuilt, so the group row appears
     * once the group is non-empty.
     */
    public void addOtherUserList(List<UserModel> otherUserModels) {
        LogUtils.debug("ExploreAdapter addOtherUserList " + otherUserModels.size());
        if (exploreHorizontalOtherUserListAdapter != null) {
            exploreHorizontalOtherUserListAdapter.addItems(otherUserModels);
            exploreHorizontalOtherUserListAdapter.notifyDataSetChanged();
        } else {
            othersSchoolUsers.getUserModels().addAll(otherUserModels);
            notifyDataChange();
        }
    }

    /**
     * Same routing as addOtherUserList, but for the own-school group and its nested adapter.
     */
    public void addOwnUserList(List<UserModel> ownUserModels) {
        if (exploreHorizontalOwnUserListAdapter != null) {
            exploreHorizontalOwnUserListAdapter.addItems(ownUserModels);
            exploreHorizontalOwnUserListAdapter.notifyDataSetChanged();
        } else {
            ownSchoolUsers.getUserModels().addAll(ownUserModels);
            notifyDataChange();
        }
    }

    /**
     * Same routing as addOtherUserList, but for the tutor group and its nested adapter.
     */
    public void addTutorUserList(List<UserModel> tutorUserModels) {
        if (exploreHorizontalTutorUserListAdapter != null) {
            exploreHorizontalTutorUserListAdapter.addItems(tutorUserModels);
            exploreHorizontalTutorUserListAdapter.notifyDataSetChanged();
        } else {
            tutorchoolUsers.getUserModels().addAll(tutorUserModels);
            notifyDataChange();
        }
    }

    public ExploreHorizontalUserListAdapter getExploreHorizontalOwnUserListAdapter() {
        return exploreHorizontalOwnUserListAdapter;
    }

    public void setExploreHorizontalOwnUserListAdapter(ExploreHorizontalUserListAdapter exploreHorizontalOwnUserListAdapter) {
        this.exploreHorizontalOwnUserListAdapter = exploreHorizontalOwnUserListAdapter;
    }

    public ExploreHorizontalUserListAdapter getExploreHorizontalTutorUserListAdapter() {
        return exploreHorizontalTutorUserListAdapter;
    }

    public void setExploreHorizontalTutorUserListAdapter(ExploreHorizontalUserListAdapter exploreHorizontalTutorUserListAdapter) {
        this.exploreHorizontalTutorUserListAdapter = exploreHorizontalTutorUserListAdapter;
    }

    public ExploreHorizontalUserListAdapter getExploreHorizontalOtherUserListAdapter() {
        return exploreHorizontalOtherUserListAdapter;
    }

    public void setExploreHorizontalOtherUserListAdapter(ExploreHorizontalUserListAdapter exploreHorizontalOtherUserListAdapter) {
        this.exploreHorizontalOtherUserListAdapter = exploreHorizontalOtherUserListAdapter;
    }

    private NewsViewHolder.NewsOnItemClickListener newsOnItemClickListener;
    private HorizontalUserViewHolder.OnItemClickListener onUserItemClickListener;
    private OnShowLastItemListener onShowLastNewsItemListener;
    private HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastOtherUserItemListener;
    private HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastOwnUserItemListener;
    private HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastTutorUserItemListener;

    /**
     * The type strings passed here are exactly what getItemViewType compares against to choose
     * view types 0, 1 and 9.
     */
    private OwnUserModel ownSchoolUsers =  new OwnUserModel("OwnSchool");
    private OwnUserModel othersSchoolUsers =  new OwnUserModel("OtherSchool");
    private OwnUserModel tutorchoolUsers =  new OwnUserModel("TutorSchool");
    /**
     * News rows for the feed, normally ending with newsModelProgress. It is typed as Object, but
     * this class only adds NewsModel instances to it.
     */
    private List<Object> newsModels = new ArrayList<>();
    /**
     * A single reused placeholder row that sits after the news. addNewsItems resets its flags so
     * it shows a spinner, and listEnd marks it as finished.
     */
    private NewsModel newsModelProgress = new NewsModel(true, false);


    /**
     * Returns the field itself, so a caller's edits change the adapter's data but only reach the
     * screen after notifyDataChange.
     */
    public List<Object> getNewsList() {
        return newsModels;
    }

    /**
     * The progress placeholder is a NewsModel too, so the result includes it whenever it is
     * present.
     */
    public List<NewsModel> getActualNewsList(){
        List<NewsModel> newsModelList = new ArrayList<>();
        for(Object object : newsModels)
            if(object instanceof NewsModel)
                newsModelList.add((NewsModel)object);
        return newsModelList;
    }

    /**
     * Only the news click listener is taken from newsFeedListenerHelper; the rest are stored as
     * given. Of these, only the last-news-item listener is null-checked before use.
     */
    public ExploreAdapter(Context context, HorizontalUserViewHolder.OnItemClickListener onUserItemClickListener, OnShowLastItemListener onShowLastNewsItemListener, HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastOtherUserItemListener, HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastOwnUserItemListener, HorizontalUsersListViewHolder.OnShowLastItemListener onShowLastTutorUserItemListener, NewsFeedListenerHelper newsFeedListenerHelper){
        this.context = context;
        this.newsOnItemClickListener = newsFeedListenerHelper.getNewsOnItemClickListener();
        this.onUserItemClickListener = onUserItemClickListener;
        this.onShowLastNewsItemListener = onShowLastNewsItemListener;
        this.onShowLastOtherUserItemListener = onShowLastOtherUserItemListener;
        this.onShowLastOwnUserItemListener = onShowLastOwnUserItemListener;
        this.onShowLastTutorUserItemListener = onShowLastTutorUserItemListener;

    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // View types come from getItemViewType. 0, 1 and 9 are carousels that share one layout but
        // differ in title and last-item listener, 2 is a news post, 3 is the progress row, and 5
        // and 8 use the title layout. Any other value leaves viewHolder null.
        switch (viewType) {
            case 0:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_user_list, parent, false);
                viewHolder = new HorizontalUsersListViewHolder(view0, context.getString(R.string.suggested_faculty_members), onShowLastOwnUserItemListener);
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_user_list, parent, false);
                viewHolder = new HorizontalUsersListViewHolder(view1, context.getString(R.string.suggested_department_members), onShowLastOtherUserItemListener);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
                viewHolder = new NewsViewHolder(view2, 1, null);
                break;
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
                viewHolder = new NewsProgressViewHolder(view3);
                break;
            case 5:
                View vie4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_titles, parent, false);
                viewHolder = new ExploreTitleViewHolder(vie4);
                break;
            case 8:
                View vie5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_titles, parent, false);
                viewHolder = new ExploreTitleViewHolder(vie5);
                break;
            case 9:
                View view6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_user_list, parent, false);
                viewHolder = new HorizontalUsersListViewHolder(view6, context.getString(R.string.verified_tutor), onShowLastTutorUserItemListener);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Own/other/tutor groups map to 0/1/9, and groups with any other type string map to 8.
        // News maps to 2, or to 3 when it is the progress item, and Strings (the title) map to 5.
        // Anything else, including the null that getItem returns for an out-of-range position,
        // maps to 8.
        Object object = getItem(position);
        if(object instanceof OwnUserModel) {
            OwnUserModel model = ((OwnUserModel) object);
            if (model.getType().equals("OwnSchool"))
                return 0;
            else if(model.getType().equals("OtherSchool"))
                return 1;
            else if(model.getType().equals("TutorSchool"))
                return 9;
            else return 8;
        } else if(object instanceof NewsModel) {
            NewsModel newsModel = (NewsModel) object;
            if (!newsModel.isProgressItem)
                return 2;
            else
                return 3;
        } else if(object instanceof String)
            return 5;
        else
            return 8;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the last row is bound, the news listener is called so the caller can fetch the next
        // page; with the placeholder at the end, this happens when the spinner comes into view.
        // Exceptions thrown by the listener are printed and swallowed so binding continues.
        try {
            if (position == (getItemCount() - 1)) {
                if (onShowLastNewsItemListener != null) {
                    onShowLastNewsItemListener.onShowLastNewsItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(holder instanceof NewsViewHolder){
            // Records the post's virtual news id under this adapter's toString() key before
            // binding.
            MyuApplication.addNewsId(toString(), ((NewsModel)getItem(position)).getVirtualNewsId());
            ((NewsViewHolder) holder).bind((NewsModel)getItem(position), position, newsOnItemClickListener);
        }
        if(holder instanceof HorizontalUsersListViewHolder){
            ((HorizontalUsersListViewHolder) holder).bind(ExploreAdapter.this, (OwnUserModel) getItem(position), onUserItemClickListener);
        }
        if(holder instanceof NewsProgressViewHolder)
            ((NewsProgressViewHolder) holder).bind( (NewsModel)getItem(position), position, 0);
        if(holder instanceof ExploreTitleViewHolder)
            ((ExploreTitleViewHolder) holder).bind( String.valueOf(getItem(position)));

    }

    /**
     * Returns null instead of throwing for an out-of-range position, after printing the stack
     * trace.
     */
    public Object getItem(int position){
        try {
            return objects.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Implemented by the caller to load more news when the last outer row is bound.
     */
    public  interface OnShowLastItemListener {
        void onShowLastNewsItem();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, View rootView, UserModel userModel, int position);
        void onItemLongClick(View v, View rootView, UserModel newsModel, int position);
    }

    /**
     * Rebuilds objects from scratch: each non-empty group in own, other, tutor order, then the
     * popular-members title only when there is news, then every news row including the
     * placeholder. For example, 3 own users, no other users, 1 tutor and 2 posts give [own, tutor,
     * title, post, post, placeholder], which is 6 rows.
     */
    public void notifyDataChange(){
        objects.clear();
        if(!ownSchoolUsers.getUserModels().isEmpty())
            objects.add(ownSchoolUsers);
        if(!othersSchoolUsers.getUserModels().isEmpty())
            objects.add(othersSchoolUsers);
        if(!tutorchoolUsers.getUserModels().isEmpty())
            objects.add(tutorchoolUsers);
        if(!newsModels.isEmpty())
            objects.add(context.getString(R.string.suggested_popular_members));
        objects.addAll(newsModels);


        notifyDataSetChanged();
    }

    /**
     * Marks the shared placeholder as the list end and redraws without rebuilding objects. It does
     * nothing when newsModels is empty, since there is then no placeholder row.
     */
    public void listEnd(){
        if(!newsModels.isEmpty()) {
            try {
                newsModelProgress.isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Appends a page while keeping the placeholder last. If news already exists, the placeholder
     * is removed, the page is added and the placeholder is re-added; on the first load the page is
     * added, then the placeholder. Its flags are then reset to show a spinner and objects is
     * rebuilt. An empty first page still yields [placeholder] plus the title row.
     */
    public void addNewsItems(List<NewsModel> newsModels){
        try {
            if( !this.newsModels.isEmpty() ){
                this.newsModels.remove(newsModelProgress);

                this.newsModels.addAll(newsModels);

                this.newsModels.add(newsModelProgress);
            } else {
                this.newsModels.addAll(newsModels);

                this.newsModels.add(newsModelProgress);
            }
            newsModelProgress.isProgressItem = true;
            newsModelProgress.isProgressItemListEnd = false;
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataChange();
    }

    /**
     * Removes the post from both lists in place without rebuilding, so the title row stays. When
     * one element remains in newsModels, the placeholder is removed from both lists; this has no
     * effect if that element is a post.
     */
    public void deleteNewsItem(NewsModel newsModel){
        objects.remove(newsModel);
        newsModels.remove(newsModel);
        if(newsModels.size() == 1){
            newsModels.remove(newsModelProgress);
            objects.remove(newsModelProgress);
        }
        notifyDataSetChanged();
    }

    /**
     * Edits only newsModels and then rebuilds objects, so the title row disappears once no news
     * remains.
     */
    public void deleteItem(NewsModel newsModel){
        newsModels.remove(newsModel);
        if(newsModels.size() == 1){
            newsModels.remove(newsModelProgress);
        }
        notifyDataChange();
    }

    /**
     * Finds the displayed row equal to the given model and copies only its receive-comment flag
     * onto it. The same one-element placeholder cleanup as deleteNewsItem follows.
     */
    public void updateItem(NewsModel newsModel){
        int i = objects.indexOf(newsModel);
        ((NewsModel)objects.get(i)).setReceiveComment(newsModel.isReceiveComment());

        if(newsModels.size() == 1){
            newsModels.remove(newsModelProgress);
            objects.remove(newsModelProgress);
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the news source list and redraws. objects is not rebuilt here, so the displayed rows
     * change at the next notifyDataChange.
     */
    public void clearData(){
        newsModels.clear();
        notifyDataSetChanged();
    }
}
