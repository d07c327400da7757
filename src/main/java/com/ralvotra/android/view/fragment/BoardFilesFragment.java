/*
 * Shows a board's files as a paged list, with a horizontal row of file-type tabs loaded from the
 * server. The board comes from the fragment arguments. Once the view is ready and visible, the
 * file types are fetched, the tab list is filled, and the first tab is selected. Choosing a tab
 * resets the paging fields and asks for page 0; scrolling to the last row asks for the next page
 * until the server total is reached. Long-pressing a row deletes the file and trims the tabs, and
 * the download, share and open actions go through DownloadMediaHelper and IntentHelper.
 */
package com.ralvotra.android.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.BoardFileListAdapter;
import com.ralvotra.android.adapter.TabAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.helper.DownloadMediaHelper;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.helper.IntentHelper;
import com.ralvotra.android.rest.Response.FileTypes;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestFulCallback;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.DeleteFileResponse;
import com.ralvotra.android.rest.model.ReportModel;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.view.activity.WebViewForDocuments;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class BoardFilesFragment extends Fragment implements TabAdapter.TabsOnItemClickListener, BoardFileListAdapter.OnItemClickListener {


    @BindView(R.id.recyclerViewTabs)
    public RecyclerView recyclerViewTabs;

    @BindView(R.id.recyclerViewFiles)
    public RecyclerView recyclerViewFiles;

    @BindView(R.id.progressBarContent)
    public ProgressBar progressBarContent;

    @BindView(R.id.layoutNoData)
    public View layoutNoData;

    @BindView(R.id.imageViewEmptyLayoutImage)
    public ImageView imageViewEmptyLayoutImage;

    @BindView(R.id.textViewEmptyLayoutText)
    public TextView textViewEmptyLayoutText;

    private BoardFileListAdapter boardFileListAdapter;

    private TabAdapter tabAdapter;

    private Context context;

    private Activity activity;

    private View viewRoot;

    private BoardModel boardModel;
    /**
     * The same list instance is given to TabAdapter, so clearing or adding names here changes the
     * tabs shown after notifyDataSetChanged.
     */
    private List<String> tabs = new ArrayList<>();
    /**
     * A local copy of every loaded file, kept so the remaining types can be checked after a
     * delete.
     */
    private List<MediaModel> mediaModels = new ArrayList<>();

    /**
     * Number of pages loaded so far; it is also the page index sent with the next request.
     */
    private int pageCount;
    private int limit = 5;
    /**
     * Starts one above limit so the end-of-list check (5 * 0 >= 6 is false) lets page 0 through
     * before the server total is known.
     */
    private int totalCount = limit + 1;


    public BoardFilesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_board_files, container, false);
        ButterKnife.bind(this, viewRoot);
        // With no "board_model_object" argument, boardModel stays null and onActivityCreated stops
        // before creating the tab adapter.
        if (getArguments() != null) {
            boardModel = (BoardModel) getArguments().getSerializable("board_model_object");
        }
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter releases its download receiver; a new view gets a new adapter.
        recyclerViewFiles.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();
        // Sets the empty-state text and image once; the no-internet paths later replace the text.
        textViewEmptyLayoutText.setText(R.string.no_files);
        imageViewEmptyLayoutImage.setImageResource(R.drawable.body_list);
        boardFileListAdapter = new BoardFileListAdapter(context, this);
        recyclerViewTabs.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTabs.setHasFixedSize(false);

        recyclerViewFiles.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewFiles.setHasFixedSize(false);
        recyclerViewFiles.setAdapter(boardFileListAdapter);

        // Without a board, no tab adapter is made, so setUserVisibleHint's null check also stops
        // any later loading.
        if (boardModel == null) {
            return;
        }
        tabAdapter = new TabAdapter(context, tabs, this);
        recyclerViewTabs.setAdapter(tabAdapter);
        // Loads only if the fragment is already visible; otherwise setUserVisibleHint loads once
        // it becomes visible.
        if (getUserVisibleHint()) {
            hitApiToGetFileTypes(boardModel.getId());
        }

    }

    /**
     * @param bId - board ID
     */
    private void hitApiToGetFileTypes(int bId) {
        // When offline, the no-internet message is shown in the empty-state layout and no request
        // is sent.
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            textViewEmptyLayoutText.setText(getString(R.string.no_internet));
            layoutNoData.setVisibility(View.VISIBLE);
            return;
        }
        RestServiceFactory.createService().getFileTypes(bId).enqueue(new RestCallBack<FileTypes>() {
            @Override
            public void onFailure(Call<FileTypes> call, String message) {
                ToastUtils.showFailureResponse(context, message);
                callBackNotifySetDataChanged();
            }

            @Override
            public void onResponse(Call<FileTypes> call, Response<FileTypes> restResponse, FileTypes responseModel) {
                // Only a "2XX" status code is acted on; any other code leaves the tabs and views
                // unchanged.
                if (responseModel.getStatusCode().equals("2XX")) {
                    // A non-empty result replaces the tab names in server order and selects the
                    // first tab; an empty result falls back to the empty-state check.
                    if (responseModel.getData() != null && responseModel.getData().size() > 0) {
                        tabs.clear();
                        for (int i = 0; i < responseModel.getData().size(); i++) {
                            tabs.add(responseModel.getData().get(i).getName());
                        }
                        tabAdapter.notifyDataSetChanged();
                        tabAdapter.setSelectedTab(0);
                    } else {
                        callBackNotifySetDataChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClickTabs(View root, View view, String postType) {
    }

    @Override
    public void onItemLongClickTabs(View root, View view, ReportModel reportModel) {

    }

    @Override
    public void onTabSelectedCallback(int position) {
        // Resets paging for the new tab: totalCount goes back to limit + 1 so the page-0 request
        // passes the end check.
        limit = 5;
        totalCount = limit + 1;
        pageCount = 0;
        mediaModels.clear();
        hitApiToGetFiles();
        // The adapter is emptied right after the request is queued; the new tab's first page is
        // added when its response arrives.
        boardFileListAdapter.clearData();
    }

    /**
     * API to get the board's files page by page, filtered by the selected content type
     */
    private void hitApiToGetFiles() {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            textViewEmptyLayoutText.setText(getString(R.string.no_internet));
            layoutNoData.setVisibility(View.VISIBLE);
            return;
        }
        // Stops once the pages loaded cover the server total, e.g. limit 5, pageCount 3,
        // totalCount 12 gives 15 >= 12, so the list is marked ended.
        if (limit * pageCount >= totalCount) {
            boardFileListAdapter.listEnd();
            return;
        }
        // Only the first page hides the list behind the spinner; later pages load while the
        // existing rows stay visible.
        if (pageCount == 0) {
            progressBarContent.setVisibility(View.VISIBLE);
            recyclerViewFiles.setVisibility(View.GONE);
        }

        // Marks a request in flight, so callBackNotifySetDataChanged keeps the empty-state layout
        // hidden while loading.
        boardFileListAdapter.setGettingResults(true);
        String contentType = null;
        // The "ALL" tab sends a null content type, meaning no filter; any other tab is sent
        // upper-cased, e.g. "Pdf" becomes "PDF".
        if (!(tabAdapter.getTabSelected().toUpperCase().equals("ALL"))) {
            contentType = tabAdapter.getTabSelected().toUpperCase();
        }

        RestServiceFactory.createService().boardFiles(boardModel.getId(), contentType, false, pageCount, limit).enqueue(new RestCallBack<ResponseModel<List<MediaModel>>>() {
            @Override
            public void onFailure(Call<ResponseModel<List<MediaModel>>> call, String message) {
                progressBarContent.setVisibility(View.GONE);
                // On failure, the list stays visible only if earlier pages were already shown.
                recyclerViewFiles.setVisibility(pageCount > 0 ? View.VISIBLE : View.GONE);
                ToastUtils.showFailureResponse(context, message);
                boardFileListAdapter.setGettingResults(false);
            }

            @Override
            public void onResponse(Call<ResponseModel<List<MediaModel>>> call, Response<ResponseModel<List<MediaModel>>> response, ResponseModel<List<MediaModel>> responseModel) {
                if (isSuccessFull(responseModel)) {
                    // An empty page marks the list as ended without advancing pageCount.
                    if (responseModel.data == null || responseModel.data.isEmpty()) {
                        boardFileListAdapter.listEnd();
                    } else {
                        // Advancing the page and adopting the server total here is what drives the
                        // end check on the next call.
                        pageCount++;
                        totalCount = responseModel.totalCount;
                        mediaModels.addAll(responseModel.data);
                        boardFileListAdapter.addItems(responseModel.data);
                    }
                } else {
                    ToastUtils.showFailureResponse(context, responseModel.errorMessage);
                }
                // Every response path clears the in-flight flag and shows the list and tabs again.
                boardFileListAdapter.setGettingResults(false);
                recyclerViewFiles.setVisibility(View.VISIBLE);
                progressBarContent.setVisibility(View.GONE);
                recyclerViewTabs.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(MediaModel mediaModel, View root, View view, int position) {
        // Opens the file's remote media path in the document viewer under its original name.
        WebViewForDocuments.openActivity(context, mediaModel.getMediaPath(), "", mediaModel.getOriginalMediaName());
    }

    @Override
    public void onItemLongClick(final MediaModel model, View root, View view, int position) {
        // The delete request is sent only from the dialog's confirm button.
        DialogUtils.showBasic(context, String.format(context.getString(R.string.delete_file_dialog), model.getMediaName()) + "\n\n" + context.getString(R.string.delete_file_info), context.getString(R.string.delete), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                hitApiToDeleteFile(model);
            }
        });
    }

    /**
     * API to delete a file and update the user's consumed and allocated space
     */
    public void hitApiToDeleteFile(final MediaModel model) {

        RestServiceFactory.createService().deleteFile(model.getId()).enqueue(new RestFulCallback<DeleteFileResponse>() {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(context, error);
            }

            @Override
            public void onSuccess(Response<DeleteFileResponse> response) {
                // Only a successful HTTP response updates storage figures, the list and the tabs;
                // a server error response changes nothing here.
                if (response.isSuccessful()) {
                    // update consume and total space
                    TempStorage.getUserDetailModel().consumedSpace = response.body().getData().getConsumedSpace();
                    TempStorage.getUserDetailModel().totalAllocatedSpace = response.body().getData().getTotalAllocatedSpace();
                    // delete item from adapter list
                    boardFileListAdapter.deleteItem(model);
                    // Collects, keyed by upper-case name, the tab names that still match the type
                    // of at least one remaining file.
                    HashMap<String, String> data = new HashMap<>();
                    mediaModels.remove(model);
                    EventBroadcastHelper.sendMediaFileDeleted(model);
                    RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpannalDeleteDocs(context.getString(R.string.mixpannal_deletedocument));

                    // Compares each remaining file's type with each tab, ignoring case, e.g.
                    // remaining types pdf and tabs [All, PDF, DOC] give {PDF: PDF}.
                    for (int i = 0; i < mediaModels.size(); i++) {
                        for (int j = 0; j < tabs.size(); j++) {
                            if (mediaModels.get(i).getMediaType().equalsIgnoreCase(tabs.get(j))) {
                                data.put(tabs.get(j).toUpperCase(), tabs.get(j));
                            }
                        }
                    }
                    //update the tab list
                    if (!data.containsKey(model.getMediaType().toUpperCase())) {
                        // Removal matches the upper-cased media type exactly, so a tab is dropped
                        // only when its stored name equals that string.
                        tabs.remove(model.getMediaType().toUpperCase());
                        tabAdapter.notifyDataSetChanged();
                        tabAdapter.setSelectedTab(0);

                    }
                }
            }
        });
    }


    @Override
    public void docDownload(MediaModel mediaModel, View root, View view, int position, final String viewClick) {

        // If storage permissions are missing, they are requested and this call returns without
        // starting a download.
        if (!checkPermissions()) {
            return;
        }

        // A download starts only when the file is neither saved under its computed name nor
        // already downloading; otherwise the rows are just refreshed.
        if (!TempStorage.isDocDownloaded(AppConstants.getDownloadDocFileName(mediaModel, null)) && !TempStorage.isDocDownloading(mediaModel)) {
            DownloadMediaHelper.downloadDoc(context, mediaModel, new DownloadMediaHelper.Callbacks() {
                @Override
                public void initializing(MediaModel mediaModel) {
                    // Download callbacks post adapter refreshes through runOnUiThread, since views
                    // may be changed only on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boardFileListAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void started(MediaModel mediaModel) {

                }

                @Override
                public void failed(MediaModel mediaModel) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boardFileListAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void progress(MediaModel mediaModel, int progress) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boardFileListAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void moved(final MediaModel mediaModel) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boardFileListAdapter.notifyDataSetChanged();
                            // After the file is moved into place, the "shareDoc" action shares it
                            // and any other action opens it.
                            if (viewClick.equalsIgnoreCase("shareDoc")) {
                                AppConstants.shareOutsideApp(mediaModel, context);
                            } else {
                                BoardFilesFragment.this.docOpen(mediaModel, null, null, 0);
                            }
                        }
                    });
                }

                @Override
                public void finished(MediaModel mediaModel) {

                }
            });
            // Refreshes at once so the row can show its new downloading state.
            boardFileListAdapter.notifyDataSetChanged();
        } else {
            boardFileListAdapter.notifyDataSetChanged();
        }
    }

    private boolean checkPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, both media permissions are requested only when neither has
            // been granted; earlier versions check the write-storage permission instead.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            String[] ps = new String[permissions.size()];
            ps = permissions.toArray(ps);
            // The result is delivered to the activity under request code 101.
            ActivityCompat.requestPermissions(activity, ps, 101);
            return false;
        }
        return true;
    }


    @Override
    public void docDownloading(MediaModel mediaModel, View root, View view, int position) {
        ToastUtils.show(context, R.string.downloading_document);
    }

    @Override
    public void docOpen(MediaModel mediaModel, View root, View view, int position) {
        // Builds the same download path and file name that docDownload checks, so open finds the
        // saved file.
        File file = new File(AppConstants.APP_FOLDER_DOWNLOAD + "/" + AppConstants.getDownloadDocFileName(mediaModel, null));
        IntentHelper.openDocumentFileChooser(context, mediaModel.getMediaType(), Uri.fromFile(file).toString());
    }


    @Override
    public void onShowLastItem() {
        // Asks for the next page unless the adapter says the list has ended; in that case the end
        // marker is set again.
        if (!boardFileListAdapter.isListEnded()) {
            hitApiToGetFiles();
        } else {
            boardFileListAdapter.listEnd();
        }
    }

    @Override
    public void callBackNotifySetDataChanged() {
        // While a request is in flight, the list is shown and the empty state hidden; when idle,
        // an empty adapter shows the empty layout and hides the tabs.
        if (!boardFileListAdapter.isGettingResults()) {
            if (boardFileListAdapter.isEmpty()) {
                layoutNoData.setVisibility(View.VISIBLE);
                recyclerViewTabs.setVisibility(View.GONE);
            } else {
                layoutNoData.setVisibility(View.GONE);
                recyclerViewFiles.setVisibility(View.VISIBLE);
            }
        } else {
            layoutNoData.setVisibility(View.GONE);
            recyclerViewFiles.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null tab adapter implies a non-null board, since the adapter is created only after
        // that check; each time the fragment becomes visible, the file types are loaded again.
        if (isVisibleToUser && tabAdapter != null) {
            hitApiToGetFileTypes(boardModel.getId());
        }
    }
}
