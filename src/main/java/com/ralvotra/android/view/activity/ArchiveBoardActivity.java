/*
 * Shows the archived boards for the stored user's id in a two-column grid, grouped under category
 * headers and fetched from the REST service. onCreate binds the views, sets up the grid, adapter
 * and drag helper, and registers on the global event bus, then calls
 * hitAPiToGetArchiveBoardWithCategory. That method rebuilds the adapter from the response and
 * switches between the list and the empty-state layout. Board listener callbacks and
 * profile-update events all re-run the same fetch, while updateCategoryName edits the cached list
 * and adapter in place. A dragged board moves in the adapter as it goes, and the overall move is
 * handed to the adapter's reallyMove only when the drag ends.
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.AdapterArchieveBoardWithCategory;
import com.ralvotra.android.adapter.BoardAdapter;
import com.ralvotra.android.adapter.BoardsAdapter;
import com.ralvotra.android.adapter.viewholder.BoardAddViewHolder;
import com.ralvotra.android.adapter.viewholder.BoardViewHolder;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.BoardsListenerHelper;
import com.ralvotra.android.helper.OnStartDragListener;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.BoardWithCategory;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as its own board-action listener for the listener helper and both adapters, so their
 * edits come back here as refetches.
 */
public class ArchiveBoardActivity extends BaseActivity implements BoardsListenerHelper.BoardsAdapterListeners, OnStartDragListener {
    @BindView(R.id.layoutNoData)
    public LinearLayout layoutNoData;

    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;

    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;

    @BindView(R.id.recyclerViewArchivedBoards)
    public RecyclerView recyclerViewArchivedBoards;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    private BoardsAdapter boardsAdapter;
    private BoardAdapter boardAdapter;
    private BoardsListenerHelper boardsListenerHelper;
    private GridLayoutManager gridLayoutManager;

