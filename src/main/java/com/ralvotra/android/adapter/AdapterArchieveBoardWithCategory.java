/*
 * Feeds a RecyclerView from one flat list in which each category header is followed by its boards
 * and, when the count is odd or zero, one filler cell. Callers build the list with addItem,
 * addBoardItemBlank and addBoardItem, which append in call order and do not notify, then refresh
 * the view themselves. getItemViewType maps each row to one of three codes, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder hands the row and listeners to its holder.
 * Dragging works in two steps: onItemMove reorders rows locally, and reallyMove reports the drop
 * through the board click listener as a sort within one category or a move to another.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.BoardAddViewHolder;
import com.ralvotra.android.adapter.viewholder.BoardViewHolder;
import com.ralvotra.android.adapter.viewholder.ItemBoardCategoryHeaderViewHolder;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.OnStartDragListener;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.MoveBoardRequest;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AdapterArchieveBoardWithCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View-type codes from getItemViewType: 2 for rows whose isAddBoardItem flag is set, 3 for
     * other boards, and 0 is left for a position getItem cannot resolve.
     */
    public final static int VIEW_TYPE_HEADER = 1;
    public final static int VIEW_TYPE_ITEM = 2;
    public final static int VIEW_TYPE_ADD_ITEM = 3;

    private Context context;
    private BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener;

    private ProfilePageAdapter.OnShowLastItemListener onShowLastItemListener;
    private BoardAddViewHolder.BroadAddOnItemClickListener broadAddOnItemClickListener;

    /**
     * Rows in display order, mixing CategoryHeaderModel and BoardModel entries; RecyclerView
     * positions index straight into it, so any change here needs a notify call for the view to
     * stay in step.
     */
    public List<Object> objects = new ArrayList<>();
    private UserDetailModel userDetailModel;
    /**
     * One shared instance that limitBoardAdding looks up with contains and adds or removes, so
     * whether it is found depends on BoardModel equality.
     */
    private BoardModel boardAddItem = new BoardModel(true);
    /**
     * Category name to that category's board list, either the list passed to addBoardItem or a new
     * empty list from addBoardItemBlank; limitBoardAdding looks names up here.
     */
    private HashMap<String, List<BoardModel>> boardMap = new HashMap<>();

    /**
     * Category id to the same board list; reallyMove passes it to Utility.getCategoryId and
     * compares the result with the drop category.
     */
    private HashMap<Long, List<BoardModel>> boardMapCatId = new HashMap<>();

    private ItemTouchHelper mItemTouchHelper;
    private OnStartDragListener mDragStartListener;
    private boolean isMyProfile;

    public AdapterArchieveBoardWithCategory(Context context, BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener,
                                 boolean isMyProfile,OnStartDragListener mDragStartListener) {
        this.context = context;
        this.broadsOnItemClickListener = broadsOnItemClickListener;
        this.mDragStartListener = mDragStartListener;
        this.isMyProfile = isMyProfile;

    }

    /**
     * Empties only the rows; boardMap and boardMapCatId keep their entries until a reload with the
     * same names or ids overwrites them.
     */
    public void clearAll() {
        objects.clear();
        notifyDataSetChanged();
    }

    public void addItem(CategoryHeaderModel categoryHeaderModel) {
        objects.add(categoryHeaderModel);
    }

    /**
     * Header for a category with no boards: the name maps to a new empty list and one filler cell
     * follows, so the category still shows one cell.
     */
    public void addBoardItemBlank(CategoryHeaderModel header) {

        objects.add(header);
        boardMap.put(header.getCategoryName(), new ArrayList<>());
        addBoardItemExtra( header.getCategoryId());

    }

    /**
     * Filler tagged with the category id and flagged through setAddBoardItemBlank; it is appended
     * at the end of the rows, so it must be added right after that category's boards.
     */
    public void addBoardItemExtra(long boardCategoryId) {

        BoardModel extraItem = new BoardModel(true);
        extraItem.setBoardCategoryId(boardCategoryId);
        extraItem.setBoardCategoryName("Blank");
        extraItem.setAddBoardItemBlank(true);
        objects.add(extraItem);
    }

    /**
     * Each header whose id matches is removed and the new one is inserted at the same index, so
     * size and order stay the same and the loop index stays valid; no notify is made, so the
     * caller must refresh the row.
     */
    public void UpdateItem(CategoryHeaderModel categoryHeaderModel) {

        for (int index=0; index<objects.size();index++) {

            if (objects.get(index) instanceof CategoryHeaderModel) {

                if (((CategoryHeaderModel) objects.get(index)).getCategoryId() == categoryHeaderModel.getCategoryId()) {
                    objects.remove(index);
                    objects.add(index, categoryHeaderModel);
                }
            }
        }
    }

    /**
     * Each board is tagged with categoryName before being appended, and both maps store the list.
     * An odd count gets one filler so each category has an even number of cells: 3 boards plus a
     * filler give 4 cells, 4 boards give 4. A null name never gets a filler.
     */
    public void addBoardItem(String categoryName, long categoryId, List<BoardModel> boardModels) {


        for (BoardModel model : boardModels) {
            model.setBoardCategoryName(categoryName);
        }
        objects.addAll(boardModels);
        boardMap.put(categoryName, boardModels);

        boardMapCatId.put(categoryId, boardModels);

        if(boardModels.size()%2 != 0 && categoryName!=null){

            addBoardItemExtra(categoryId);

        }


    }

    /**
     * Counts every BoardModel row, filler and add cells included, so a category of 3 boards with
     * its filler counts as 4.
     */
    public int getTotalBoards() {
        int totalCount = 0;
        for (Object o : objects) {
            if (o instanceof BoardModel) {
                totalCount++;
            }
        }
        return totalCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_category_header, parent, false);
                holder = new ItemBoardCategoryHeaderViewHolder(v, true, true);
                break;
            }
            case VIEW_TYPE_ITEM: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.boards_add_item, parent, false);
                holder = new BoardAddViewHolder(v);
                break;
            }
            case VIEW_TYPE_ADD_ITEM: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boards, parent, false);
                holder = new BoardViewHolder(v, isMyProfile,true);
                break;
            }
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding the last row tells onShowLastItemListener when one is set; an exception from
        // that call is printed so the row below is still bound.
        try {
            if ((position == getItemCount() - 1) && (onShowLastItemListener != null)) {
                onShowLastItemListener.onShowLastItemProfilePage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (holder instanceof BoardViewHolder) {
            BoardViewHolder viewHolder = (BoardViewHolder) holder;
            // The casts follow getItemViewType: BoardViewHolder is only created for rows without
            // the isAddBoardItem flag and the header holder only for CategoryHeaderModel rows, so
            // they hold while the list is unchanged between type lookup and binding.
            viewHolder.bind((BoardModel) getItem(position), position, broadsOnItemClickListener, false,mDragStartListener,holder);
        } else if (holder instanceof BoardAddViewHolder) {
            ((BoardAddViewHolder) holder).bind((BoardModel) getItem(position), position, broadAddOnItemClickListener, this);
        }else if(holder instanceof  ItemBoardCategoryHeaderViewHolder){

            ItemBoardCategoryHeaderViewHolder viewHolder =  (ItemBoardCategoryHeaderViewHolder) holder;
            viewHolder.bind((CategoryHeaderModel) getItem(position),position,broadsOnItemClickListener);
        }

    }

    /**
     * Acts only on an own profile and always puts boardAddItem at the end of the rows. At or above
     * the board limit from getTotalBoards, a premium user loses the cell if the category's list
     * contains it; otherwise, both for a non-premium user at the limit and for anyone below it,
     * user types 4, 1, 3 and 6 get it appended when the list lacks it. boardMap must hold
     * catagoryname, since get is called on it without a check.
     */
    public void limitBoardAdding(String catagoryname) {
        if (isMyProfile) {
            if (getTotalBoards() >= AppConstants.getBoardLimit()) {
                if (TempStorage.getUserDetailModel().isPremiumUser()) {
                    if (boardMap.get(catagoryname).contains(boardAddItem)) {
                        objects.remove(boardAddItem);
                    }
                } else {
                    if (!boardMap.get(catagoryname).contains(boardAddItem)) {
                        if ((userDetailModel.getUserTypeId() == 4) || userDetailModel.getUserTypeId()==1 ||
                                userDetailModel.getUserTypeId()==3 || userDetailModel.getUserTypeId()==6) {
                            objects.add(boardAddItem);
                        }

                    }
                }
            } else {
                if (!boardMap.get(catagoryname).contains(boardAddItem)) {
                    if ((userDetailModel.getUserTypeId() == 4) || userDetailModel.getUserTypeId()==1 ||
                            userDetailModel.getUserTypeId()==3 || userDetailModel.getUserTypeId()==6) {
                        objects.add(boardAddItem);
                    }
                }

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the type comes from the row object alone.
        super.getItemViewType(position);
        Object obj = getItem(position);

        if (obj instanceof CategoryHeaderModel) {
            return VIEW_TYPE_HEADER;
        } else if (obj instanceof BoardModel) {
            BoardModel model = (BoardModel) obj;
            // Rows flagged isAddBoardItem map to VIEW_TYPE_ITEM, which onCreateViewHolder pairs
            // with BoardAddViewHolder; other boards map to VIEW_TYPE_ADD_ITEM and BoardViewHolder.
            return (model.isAddBoardItem) ? VIEW_TYPE_ITEM : VIEW_TYPE_ADD_ITEM;
        }

        return 0;
    }


    /**
     * An out-of-range position prints the exception and returns null instead of throwing, so
     * getItemViewType then returns 0.
     */
    public Object getItem(int position) {
        try {
            return objects.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return objects.size();
    }


    /**
     * Removing first shifts later rows, so inserting at toPosition puts the item at its final
     * index: moving 1 to 3 in [A,B,C,D] gives [A,C,D,B]. Only the local order changes; reallyMove
     * does the reporting.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        Object item = objects.get(fromPosition);
        objects.remove(fromPosition);
        objects.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);

    }


    /**
     * Reads the row now at toPos, so it must run after onItemMove has placed it there, and that
     * row must be a BoardModel or the cast fails. The source category from boardMapCatId is
     * compared with the one found from the board's new place in objects: equal ids report a sort
     * with the new board position, and different ids send a MoveBoardRequest with the target
     * category, board id and position.
     */
    public void reallyMove(int fromPos, int toPos) {
        BoardModel item = (BoardModel) objects.get(toPos);
        Long catId = Utility.getCategoryId(item, boardMapCatId);
        Long toCategoryId = Utility.getToCategoryId(item, objects);
        int boardPosition = Utility.getBoardPosition(item, objects);

        if (Objects.equals(catId, toCategoryId))
            broadsOnItemClickListener.onItemSortBoard(item, boardPosition);
        else {
            MoveBoardRequest request = new MoveBoardRequest(toCategoryId, item.getId(), boardPosition);
            broadsOnItemClickListener.onItemMoveBoard(request, item);
        }

    }

}
