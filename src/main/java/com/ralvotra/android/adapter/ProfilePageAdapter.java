/*
 * Backs a profile screen's RecyclerView with one flat list, objects, that mixes a user header, a
 * boards-by-category block, an optional add-category row and news posts. Mutators change the
 * backing collections (boardModels, boardModelsWithCategory, newsModels), and most then call
 * notifyDataChange, which rebuilds objects in a fixed order. getItemViewType maps each object's
 * class and flags to a numeric type. onCreateViewHolder turns that type into a layout and holder,
 * and onBindViewHolder dispatches on the holder class. A single shared progress sentinel is kept
 * as the last entry of newsModels, and binding the last position notifies onShowLastItemListener.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.BoardAddViewHolder;
import com.ralvotra.android.adapter.viewholder.BoardViewHolder;
import com.ralvotra.android.adapter.viewholder.BoardWithCategoryViewHolder;
import com.ralvotra.android.adapter.viewholder.CategoryAddViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsProgressViewHolder;
import com.ralvotra.android.adapter.viewholder.NewsViewHolder;
import com.ralvotra.android.adapter.viewholder.UserInfoProfileHeaderViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.BoardsListenerHelper;
import com.ralvotra.android.helper.NewsFeedListenerHelper;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.BoardWithCategory;
import com.ralvotra.android.rest.model.BoardWithCategoryModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.CategoryModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.TempStorage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Positions in the RecyclerView are indexes into objects, so every view type below depends on what
 * notifyDataChange or the constructor put at each index.
 */
