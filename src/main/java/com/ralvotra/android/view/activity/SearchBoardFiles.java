/*
 * Lets the user search board files and pick a single media item to return to the caller. Every
 * text change cancels the pending searchBoardMediaFile call and starts a new one for the current
 * user and query; an empty query is sent at start-up. Results go into
 * BoardDocsSelectionSearchAdapter, which calls back for data changes, "see more" paging and
 * selection changes. The activity updates the empty layout and the tick button from the adapter's
 * loading, emptiness and selection state. The tick returns the first selected file under
 * "media_model_object".
 */
package com.ralvotra.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.BoardDocsSelectionSearchAdapter;
import com.ralvotra.android.rest.Response.BoardFiles;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchBoardFiles extends BaseActivity implements BoardDocsSelectionSearchAdapter.OnItemClickListener {

    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;

    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;

    @BindView(R.id.layoutNoData)
    public View layoutNoData;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    private Activity activity;
    private Context context;
    /**
     * The latest search request. It is kept so the next query can cancel it before its own call is
     * made.
     */
    private Call<ResponseModel<List<BoardFiles>>> searchMediaCall;
    private BoardDocsSelectionSearchAdapter boardDocsSelectionSearchAdapter;

    @BindView(R.id.recyclerViewFiles)
    public RecyclerView recyclerViewFiles;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @BindView(R.id.editTextSearch)
    public EditText editTextSearch;

    @BindView(R.id.imageViewClose)
    public ImageView imageViewClose;

    @BindView(R.id.imageViewTick)
    public ImageView imageViewTick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showActionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_board_files);

        activity = this;
        context = this;
        ButterKnife.bind(this);

        // Sets up the empty-state layout, which callBackNotifySetDataChanged shows or hides later.
        textViewEmptyLayoutText.setText(R.string.no_files);
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_list);

        boardDocsSelectionSearchAdapter = new BoardDocsSelectionSearchAdapter(context, this);
        recyclerViewFiles.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewFiles.setHasFixedSize(false);
        recyclerViewFiles.setAdapter(boardDocsSelectionSearchAdapter);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A request is sent on every keystroke. hitApiToGetFiles cancels the previous one,
                // so only the latest query's response updates the list.
                hitApiToGetFiles(s.toString());

                if (!s.toString().isEmpty()) {
                    imageViewClose.setVisibility(View.VISIBLE);
                } else {
                    imageViewClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // initially call this func to load all board's files when the screen was loaded
        hitApiToGetFiles("");
        // hitApiToGetFiles has just cleared the selection, so this starts the tick dimmed and
        // disabled.
        enableDoneButton();

    }

    @OnClick(R.id.imageViewBack)
    public void imageViewBackOnClick(View v) {
        finish();
    }

    @OnClick(R.id.imageViewClose)
    public void imageViewCloseOnClick(View v) {
        // The watcher fires on this setText, starting an empty-query search and hiding this close
        // icon.
        editTextSearch.setText("");
    }

    @OnClick(R.id.imageViewTick)
    public void imageViewTickOnClick(View v) {
        Intent intent = new Intent();
        // get(0) relies on the tick being enabled only while the selection is non-empty. If
        // several files are selected, only the first is returned.
        intent.putExtra("media_model_object", (Serializable) boardDocsSelectionSearchAdapter.getSelectedFiles().get(0));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Cancels any running search, resets the adapter's loading flag and selection, shows the
     * progress bar, then queues the new request. Only the newest call owns the progress bar and
     * the loading flag.
     */
    private void hitApiToGetFiles(final String query) {
        if (searchMediaCall != null) {
            // Cancelling makes the old call's onFailure run with isCanceled true, and that
            // callback then leaves the shared UI state alone.
            searchMediaCall.cancel();
            boardDocsSelectionSearchAdapter.clearData();
            boardDocsSelectionSearchAdapter.setGettingResults(false);
        }
        searchMediaCall = RestServiceFactory.createService().searchBoardMediaFile(TempStorage.getUserDetailModel().getId(), query);
        progressBarContent.setVisibility(View.VISIBLE);
        layoutNoData.setVisibility(View.GONE);
        // Set before enqueueing, so callBackNotifySetDataChanged keeps the empty layout hidden
        // while the request is in flight.
        boardDocsSelectionSearchAdapter.setGettingResults(true);
        boardDocsSelectionSearchAdapter.clearSelection();

        searchMediaCall.enqueue(new RestCallBack<ResponseModel<List<BoardFiles>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<BoardFiles>>> call, String failureMsg) {
                // A cancelled call skips this, so it cannot hide the progress bar that belongs to
                // the replacement request.
                if (!call.isCanceled()) {
                    boardDocsSelectionSearchAdapter.setGettingResults(false);
                    progressBarContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Call<ResponseModel<List<BoardFiles>>> call, retrofit2.Response<ResponseModel<List<BoardFiles>>> response, ResponseModel<List<BoardFiles>> model) {
                boardDocsSelectionSearchAdapter.setGettingResults(false);
                if (isSuccessFull(model)) {
                    if (model.data != null && !model.data.isEmpty()) {
                        // The query is passed along with the data. An empty or null list clears
                        // the adapter, which then shows the empty layout.
                        boardDocsSelectionSearchAdapter.setBoardFilesLoadMoreHashMapSearch(model.data, query);
                    } else {
                        boardDocsSelectionSearchAdapter.clearData();
                    }
                } else {
                    ToastUtils.showFailureResponse(context, model.errorMessage);
                }
                // Runs after both a success and a server error. The toast above covers only the
                // error case.
                progressBarContent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(BoardMemberModel boardMemberModel, View v, View rootView, int position) {

    }

    /**
     * The empty layout appears only when no request is loading and the adapter holds nothing. The
     * tick state is checked again after each data change.
     */
    @Override
    public void callBackNotifySetDataChanged() {
        if (!boardDocsSelectionSearchAdapter.isGettingResults()) {
            if (boardDocsSelectionSearchAdapter.isEmpty()) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            layoutNoData.setVisibility(View.GONE);
        }

        enableDoneButton();
    }

    @Override
    public void onSeeMore(final BoardFiles boardFiles, View v, View rootView) {
        // Loads more only while the server total exceeds the items already held. For example, with
        // a total of 12 and 5 loaded, it requests page getPageCount() with a page size of 5.
        if (boardFiles.getTotalMediaCount() > boardFiles.getMedia().size()) {

            // The per-board loader is switched off again in both callbacks, whatever the outcome.
            boardDocsSelectionSearchAdapter.setMediaLoader(boardFiles, true);
            RestServiceFactory.createService().boardFiles(boardFiles.getBoard().getId(), null, true, boardFiles.getPageCount(), 5).enqueue(new RestCallBack<ResponseModel<List<MediaModel>>>() {

                @Override
                public void onFailure(Call<ResponseModel<List<MediaModel>>> call, String failureMsg) {
                    progressBarContent.setVisibility(View.GONE);
                    ToastUtils.showFailureResponse(context, failureMsg);
                    boardDocsSelectionSearchAdapter.setMediaLoader(boardFiles, false);
                }

                @Override
                public void onResponse(Call<ResponseModel<List<MediaModel>>> call, Response<ResponseModel<List<MediaModel>>> response, ResponseModel<List<MediaModel>> model) {
                    if (RestCallBack.isSuccessFull(model)) {

                        if (model.data != null) {
                            if (!model.data.isEmpty()) {
                                boardDocsSelectionSearchAdapter.addMediaFiles(model.data, boardFiles);
                                // The page count advances only after a non-empty page. A failed or
                                // empty response leaves it alone, so a later tap asks for the same
                                // page.
                                boardFiles.setPageCount(boardFiles.getPageCount() + 1);
                            }
                        }

                    } else {
                        ToastUtils.showFailureResponse(context, model.errorMessage);
                    }
                    boardDocsSelectionSearchAdapter.setMediaLoader(boardFiles, false);
                    progressBarContent.setVisibility(View.GONE);

                }
            });

        }
    }

    @Override
    public void onSelected(MediaModel mediaModel, BoardFiles boardFiles, View v, View rootView) {
        // The adapter keeps the selection. The tick button is then synced to it.
        boardDocsSelectionSearchAdapter.addSelectedMedia(mediaModel);
        enableDoneButton();
    }

    @Override
    public void onUnSelected(MediaModel mediaModel, BoardFiles boardFiles, View v, View rootView) {
        boardDocsSelectionSearchAdapter.removeSelection(mediaModel);
        enableDoneButton();
    }

    /**
     * The tick is dimmed to 0.4 alpha and disabled while nothing is selected, and fully opaque and
     * enabled otherwise.
     */
    private void enableDoneButton() {
        if (boardDocsSelectionSearchAdapter.getSelectedFiles().isEmpty()) {
            imageViewTick.setAlpha(0.4f);
            imageViewTick.setEnabled(false);
        } else {
            imageViewTick.setAlpha(1f);
            imageViewTick.setEnabled(true);
        }
    }
}