    private ArrayList<BoardModel> boardModels = new ArrayList<>();
    /**
     * Holds the last successful response list. Each fetch replaces the reference, and
     * checkIfDataEmpty judges emptiness by this list rather than by the adapter's item count.
     */
    private List<BoardWithCategory> boardModelsWithCategory = new ArrayList<>();
    private Context context;
    private Activity activity;
    private AdapterArchieveBoardWithCategory adapterBoardWithCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_board);

        context = this;
        activity = this;

        // Registration here is paired with the unregister in onDestroy, so profile events reach
        // this screen for its whole lifetime.
        GlobalBus.getBus().register(this);

        // Must follow setContentView, because the bound view fields stay null until this call
        // finds them in the inflated layout.
        ButterKnife.bind(activity);

        // The spinner stays visible until the first fetch finishes, fails or finds no network.
        progressBarContent.setVisibility(View.VISIBLE);
        recyclerViewArchivedBoards.setVisibility(View.VISIBLE);

        gridLayoutManager = new GridLayoutManager(context, 2);
        // Headers take both columns and boards take one. For example, items header, board, board,
        // header, board lay out as a full-width header, two boards side by side, a second header,
        // then one board in the left column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapterBoardWithCategory != null) {
                    Object object = adapterBoardWithCategory.getItem(position);
                    if (object instanceof CategoryHeaderModel) {
                        return 2;
                    } else if (object instanceof BoardModel) {
                        return 1;
                    }
                }
                // Any other item type, or a lookup before the adapter exists, gets a span of 0.
                return 0;
            }
        });
        recyclerViewArchivedBoards.setLayoutManager(gridLayoutManager);
        recyclerViewArchivedBoards.setHasFixedSize(false);

        boardsListenerHelper = new BoardsListenerHelper(context, activity, true, this);

        textViewEmptyLayoutText.setText(activity.getString(R.string.your_archive_is_empty));
        // Lets any links in the empty-state text respond to taps.
        textViewEmptyLayoutText.setMovementMethod(LinkMovementMethod.getInstance());
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_list);

        adapterBoardWithCategory = new AdapterArchieveBoardWithCategory(context, boardsListenerHelper.getBroadsOnItemClickListener(), false, this);
        // reorderingHelper is a field initializer, so it already exists when onCreate runs.
        ItemTouchHelper touchHelper = new ItemTouchHelper(reorderingHelper);
        touchHelper.attachToRecyclerView(recyclerViewArchivedBoards);

        recyclerViewArchivedBoards.setAdapter(adapterBoardWithCategory);
        hitAPiToGetArchiveBoardWithCategory();
    }

    /**
     * Fetches the category-grouped boards and rebuilds the adapter. With no network it runs the
     * no-internet handler, hides the spinner and returns, leaving the list and adapter as they
     * were. Otherwise the call is enqueued, and the result arrives later in one of the two
     * callbacks below.
     */
    private void hitAPiToGetArchiveBoardWithCategory() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            progressBarContent.setVisibility(View.GONE);
            return;
        }

        RestServiceFactory.createService().getUserBoardsWithCategory(TempStorage.getUserDetailModel().getId(), true).enqueue(new RestCallBack<ResponseModel<List<BoardWithCategory>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<BoardWithCategory>>> call, String t) {
                ToastUtils.showFailureResponse(context, t);
                progressBarContent.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<BoardWithCategory>>> call, Response<ResponseModel<List<BoardWithCategory>>> response, ResponseModel<List<BoardWithCategory>> restResponse) {
                // Hidden before the result is checked, so the spinner disappears on both success
                // and error responses.
                progressBarContent.setVisibility(View.GONE);
                if (RestCallBack.isSuccessFull(restResponse)) {
                    boardModelsWithCategory = restResponse.data;
                    // Clearing first keeps repeated fetches from stacking duplicate rows.
                    adapterBoardWithCategory.clearAll();
                    for (BoardWithCategory categoryModel : boardModelsWithCategory) {
                        // A named category with a board gets a header with its name, an unnamed
                        // one with a board gets a "Default" header, and a category without a board
                        // gets no header. For example, {name "Work", board} gives header "Work"
                        // plus the board, {name null, board} gives header "Default" plus the
                        // board, and {board null} gives only a blank item.
                        if (categoryModel.getCategoryName() != null && categoryModel.getBoard() != null) {
                            adapterBoardWithCategory.addItem(new CategoryHeaderModel(categoryModel.getCategoryId(), categoryModel.getCategoryName(), categoryModel.isArchive()));
                        } else {
                            if (categoryModel.getBoard() != null) {
                                adapterBoardWithCategory.addItem(new CategoryHeaderModel(categoryModel.getCategoryId(), "Default", categoryModel.isArchive()));
                            }
                        }
                        if (categoryModel.getBoard() != null) {
                            // Passes the raw category name, which can be null even when the header
                            // reads "Default".
                            adapterBoardWithCategory.addBoardItem(categoryModel.getCategoryName(), categoryModel.getCategoryId(), categoryModel.getBoard());
                        } else {
                            adapterBoardWithCategory.addBoardItemBlank(new CategoryHeaderModel(categoryModel.getCategoryId(), categoryModel.getCategoryName(), categoryModel.isArchive()));
                        }
                        adapterBoardWithCategory.notifyDataSetChanged();

                    }
                    // An empty response list switches to the empty-state layout.
                    checkIfDataEmpty();
                } else {
                    // On an error response the previous list and adapter contents stay in place.
                    ToastUtils.showFailureResponse(context, restResponse.errorMessage);
                }
            }
        });
    }

    /**
     * On API update done by profile
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdatedProfile(Events.ProfileUpdated event) {
        // Clears the cached list, then refetches. Any exception from either step is caught and
        // printed, so the event handler does not throw.
        try {
            boardModelsWithCategory.clear();
            hitAPiToGetArchiveBoardWithCategory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Takes a View so it has the shape of a view click handler. It simply closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Hides the list as well; hideNoData makes the list visible again.
     */
    private void showNoData() {
        recyclerViewArchivedBoards.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        layoutNoData.setVisibility(View.GONE);
        recyclerViewArchivedBoards.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after each successful fetch and after every listener callback.
     */
    private void checkIfDataEmpty() {
        if (boardModelsWithCategory.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void updateBoardItem(BoardModel boardModel) {
        // The fetch is asynchronous, so the checkIfDataEmpty below still judges the previous list.
        // The response handler checks again once new data arrives. The other callbacks follow the
        // same pattern.
        hitAPiToGetArchiveBoardWithCategory();
        checkIfDataEmpty();
        // Passes the board's private flag as "true" or "false", together with two string
        // resources, to ScreenView on the wrapper's handler.
        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().ScreenView(String.valueOf(boardModel.isPrivate()), context.getString(R.string.cleavertap_editboard), context.getString(R.string.cleavertap_isprivate));
    }

    @Override
    public void deleteBoardItem(BoardModel boardModel) {
        hitAPiToGetArchiveBoardWithCategory();
        checkIfDataEmpty();
    }

    @Override
    public void addBoardItem(BoardModel boardModel) {
        hitAPiToGetArchiveBoardWithCategory();
        checkIfDataEmpty();
    }

    @Override
    public void boardRefresh() {
        hitAPiToGetArchiveBoardWithCategory();
        checkIfDataEmpty();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void updateCategoryName(CategoryHeaderModel categoryHeaderModel, boolean isDeleteItem) {
        if (boardModelsWithCategory != null) {
            for (int i = 0; i < boardModelsWithCategory.size(); i++) {
                if (isDeleteItem) {
                    if (boardModelsWithCategory.get(i).getCategoryId() == categoryHeaderModel.getCategoryId()) {
                        boardModelsWithCategory.remove(i);
                    }
                } else {
                    if (boardModelsWithCategory.get(i).getCategoryId() == categoryHeaderModel.getCategoryId()) {
                        boardModelsWithCategory.get(i).setCategoryName(categoryHeaderModel.getCategoryName());
                    }
                }
            }
            if (adapterBoardWithCategory != null && !isDeleteItem) {
                adapterBoardWithCategory.UpdateItem(categoryHeaderModel);
                adapterBoardWithCategory.notifyDataSetChanged();
            } else if (adapterBoardWithCategory != null && isDeleteItem) {
                adapterBoardWithCategory.clearAll();
                for (BoardWithCategory categoryModel : boardModelsWithCategory) {
                    if (categoryModel.getCategoryName() != null && categoryModel.getBoard() != null) {
                        adapterBoardWithCategory.addItem(new CategoryHeaderModel(categoryModel.getCategoryId(), categoryModel.getCategoryName(), categoryModel.isArchive()));
                    } else {
                        if (categoryModel.getBoard() != null) {
                            adapterBoardWithCategory.addItem(new CategoryHeaderModel(categoryModel.getCategoryId(), "Default", categoryModel.isArchive()));
                        }
                    }
                    if (categoryModel.getBoard() != null) {
                        adapterBoardWithCategory.addBoardItem(categoryModel.getCategoryName(), categoryModel.getCategoryId(), categoryModel.getBoard());
                    } else {
                        adapterBoardWithCategory.addBoardItemBlank(new CategoryHeaderModel(categoryModel.getCategoryId(), categoryModel.getCategoryName(), categoryModel.isArchive()));
                    }
                    adapterBoardWithCategory.notifyDataSetChanged();
                }
            }
            // Runs after both branches, so the grid redraws whichever path was taken.
            adapterBoardWithCategory.notifyDataSetChanged();
        }
    }

    @Override
    public void addCategoryName(CategoryHeaderModel categoryHeaderModel) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    //Reordering Helper who take care of Move
    ItemTouchHelper.Callback reorderingHelper = new ItemTouchHelper.Callback() {
        // The first source position and the latest target position of the current drag, with -1
        // meaning no move yet. For example, a board dragged from 2 past 3 to 4 calls onMove(2,3)
        // and then onMove(3,4), leaving dragFrom 2 and dragTo 4. clearView then calls
        // reallyMove(2, 4).
        int dragFrom = -1;
        int dragTo = -1;

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Both ends must be board or add-board holders, so a drop onto a header is refused and
            // returns false.
            if (((viewHolder instanceof BoardViewHolder) || (viewHolder instanceof BoardAddViewHolder)) && ((target instanceof BoardViewHolder) || (target instanceof BoardAddViewHolder))) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (dragFrom == -1) {
                    dragFrom = fromPosition;
                }
                dragTo = toPosition;
                // The adapter reorders at each step so the grid follows the finger, while the
                // final move waits for clearView.
                adapterBoardWithCategory.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        private void reallyMoved(int from, int to) {
            adapterBoardWithCategory.reallyMove(from, to);
        }


        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            // All four directions are allowed because the grid moves items both across and down.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
            // Only board holders can start a drag. Add-board holders can be drop targets but
            // return 0, so they can be neither dragged nor swiped.
            if (viewHolder instanceof BoardViewHolder) {

                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }

            return 0;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (context instanceof HomeScreenActivity) {
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Persist the move once the drag has ended at a different position
            if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
                reallyMoved(dragFrom, dragTo);
            }

            // The reset runs whether or not anything moved, so the next drag starts from fresh
            // positions.
            dragTo = -1;
            dragFrom = -1;
        }
    };

}
