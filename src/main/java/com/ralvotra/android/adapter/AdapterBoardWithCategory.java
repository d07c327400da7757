/*
 * Feeds a RecyclerView from one flat list of category headers, each followed by its boards, an
 * optional add cell and, to even out the count, a filler cell. Callers fill it through addItem,
 * addBoardItemBlank and addBoardItem, which append in call order and do not notify. addBoardItem
 * builds a fresh add cell per category, lets limitBoardAdding decide from the board limit, premium
 * state and user type whether it goes in, and pads according to that outcome. getItemViewType,
 * onCreateViewHolder and onBindViewHolder map rows to three holders, while onItemMove and
 * reallyMove carry drag reordering and report the drop.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class AdapterBoardWithCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View-type codes from getItemViewType: 2 for rows with isAddBoardItem set, drawn by
     * BoardAddViewHolder, and 3 for other boards, drawn by BoardViewHolder.
     */
    public final static int VIEW_TYPE_HEADER = 1;
    public final static int VIEW_TYPE_ITEM = 2;
    public final static int VIEW_TYPE_ADD_ITEM = 3;

    private Context context;
    private BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener;

    private ProfilePageAdapter.OnShowLastItemListener onShowLastItemListener;
    private BoardAddViewHolder.BroadAddOnItemClickListener broadAddOnItemClickListener;

    /**
     * Rows in display order, mixing headers and boards; adapter positions index straight into it,
     * so changes need a notify call.
     */
    public List<Object> objects = new ArrayList<>();
    /**
     * Its user type decides in limitBoardAdding whether the add cell is shown; premium state is
     * read from TempStorage instead.
     */
    private UserDetailModel userDetailModel;
    /**
     * Category name to its board list; limitBoardAdding looks names up here without a check, so an
     * entry must exist before it runs.
     */
    private HashMap<String, List<BoardModel>> boardMap = new HashMap<>();

    /**
     * Category id to the same list, passed to Utility.getCategoryId in reallyMove.
     */
    private HashMap<Long, List<BoardModel>> boardMapCatId = new HashMap<>();

    private OnStartDragListener mDragStartListener;
    private boolean isMyProfile;

    public AdapterBoardWithCategory(Context context,
                                    ProfilePageAdapter.OnShowLastItemListener onShowLastItemListener,
                                    BoardViewHolder.BroadsOnItemClickListener broadsOnItemClickListener,
                                    BoardAddViewHolder.BroadAddOnItemClickListener broadAddOnItemClickListener,
                                    UserDetailModel userDetailModel,
                                    boolean isMyProfile,OnStartDragListener mDragStartListener) {

        this.context = context;
        this.onShowLastItemListener = onShowLastItemListener;
        this.broadsOnItemClickListener = broadsOnItemClickListener;
        this.broadAddOnItemClickListener = broadAddOnItemClickListener;
        this.userDetailModel = userDetailModel;
        this.isMyProfile = isMyProfile;
        this.mDragStartListener = mDragStartListener;

    }

    /**
     * Clears only the rows; both maps keep their entries.
     */
    public void clearAll() {

        objects.clear();
        notifyDataSetChanged();
    }

    public void addItem(CategoryHeaderModel categoryHeaderModel) {
        objects.add(categoryHeaderModel);
    }

    /**
     * Header for an empty category. The name is mapped to an empty list first because
     * limitBoardAdding reads that entry. The add cell it may append carries the category id and
     * the name "Blank", and a filler follows in any case, so the category shows an add cell and a
     * filler, or the filler alone.
     */
    public void addBoardItemBlank(CategoryHeaderModel header) {

        objects.add(header);
        boardMap.put(header.getCategoryName(), new ArrayList<>());
        BoardModel extra = new BoardModel(true);
        extra.setBoardCategoryId(header.getCategoryId());
        extra.setBoardCategoryName("Blank");

        limitBoardAdding(header.getCategoryName(), extra);
        addBoardItemExtra( header.getCategoryId());

    }

    /**
     * Filler tagged with the category id and flagged through setAddBoardItemBlank; it goes at the
     * end of the rows, so it must follow the category's other cells.
     */
    public void addBoardItemExtra(long boardCategoryId) {

        BoardModel extraItem = new BoardModel(true);
        extraItem.setBoardCategoryId(boardCategoryId);
        extraItem.setBoardCategoryName("Blank");
        extraItem.setAddBoardItemBlank(true);
        objects.add(extraItem);
    }

    /**
     * Matching headers are replaced at the same index, keeping size and the loop index valid; the
     * caller must notify afterwards.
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
     * Boards are tagged with the category name and recorded under both name and id; boardMap is
     * filled before limitBoardAdding runs because that method looks the name up there.
     */
    public void addBoardItem(String categoryName, long categoryId, List<BoardModel> boardModels) {


        for (BoardModel model : boardModels) {
            model.setBoardCategoryName(categoryName);
        }
        objects.addAll(boardModels);
        boardMap.put(categoryName, boardModels);

        boardMapCatId.put(categoryId, boardModels);


        // A new add cell per category, carrying its id and name; whether contains finds it in the
        // board list depends on BoardModel equality.
        BoardModel boardAddItem = new BoardModel(true);
        boardAddItem.setBoardCategoryId(categoryId);
        boardAddItem.setBoardCategoryName(categoryName);

        // Comparing row counts before and after shows whether limitBoardAdding appended the cell,
        // since it can also leave rows alone or remove one.
        int sizeBeforeAdd = objects.size();
        limitBoardAdding(categoryName, boardAddItem);
        boolean addCellAppended = objects.size() > sizeBeforeAdd;

        // On an own profile the add cell, when appended, counts too, so an odd total with it gets
        // the filler. For example, 4 boards plus add plus filler make 6. Visitors see no add cell,
        // so odd counts are padded instead: 3 plus filler make 4.
        if(isMyProfile){
            //Blank add Only when boards plus any add cell are odd
            if((boardModels.size() + (addCellAppended ? 1 : 0))%2 != 0 && categoryName!=null){
                addBoardItemExtra(categoryId);
            }
        }else {
            //Blank add Only Odd Board
            if(boardModels.size()%2 != 0 && categoryName!=null){
                addBoardItemExtra(categoryId);
            }
        }




    }

    /**
     * Counts every BoardModel row across all categories, add and filler cells included;
     * limitBoardAdding compares this with the board limit, so cells added for earlier categories
     * raise the count seen by later ones.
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
                holder = new ItemBoardCategoryHeaderViewHolder(v, isMyProfile, false);
                break;
            }
            case VIEW_TYPE_ITEM: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.boards_add_item, parent, false);
                holder = new BoardAddViewHolder(v);
                break;
            }
            case VIEW_TYPE_ADD_ITEM: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boards, parent, false);
                holder = new BoardViewHolder(v, isMyProfile,false);
                break;
            }
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The last row tells onShowLastItemListener it was bound; an exception from it is printed
        // so binding goes on.
        try {
            if ((position == getItemCount() - 1) && (onShowLastItemListener != null)) {
                onShowLastItemListener.onShowLastItemProfilePage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (holder instanceof BoardViewHolder) {
            BoardViewHolder viewHolder = (BoardViewHolder) holder;
            // The casts match getItemViewType's mapping, so they hold while the list is unchanged
            // between type lookup and binding.
            viewHolder.bind((BoardModel) getItem(position), position, broadsOnItemClickListener, false,mDragStartListener,holder);
        } else if (holder instanceof BoardAddViewHolder) {
            ((BoardAddViewHolder) holder).bind((BoardModel) getItem(position), position, broadAddOnItemClickListener, this);
        }else if(holder instanceof  ItemBoardCategoryHeaderViewHolder){

            ItemBoardCategoryHeaderViewHolder viewHolder =  (ItemBoardCategoryHeaderViewHolder) holder;
            viewHolder.bind((CategoryHeaderModel) getItem(position),position,broadsOnItemClickListener);
        }

    }

    /**
     * Acts only on an own profile and appends or removes boardAddItem at the end of the rows. At
     * or above the limit, a premium user per TempStorage loses the cell if the category's list
     * contains it, while others of type 1, 3 or 6 get it appended when absent; below the limit
     * types 4, 1, 3 and 6 get it. A type 4 user therefore stops getting add cells once
     * getTotalBoards reaches the limit.
     */
    public void limitBoardAdding(String catagoryname, BoardModel boardAddItem) {
        if (isMyProfile) {
            if (getTotalBoards() >= AppConstants.getBoardLimit()) {
                if (TempStorage.getUserDetailModel().isPremiumUser()) {
                    if (boardMap.get(catagoryname).contains(boardAddItem)) {
                        objects.remove(boardAddItem);
                    }
                } else {
                    if (!boardMap.get(catagoryname).contains(boardAddItem)) {
                        if (userDetailModel.getUserTypeId()==1 ||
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
        // The base result is discarded; the row object alone decides the type.
        super.getItemViewType(position);
        Object obj = getItem(position);

        if (obj instanceof CategoryHeaderModel) {
            return VIEW_TYPE_HEADER;
        } else if (obj instanceof BoardModel) {
            BoardModel model = (BoardModel) obj;
            return (model.isAddBoardItem) ? VIEW_TYPE_ITEM : VIEW_TYPE_ADD_ITEM;
        }

        return 0;
    }


    /**
     * Out-of-range positions print the exception and return null, so getItemViewType returns 0 for
     * them.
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
     * Removal shifts later rows, so inserting at toPosition lands the item at its final index: 0
     * to 2 in [A,B,C] gives [B,C,A].
     */
    public void onItemMove(int fromPosition, int toPosition) {
        Object item = objects.get(fromPosition);
        objects.remove(fromPosition);
        objects.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * The row at toPos must already be the dropped board and a BoardModel. Equal source and target
     * category ids report a sort with the new position; different ids send a MoveBoardRequest with
     * target category, board id and position.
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