public class ProfilePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private boolean isMyProfile;
    /**
     * The list actually displayed. It is public, so outside code that edits it directly must still
     * call a notify method itself.
     */
    public List<Object> objects = new ArrayList<>();
    private List<BoardModel> boardModels = new ArrayList<>();
    private List<BoardWithCategory> boardModelsWithCategory = new ArrayList<>();
    /**
     * A LinkedHashSet keeps news in insertion order and ignores entries that NewsModel's equality
     * treats as already present.
     */
    private LinkedHashSet<NewsModel> newsModels = new LinkedHashSet<>();
    private UserDetailModel userDetailModel = null;
    private BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener;
    private BoardAddViewHolder.BroadAddOnItemClickListener broadAddOnItemClickListener;
    private CategoryAddViewHolder.CategoryAddOnItemClickListener categoryAddOnItemClickListener;
    private NewsViewHolder.NewsOnItemClickListener newsOnItemClickListener;
    private UserInfoProfileHeaderViewHolder.ProfileHeaderOnItemClickListener profileHeaderOnItemClickListener;

    /**
     * One placeholder instance is reused for the whole adapter. Board mutators remove it first and
     * limitBoardAdding re-adds it, so it stays at the end of boardModels.
     */
    private BoardModel boardAddItem = new BoardModel(true);

    /**
     * Loading-row sentinel kept at the tail of newsModels. addNewsItems resets its flags, and
     * listEnd marks it as the end of the list.
     */
    private NewsModel newsModelProgress = new NewsModel(true, false);
    private OnShowLastItemListener onShowLastItemListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    public View addClassView;

    /**
     * Starts objects with only the header, plus a CategoryModel row for the user's own profile
     * with user type 1, 3, 4 or 6. Boards and news are added later through the add methods. When
     * isMyProfile is true, userDetailModel must be non-null because its type is read here.
     */
    public ProfilePageAdapter(Context context,
                              boolean isMyProfile,
                              UserDetailModel userDetailModel,
                              UserInfoProfileHeaderViewHolder.ProfileHeaderOnItemClickListener profileHeaderOnItemClickListener,
                              OnShowLastItemListener onShowLastItemListener,
                              BoardsListenerHelper boardsListenerHelper,
                              NewsFeedListenerHelper newsFeedListenerHelper, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        this.isMyProfile = isMyProfile;
        this.userDetailModel = userDetailModel;
        this.profileHeaderOnItemClickListener = profileHeaderOnItemClickListener;

        // Only the listeners are kept from the helpers, so both helper arguments must be non-null.
        this.broadsOnItemClickListener = boardsListenerHelper.getBroadsOnItemClickListener();
        this.broadAddOnItemClickListener = boardsListenerHelper.getBroadAddOnItemClickListener();
        this.categoryAddOnItemClickListener = boardsListenerHelper.getCategoryAddOnClickListner();

        this.newsOnItemClickListener = newsFeedListenerHelper.getNewsOnItemClickListener();

        this.onShowLastItemListener = onShowLastItemListener;
        this.swipeRefreshLayout = swipeRefreshLayout;
        objects.add(userDetailModel);
        if (isMyProfile && (userDetailModel.getUserTypeId() == 3 || userDetailModel.getUserTypeId() == 6
                || userDetailModel.getUserTypeId() == 1 || userDetailModel.getUserTypeId() == 4))
            objects.add(new CategoryModel());
    }

    public boolean isNewsEmpty(){
        return newsModels.isEmpty();
    }
    /**
     * Assumes the progress sentinel is last, so the second-to-last row is the newest loaded post.
     * For example, [header, boards, n1, n2, progress] has size 5, and index 3 gives n2. It throws
     * if there are fewer than two rows or if that row is not a NewsModel.
     */
    public NewsModel getLastNewItem() {
        return (NewsModel)objects.get(objects.size() - 2);
    }

    public void setUserDetailModel(UserDetailModel userDetailModel) {
        this.userDetailModel = userDetailModel;
    }

    public UserDetailModel getUserDetailModel() {
        return userDetailModel;
    }

    /**
     * Includes the add-board placeholder when limitBoardAdding has inserted it.
     */
    public int getBoardsItemCount() {
        return boardModels.size();
    }

    /**
     * Includes the progress sentinel, so a list with one loaded post reports 2.
     */
    public int getNewsItemCount() {
        return newsModels.size();
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }


    /**
     * Nested adapter for category rows, supplied from outside. Category updates below refresh it
     * together with this adapter.
     */
    private AdapterBoardWithCategory adapterBoardWithCategory;

    public AdapterBoardWithCategory getEAdapterBoardWithCategory() {
        return adapterBoardWithCategory;
    }

    public void setAdapterBoardWithCategory(AdapterBoardWithCategory adapterBoardWithCategory) {
        this.adapterBoardWithCategory = adapterBoardWithCategory;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // The cases match the numbers from getItemViewType. Any other type leaves viewHolder null.
        switch (viewType) {
            case 0: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_info_header_item, parent, false);
                viewHolder = new UserInfoProfileHeaderViewHolder(v);
                break;
            }
            case 1: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boards, parent, false);
                viewHolder = new BoardViewHolder(v, isMyProfile, false);
                break;
            }
            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.boards_add_item, parent, false);
                viewHolder = new BoardAddViewHolder(v);
                break;
            }
            case 3: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
                // Types 3 and 5 share the news layout. Only the second constructor argument
                // differs: 3 here for plain news and 2 for assignment posts.
                viewHolder = new NewsViewHolder(v, 3, null);
                break;
            }
            case 4: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
                viewHolder = new NewsProgressViewHolder(v);
                break;
            }

            case 5: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
                viewHolder = new NewsViewHolder(v, 2, null);
                break;
            }
            case 6: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.boards_with_category, parent, false);
                viewHolder = new BoardWithCategoryViewHolder(context, swipeRefreshLayout, v, isMyProfile, false);
                break;
            }
            case 7: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_add_item, parent, false);
                viewHolder = new CategoryAddViewHolder(v);
                break;
            }

        }

        return viewHolder;
    }

    /**
     * Looks up the stored instance by equality and copies only the receive-comment flag onto it. A
     * model that is not in objects gives index -1 and throws. When newsModels then holds a single
     * entry, the progress sentinel is dropped from both collections.
     */
    public void updateItem(NewsModel newsModel) {
        int index = objects.indexOf(newsModel);
        ((NewsModel) objects.get(index)).setReceiveComment(newsModel.isReceiveComment());
        if (newsModels.size() == 1) {
            newsModels.remove(newsModelProgress);
            objects.remove(newsModelProgress);
        }
        notifyDataSetChanged();
    }

    /**
     * Increments arCount on every NewsModel with the given virtual id, not only the first one,
     * then redraws everything.
     */
    public void updateAssignemtItemWithAssignemtId(long virtualnewsId) {
        for (int index = 0; index < objects.size(); index++) {
            if (objects.get(index) instanceof NewsModel && ((NewsModel) objects.get(index)).getVirtualNewsId() == virtualnewsId) {
                int count = ((NewsModel) objects.get(index)).getArCount();
                ((NewsModel) objects.get(index)).setArCount(count + 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the new instance into the matching position, so the row keeps its place. newsModels is
     * then rebuilt from objects, so it holds the new instance in display order, progress sentinel
     * included.
     */
    public void updateAssignemtItem(NewsModel newsModel) {
        int index = objects.indexOf(newsModel);
        objects.remove(index);
        objects.add(index, newsModel);
        newsModels.clear();
        for (int index1 = 0; index1 < objects.size(); index1++) {
            if (objects.get(index1) != null && objects.get(index1) instanceof NewsModel)
                newsModels.add((NewsModel) objects.get(index1));
        }
        notifyDataSetChanged();
    }

    /**
     * The order of checks matters. A NewsModel with a non-null assignment title is type 5 even
     * when it is the progress item. A null or unrecognised item, such as getItem past the end,
     * falls back to type 0, the header. The super call's result is discarded.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        Object object = getItem(position);
        if (object instanceof UserDetailModel) {
            return 0;
        } else if (object instanceof BoardModel) {
            if (!((BoardModel) object).isAddBoardItem) {
                return 1;
            } else {
                return 2;
            }
        } else if (object instanceof NewsModel) {
            NewsModel newsModel = (NewsModel) object;
            if (newsModel.getAssignmentTitle() != null)
                return 5;

            if (!newsModel.isProgressItem) {
                return 3;
            } else {
                return 4;
            }
        } else if (object instanceof CategoryModel) {
            return 7;
        } else if (object instanceof BoardWithCategoryModel) {
            return 6;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Binding the final position tells the listener that the end has been reached.
            // Exceptions are only printed, so binding continues.
            if (position == getItemCount() - 1) {
                if (onShowLastItemListener != null)
                    onShowLastItemListener.onShowLastItemProfilePage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header holder binds the userDetailModel field rather than the list item. After
        // setUserDetailModel, the header shows the new model on its next bind even though objects
        // still holds the old one.
        if (holder instanceof NewsViewHolder) {
            // Records each bound post's virtual id under this adapter's toString key in
            // MyuApplication.
            MyuApplication.addNewsId(toString(), ((NewsModel) getItem(position)).getVirtualNewsId());
            ((NewsViewHolder) holder).bind((NewsModel) getItem(position), position, newsOnItemClickListener);
        } else if (holder instanceof BoardViewHolder) {
            ((BoardViewHolder) holder).bind((BoardModel) getItem(position), position, broadsOnItemClickListener, false);
        } else if (holder instanceof BoardAddViewHolder) {
            ((BoardAddViewHolder) holder).bind((BoardModel) getItem(position), position, broadAddOnItemClickListener,this);
        } else if (holder instanceof CategoryAddViewHolder) {
            ((CategoryAddViewHolder) holder).bind((CategoryModel) getItem(position), position, categoryAddOnItemClickListener,this);
        } else if (holder instanceof NewsProgressViewHolder){
            ((NewsProgressViewHolder) holder).bind((NewsModel) getItem(position), position,0);
        } else if (holder instanceof UserInfoProfileHeaderViewHolder) {
            ((UserInfoProfileHeaderViewHolder) holder).bind(isMyProfile, userDetailModel, position, profileHeaderOnItemClickListener);
        } else if (holder instanceof BoardWithCategoryViewHolder) {
            ((BoardWithCategoryViewHolder) holder).bind(this, (BoardWithCategoryModel) getItem(position), position,
                    broadsOnItemClickListener, broadAddOnItemClickListener, onShowLastItemListener,userDetailModel,false);
        }
    }

    /**
     * Get the object item related to the specified
     * position in the list.
     *
     * @return The object of the related item.
     */
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is out of range.
        try {
            return objects.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds rows as header, a fresh BoardWithCategoryModel wrapping the category list, the
     * optional add-category row, and then all of newsModels in set order. For example, a user's
     * own type-3 profile with two posts gives [user, boards, CategoryModel, n1, n2, progress],
     * which is six rows. boardModels itself is not placed into objects.
     */
    public void notifyDataChange() {
        objects.clear();
        objects.add(userDetailModel);
        objects.add(new BoardWithCategoryModel(boardModelsWithCategory));
        if (isMyProfile && (userDetailModel.getUserTypeId() == 4 || userDetailModel.getUserTypeId() == 3 || userDetailModel.getUserTypeId()
                == 6 || userDetailModel.getUserTypeId() == 1))
            objects.add(new CategoryModel());
        objects.addAll(newsModels);
        notifyDataSetChanged();
    }

    /**
     * Flags the sentinel as the list end without removing it. Nothing happens when no news has
     * been loaded.
     */
    public void listEnd() {
        if (!newsModels.isEmpty()) {
            try {
                newsModelProgress.isProgressItemListEnd = true;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does not notify. The screen only changes after a later rebuild.
     */
    public void clearBoardList() {
        if (boardModels != null)
            boardModels.clear();
        if (boardModelsWithCategory != null)
            boardModelsWithCategory.clear();
    }

    public void clearAdapter(){
    }

    /**
     * A null list keeps the current boards, but the placeholder limit is still applied. Nothing is
     * redrawn here.
     */
    public void addBoardItems(List<BoardModel> boardModels1) {
        if (boardModels1 != null) {
            this.boardModels.clear();
            this.boardModels.addAll(boardModels1);
        }
        limitBoardAdding();
    }

    /**
     * Only the second list is stored. A null list keeps the current categories but still rebuilds
     * the rows.
     */
    public void addBoardItemsWithCategory(List<BoardModel> boardModels1, List<BoardWithCategory> boardModels12) {
        if (boardModels12 != null) {
            this.boardModelsWithCategory.clear();
            this.boardModelsWithCategory.addAll(boardModels12);
        }
        notifyDataChange();
    }

    /**
     * Matches by category id, then either removes the entry or renames it. The nested adapter gets
     * UpdateItem only on rename, and both adapters are refreshed afterwards.
     */
    public void updateCategoryName(CategoryHeaderModel categoryHeaderModel, boolean isDelete) {
        if (boardModelsWithCategory != null) {
            for (int index = 0; index < boardModelsWithCategory.size(); index++) {
                if (isDelete) {
                    if (boardModelsWithCategory.get(index).getCategoryId() == categoryHeaderModel.getCategoryId()) {
                        boardModelsWithCategory.remove(index);
                    }
                } else {
                    if (boardModelsWithCategory.get(index).getCategoryId() == categoryHeaderModel.getCategoryId()) {
                        boardModelsWithCategory.get(index).setCategoryName(categoryHeaderModel.getCategoryName());
                    }
                }
            }

            if (adapterBoardWithCategory != null && !isDelete) {
                adapterBoardWithCategory.UpdateItem(categoryHeaderModel);
                adapterBoardWithCategory.notifyDataSetChanged();
            } else if (adapterBoardWithCategory != null && isDelete) {
                adapterBoardWithCategory.notifyDataSetChanged();
            }
            notifyDataChange();
        }
    }

    /**
     * Returns early when no nested adapter is set, so the category is then not recorded here
     * either. The new local entry has a null third argument.
     */
    public void addCategroyName(CategoryHeaderModel categoryHeaderModel) {
        if (adapterBoardWithCategory == null) {
            return;
        }
        boardModelsWithCategory.add(new BoardWithCategory(categoryHeaderModel.getCategoryId(),
                categoryHeaderModel.getCategoryName(), null));
        adapterBoardWithCategory.addItem(categoryHeaderModel);
        adapterBoardWithCategory.notifyDataSetChanged();
        notifyDataChange();
    }

    /**
     * Removing the placeholder first puts the new board ahead of it, and limitBoardAdding then
     * re-adds the placeholder at the end. Nothing is redrawn here.
     */
    public void addBoardItem(BoardModel boardModel) {
        boardModels.remove(boardAddItem);
        boardModels.add(boardModel);
        limitBoardAdding();
    }

    /**
     * The placeholder is removed before the board so that limitBoardAdding can decide again
     * whether it belongs.
     */
    public void deleteBoardItem(BoardModel boardModel) {
        boardModels.remove(boardAddItem);
        boardModels.remove(boardModel);
        limitBoardAdding();
        notifyDataChange();
    }

    /**
     * Replaces every board with a matching id, then re-applies the placeholder rule and rebuilds.
     */
    public void updateBoardItem(BoardModel boardModel) {
        boardModels.remove(boardAddItem);
        for (int i = 0; i < boardModels.size(); i++) {
            if (boardModels.get(i).getId() == boardModel.getId()) {
                boardModels.set(i, boardModel);
            }
        }
        limitBoardAdding();
        notifyDataChange();
    }

    /**
     * Applies only on the user's own profile. The count includes the placeholder if it is already
     * present. At or above AppConstants.getBoardLimit(), premium users (read from TempStorage, not
     * from the field) lose the placeholder. Non-premium users of type 1, 3, 4 or 6 keep it or gain
     * it, for example with a limit of 5: five boards become six entries. Below the limit, the same
     * user types gain it.
     */
    public void limitBoardAdding() {
        if (isMyProfile) {
            if (boardModels.size() >= AppConstants.getBoardLimit()) {
                if (TempStorage.getUserDetailModel().isPremiumUser()) {
                    boardModels.remove(boardAddItem);
                } else {
                    if (!boardModels.contains(boardAddItem) && (userDetailModel.getUserTypeId() == 4 || userDetailModel.getUserTypeId() == 1
                            || userDetailModel.getUserTypeId() == 3 || userDetailModel.getUserTypeId() == 6))
                        boardModels.add(boardAddItem);

                }
            } else {
                if (!boardModels.contains(boardAddItem) && (userDetailModel.getUserTypeId() == 4 || userDetailModel.getUserTypeId() == 1
                        || userDetailModel.getUserTypeId() == 3 || userDetailModel.getUserTypeId() == 6))
                    boardModels.add(boardAddItem);
            }
        }
    }

    /**
     * Removing and re-adding the sentinel moves it to the end of the LinkedHashSet. For example,
     * {n1, n2, P} plus [n3] becomes {n1, n2, n3, P}. Posts already present keep their old
     * position, and the sentinel is reset to a non-ended loading row.
     */
    public void addNewsItems(List<NewsModel> newsModels1) {
        try {
            if (!newsModels.isEmpty()) {
                newsModels.remove(newsModelProgress);
                newsModels.addAll(newsModels1);
                newsModels.add(newsModelProgress);
            } else {
                newsModels.addAll(newsModels1);
                newsModels.add(newsModelProgress);
            }
            newsModelProgress.isProgressItem = true;
            newsModelProgress.isProgressItemListEnd = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataChange();
    }

    /**
     * Prepends the given feeds ahead of the existing posts. For example, {n1, P} plus [n0] becomes
     * {n0, n1, P}. An existing post that also appears in otherFeeds takes its position from
     * otherFeeds. When newsModels was empty, no sentinel is added.
     */
    public void addNewsItems(int i, List<NewsModel> otherFeeds) {
        try {
            LinkedHashSet<NewsModel> tempnewsFeeds = new LinkedHashSet<>();
            tempnewsFeeds.addAll(newsModels);
            newsModels.clear();
            newsModels.addAll(otherFeeds);
            newsModels.addAll(tempnewsFeeds);
            tempnewsFeeds.clear();
            newsModelProgress.isProgressItem = true;
            newsModelProgress.isProgressItemListEnd = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataChange();
    }

    /**
     * Removes the post without rebuilding objects. If a single entry is left in newsModels, the
     * sentinel is dropped from both collections.
     */
    public void deleteNewsItem(NewsModel newsModel) {
        objects.remove(newsModel);
        newsModels.remove(newsModel);
        if (newsModels.size() == 1) {
            newsModels.remove(newsModelProgress);
            objects.remove(newsModelProgress);
        }
        notifyDataSetChanged();
    }

    /**
     * This also discards the sentinel. The next addNewsItems call puts it back.
     */
    public void clearNewsList() {
        newsModels.clear();
        notifyDataChange();
    }

    /**
     * Called from onBindViewHolder each time the last row is bound.
     */
    public interface OnShowLastItemListener {
        void onShowLastItemProfilePage();
    }

}
