/*
 * Backs a paged news feed RecyclerView. Loaded rows collect in an insertion-ordered set that skips
 * repeats, and one shared progress row is kept at the end of that set. Each rebuild copies the set
 * into the displayed list and may insert a single horizontal row of tutor users at a position the
 * caller chooses. Both addItems overloads change only the stored rows, so callers follow them with
 * notifyDataChange or another notifying method. Binding the last position calls the last-item
 * listener, which tells the caller to fetch the next page, and listEnd switches the progress row
 * to its end state.
 */
package com.ralvotra.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.HorizontalUserViewHolder;
import com.ralvotra.android.adapter.viewholder.HorizontalUsersListNewsViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsProgressViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsViewHolder;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.model.OwnUserModel;
import com.ralvotra.android.rest.model.UserModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class NewFeedsAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of truth for loaded rows. The LinkedHashSet keeps insertion order and skips any item
     * equal to one it already holds, so a repeated item is not shown twice. The displayed list is
     * rebuilt from this set.
     */
    private LinkedHashSet<Object> newModels = new LinkedHashSet<>();
    private NewsModel assignmentModel;
    private OnShowLastItemListener onShowLastItemListener;
    private NewsViewHolder.NewsOnItemClickListener listener;
    /**
     * The list RecyclerView actually reads: positions, counts and lookups all go through it. It is
     * a copy of newModels, plus the tutor row when one is present.
     */
    public List<Object> newModelsArrayList = new ArrayList<>();
    private Context context;
    /**
     * Set to 1 when the host activity is the assignment-response screen, and handed to the
     * progress row's bind.
     */
    private int fromAssignmentResonse = 0;
    private Activity activity;
    private ExploreHorizontalUserListNewsAdapter exploreHorizontalTutorUserListAdapter;
    private HorizontalUsersListNewsViewHolder.OnShowLastItemListener onShowLastTutorUserItemListener;
    private HorizontalUserViewHolder.OnItemClickListener onUserItemClickListener;
    /**
     * Holder for the horizontal tutor-user row. getItemViewType matches its type string
     * "TutorSchool" to return type 9. The row is kept in the displayed list and left out of
     * newModels.
     */
    private OwnUserModel tutorchoolUsers = new OwnUserModel("TutorSchool");


    /**
     * Single shared progress row. addItems keeps it last in newModels, and its two flags switch it
     * between the loading state and the list-end state.
     */
    private NewsModel newsModelProgress = new NewsModel(true, false);

    public NewFeedsAdapter(Context context, Activity activity, OnShowLastItemListener onShowLastItemListener,
      NewsFeedListenerHelper newsFeedListenerHelper) {
        this.activity = activity;
        this.listener = newsFeedListenerHelper.getNewsOnItemClickListener();
        this.onUserItemClickListener = onUserItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        this.onShowLastTutorUserItemListener = onShowLastTutorUserItemListener;

        // Compares the launching activity's short class name, ignoring case, to choose the
        // progress row's assignment mode.
        if (activity.getComponentName().getShortClassName().equalsIgnoreCase(".view.activity.AssignmentResponseActivity"))
            fromAssignmentResonse = 1;

    }
    public NewFeedsAdapter(Context context, Activity activity, OnShowLastItemListener onShowLastItemListener,
          NewsFeedListenerHelper newsFeedListenerHelper,
          HorizontalUsersListNewsViewHolder.OnShowLastItemListener onShowLastTutorUserItemListener,
          HorizontalUserViewHolder.OnItemClickListener onUserItemClickListener) {
        this.activity = activity;
        this.listener = newsFeedListenerHelper.getNewsOnItemClickListener();
        this.onUserItemClickListener = onUserItemClickListener;
        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        this.onShowLastTutorUserItemListener = onShowLastTutorUserItemListener;

        if (activity.getComponentName().getShortClassName().equalsIgnoreCase(".view.activity.AssignmentResponseActivity"))
            fromAssignmentResonse = 1;

    }

    /**
     * This constructor sets no last-item or tutor-row listeners, so binding the last position
     * triggers no paging callback.
     */
    public NewFeedsAdapter(Context context, Activity activity, NewsFeedListenerHelper newsFeedListenerHelper) {
        this.activity = activity;
        this.listener = newsFeedListenerHelper.getNewsOnItemClickListener();
        this.context = context;
    }

    public boolean isEmpty() {
        return newModelsArrayList.isEmpty();
    }

    /**
     * Appends a page. The progress row is removed first because adding an element a LinkedHashSet
     * already holds does not move it, and re-adding it afterwards keeps it last: {p1, p2,
     * progress} plus [p3] gives {p1, p2, p3, progress}. The flags are then reset to loading and
     * the displayed list is rebuilt without the tutor row.
     */
    public void addItems(List<Object> data) {

        try {
            if (!newModels.isEmpty()) {
                newModels.remove(newsModelProgress);
                newModels.addAll(data);
                newModels.add(newsModelProgress);
            } else {
                newModels.addAll(data);
                newModels.add(newsModelProgress);
            }

            newsModelProgress.isProgressItem = true;
            newsModelProgress.isProgressItemListEnd = false;
            newModelsArrayList.clear();
            newModelsArrayList.addAll(newModels);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts data ahead of everything currently displayed. The displayed list, including the
     * progress row, is copied into newModels, so it becomes part of later rebuilds; the tutor row
     * stays displayed but is kept out of newModels. Nothing is notified.
     */
    public void addItems(int positionZero, List<Object> data) {

        try {
            // Clearing and refilling puts data first in iteration order. Items in data that equal
            // rows already displayed stay at the front and are not added a second time.
            newModels.clear();
            newModels.addAll(data);
            newModels.addAll(newModelsArrayList);
            newModelsArrayList.clear();
            newModelsArrayList.addAll(newModels);
            newModels.remove(tutorchoolUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read only when holders are created, so holders that already exist keep the earlier model.
     */
    public void addAssignemntModel(NewsModel newsModel) {
        assignmentModel = newsModel;
    }

    /**
     * Acts only once something has been loaded. It sets the end flag on the shared progress row so
     * that its holder is rebound with that flag.
     */
    public void listEnd() {
        if (!newModels.isEmpty()) {

            try {
                newsModelProgress.isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tutor users go straight to the horizontal adapter when one is attached; otherwise they are
     * buffered in the tutor row's own list. Either way the feed is rebuilt, but notifyDataChange
     * inserts the row only when that buffered list is non-empty.
     */
    public void addTutorUserList(int pos, List<UserModel> userModels) {
        if (exploreHorizontalTutorUserListAdapter != null) {
            this.exploreHorizontalTutorUserListAdapter.addItems(userModels);
            exploreHorizontalTutorUserListAdapter.notifyDataSetChanged();
        } else {
            tutorchoolUsers.getUserModels().addAll(userModels);
        }

        notifyDataChange(pos);

    }

    /**
     * Rebuilds the displayed list from newModels and inserts the tutor row at pos. pos must be
     * from 0 to the set's size, or List.add throws and nothing catches it. Example: four posts
     * plus progress (size 5) with pos 2 give post, post, tutor row, post, post, progress.
     */
    public void notifyDataChange(int pos) {
        newModelsArrayList.clear();
        newModelsArrayList.addAll(newModels);
        if (!tutorchoolUsers.getUserModels().isEmpty())
            newModelsArrayList.add(pos, tutorchoolUsers);
        notifyDataSetChanged();
    }

    public ExploreHorizontalUserListNewsAdapter getExploreHorizontalTutorUserListAdapter() {
        return exploreHorizontalTutorUserListAdapter;
    }

    public void setExploreHorizontalTutorUserListAdapter(ExploreHorizontalUserListNewsAdapter exploreHorizontalTutorUserListAdapter) {
        this.exploreHorizontalTutorUserListAdapter = exploreHorizontalTutorUserListAdapter;
    }

    /**
     * Returns null instead of throwing for a position outside the displayed list; getItemViewType
     * and getLastItem rely on this.
     */
    public Object getItem(int position) {
        try {
            return newModelsArrayList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removes the row by equals from both collections. When the set is down to one entry, the
     * progress row is removed from both, which does nothing if that entry is a post, so a feed
     * emptied by deletes shows no loader.
     */
    public void deleteItem(NewsModel newModel) {
        newModels.remove(newModel);
        newModelsArrayList.remove(newModel);

        if (newModels.size() == 1) {
            newModels.remove(newsModelProgress);
            newModelsArrayList.remove(newsModelProgress);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the displayed instance equal to newModel and copies only its receive-comment flag onto
     * it.
     */
    public void updateItem(NewsModel newModel) {
        int index = newModelsArrayList.indexOf(newModel);
        ((NewsModel) newModelsArrayList.get(index)).setReceiveComment(newModel.isReceiveComment());

        if (newModels.size() == 1) {
            newModels.remove(newsModelProgress);
            newModelsArrayList.remove(newsModelProgress);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps every displayed NewsModel whose id matches for newModel, in place. newModels still
     * holds the earlier object, which is what the next rebuild copies, and nothing is notified.
     */
    public void replaceItem(NewsModel newModel) {
        for (int i = 0; i < newModelsArrayList.size(); i++) {

            if (newModelsArrayList.get(i) instanceof NewsModel
                    && ((NewsModel) newModelsArrayList.get(i)).getId() == newModel.getId()) {
                newModelsArrayList.remove(i);
                newModelsArrayList.add(i, newModel);
            }
        }
    }

    /**
     * Matches rows by virtual news id and sets the id on their assignment response status. The
     * displayed list holds the same object references as newModels, so the change carries into
     * later rebuilds.
     */
    public void updateAssignemtItem(int id, int virtualnewsId) {
        for (int i = 0; i < newModelsArrayList.size(); i++) {

            if (newModelsArrayList.get(i) instanceof NewsModel) {
                if (((NewsModel) newModelsArrayList.get(i)).getVirtualNewsId() == virtualnewsId) {
                    ((NewsModel) newModelsArrayList.get(i)).getAssignmentResponseStatus().setId(id);

                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each displayed row whose virtual news id matches is replaced by newsModel, and the entry
     * equal to it in newModels is removed and added again.
     */
    public void updateAssignemtItemID(int id, NewsModel newsModel) {
        for (int i = 0; i < newModelsArrayList.size(); i++) {
            if (newModelsArrayList.get(i) instanceof NewsModel) {
                if (((NewsModel) newModelsArrayList.get(i)).getVirtualNewsId() == newsModel.getVirtualNewsId()) {
                    newModelsArrayList.remove(i);
                    newModels.remove(newsModel);
                    newModels.add(newsModel);
                    newModelsArrayList.add(i, newsModel);

                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one to the count of every row whose virtual news id equals id; the int id is widened to
     * long for the comparison.
     */
    public void updateAssignemtItemWithAssignemtId(long id) {
        for (int i = 0; i < newModelsArrayList.size(); i++) {
            if (newModelsArrayList.get(i) instanceof NewsModel) {
                if (((NewsModel) newModelsArrayList.get(i)).getVirtualNewsId() == id) {
                    int count = ((NewsModel) newModelsArrayList.get(i)).getArCount();
                    ((NewsModel) newModelsArrayList.get(i)).setArCount(count + 1);

                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return newModelsArrayList.size();
    }


    /**
     * Returns the row just before the last progress row. With no progress row, lastIndexOf gives
     * -1, getItem(-2) fails inside its try, and the result is null.
     */
    public Object getLastItem() {
        try {
            return getItem(newModelsArrayList.lastIndexOf(newsModelProgress) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Full reset of both collections, the buffered tutor users and the attached horizontal
     * adapter, so the next addTutorUserList buffers again.
     */
    public void clearData() {
        newModels.clear();
        newModelsArrayList.clear();
        tutorchoolUsers.setUserModels(new ArrayList<>());
        setExploreHorizontalTutorUserListAdapter(null);
        notifyDataSetChanged();
    }

    /**
     * Clears only the set. The old rows stay on screen until the next rebuild copies the now-empty
     * set.
     */
    public void clearDataWithoutRefresh() {
        newModels.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder;
        // Type codes come from getItemViewType: 0 is a plain post (holder mode 1), 2 is progress,
        // 9 is the tutor row, and any other code, in practice 3 for assignment posts, uses holder
        // mode 2.
        if (type == 0) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_post, viewGroup, false);
            holder = new NewsViewHolder(v, 1, assignmentModel);
        } else if (type == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_post_progress, viewGroup, false);
            holder = new NewsProgressViewHolder(v);
        } else if (type == 9) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_user_list, viewGroup, false);
            holder = new HorizontalUsersListNewsViewHolder(v, context.getString(R.string.verified_tutor), onShowLastTutorUserItemListener);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_post, viewGroup, false);
            holder = new NewsViewHolder(v, 2, assignmentModel);
        }

        return holder;
    }

    /**
     * A non-progress NewsModel gives 0 or 3, depending on whether it has an assignment title. A
     * progress row, a null from getItem or any non-OwnUserModel gives 2. An OwnUserModel gives 9
     * only when its type is "TutorSchool"; otherwise it falls through to 2, as does any exception,
     * such as one from a null type.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        try {
            Object object = getItem(position);
            if (object instanceof NewsModel && !((NewsModel) object).isProgressItem) {
                if (((NewsModel) object).getAssignmentTitle() == null)
                    return 0;
                else return 3;
            } else if (!(object instanceof OwnUserModel)) {
                return 2;
            }
            {
                if (((OwnUserModel) object).getType().equals("TutorSchool"))
                    return 9;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 2;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("debugchecking", "postion" + position);

        try {
            // Reaching the last position is the paging signal; with the progress row last, it
            // fires when the loader is bound.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null)
                    onShowLastItemListener.onShowLastItem();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        if (holder instanceof NewsViewHolder) {
            // Posts with master type 4 are neither recorded nor bound. For the others, the virtual
            // news id is recorded with the application under this adapter's toString key before
            // binding.
            if (((NewsModel) getItem(position)).getMasterPostTypeId() != 4) {
                MyuApplication.addNewsId(this.toString(), ((NewsModel) getItem(position)).getVirtualNewsId());
                ((NewsViewHolder) holder).bind((NewsModel) getItem(position), position, listener);
            }
        } else if (holder instanceof NewsProgressViewHolder) {
            ((NewsProgressViewHolder) holder).bind((NewsModel) getItem(position), position, fromAssignmentResonse);
        } else if (holder instanceof HorizontalUsersListNewsViewHolder) {
            ((HorizontalUsersListNewsViewHolder) holder).bind(this, (OwnUserModel) getItem(position), onUserItemClickListener);
        }
    }

    /**
     * Returns the same 0/3/2 codes as getItemViewType for posts and 2 for everything else, so many
     * rows share one id.
     */
    @Override
    public long getItemId(int position) {
        super.getItemViewType(position);
        try {
            Object object = getItem(position);
            if (object instanceof NewsModel && !((NewsModel) object).isProgressItem) {
                if (((NewsModel) object).getAssignmentTitle() == null)
                    return 0;
                else return 3;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return 2;
    }

    /**
     * Nested listener taken by this adapter's constructors, a separate type from the top-level
     * OnShowLastItemListener in this package.
     */
    public interface OnShowLastItemListener {
        void onShowLastItem();
    }


}
