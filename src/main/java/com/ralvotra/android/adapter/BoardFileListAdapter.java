/*
 * Shows a paged list of board documents in a RecyclerView, with a spinner row at the end while
 * more pages may follow. Pages arrive through addItems, which appends to the accumulated models
 * and rebuilds the displayed list as all models plus one trailing LoadMore marker. Binding the
 * last row asks the listener for the next page until listEnd removes the marker. Each document row
 * shows one of three states read from TempStorage: downloaded, downloading or not downloaded. A
 * broadcast receiver, registered while the adapter is attached, redraws every row when a download
 * finishes, and taps are forwarded to the OnItemClickListener.
 */
package com.ralvotra.android.adapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.LoadMore;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BoardFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every document received so far, in arrival order; list is rebuilt from it on each addItems.
     */
    private List<MediaModel> mediaModels;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Single marker object appended after the documents so that the spinner row comes last;
     * listEnd removes it.
     */
    private LoadMore loadMore;
    /**
     * Backing data for positions: MediaModel entries, followed by loadMore until listEnd runs.
     */
    private List<Object> list;
    /**
     * Set once the last page has arrived, which stops onBindViewHolder from requesting more pages;
     * clearData resets it.
     */
    private boolean listEnded;
    private RefrenceWrapper refrenceWrapper;
    /**
     * Created in the constructor but registered only in onAttachedToRecyclerView, so download
     * completions are not seen while the adapter is detached.
     */
    private BroadcastReceiver onComplete;

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public BoardFileListAdapter(Context context,
                                OnItemClickListener onItemClickListener) {
        super();
        this.context = context;
        mediaModels = new ArrayList<>();
        list = new ArrayList<>();
        loadMore = new LoadMore("");
        this.onItemClickListener = onItemClickListener;
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);

        // Refresh the downloaded state of the list whenever any download completes
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                // The downloaded-files record is refreshed before the full redraw so that each
                // row's bind reads the new state and moves from the downloading text to the
                // downloaded text.
                TempStorage.refreshDocDownloadedString();

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Loading flag kept for callers; nothing in this adapter reads or sets it itself.
     */
    private boolean isGettingResults;

    public boolean isGettingResults() {
        return isGettingResults;
    }

    public void setGettingResults(boolean gettingResults) {
        isGettingResults = gettingResults;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // addItems and listEnd post onto this stored RecyclerView, so they must not be called
        // before the adapter is attached.
        this.recyclerView = recyclerView;

        context.registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Pairs with the registration made on attach; each detach must follow an attach, because
        // unregistering a receiver that is not registered throws.
        context.unregisterReceiver(onComplete);
    }

    public boolean isListEnded() {
        return listEnded;
    }

    /**
     * Runs synchronously, unlike addItems and listEnd. Resetting listEnded lets the next bind of
     * the last row request a page again.
     */
    public void clearData() {
        mediaModels.clear();
        list.clear();
        listEnded = false;
        notifyDataSetChangedWrapper();
    }

    /**
     * The listener is told before the adapter redraws, and it must be non-null here.
     */
    private void notifyDataSetChangedWrapper() {
        onItemClickListener.callBackNotifySetDataChanged();
        notifyDataSetChanged();
    }

    public void addItems(final List<MediaModel> data) {
        // The changes run on the RecyclerView's message queue, so they happen after the current
        // layout pass and in call order with listEnd.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mediaModels.addAll(data);

                // The list is rebuilt rather than appended to so that the marker stays last. For
                // example, 20 models plus the marker, followed by 10 more arriving, gives 30
                // models and one marker, 31 rows.
                list.clear();
                list.addAll(mediaModels);
                list.add(loadMore);

                notifyDataSetChangedWrapper();
            }
        });
    }

    public void listEnd() {
        // The flag changes at once while the marker removal is posted, so a bind of the last row
        // in between no longer asks for more.
        listEnded = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                list.remove(loadMore);
                notifyDataSetChangedWrapper();
            }
        });
    }

    /**
     * Removes the first entry equal to note from both lists, immediately and without posting;
     * nothing changes if it is absent.
     */
    public void deleteItem(MediaModel note) {
        mediaModels.remove(note);
        list.remove(note);
        onItemClickListener.callBackNotifySetDataChanged();
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 gets a document row; any other type gets the spinner row.
        if (viewType == 0) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_board_document_download_selection, parent, false);
            viewHolder = new DocFileViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_post_progress, parent, false);
            viewHolder = new ProgressViewHolder(rootView);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        Object object = getItem(position);
        if (object instanceof MediaModel) {
            return 0;
        } else if (object instanceof LoadMore) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            // Binding the final position while more pages may follow asks for the next page. With
            // 30 documents plus the marker, binding position 30 (the marker) triggers it. The same
            // position can be bound more than once, so the listener may be called several times
            // per page.
            if (!listEnded && position == getItemCount() - 1) {
                if (onItemClickListener != null) {
                    onItemClickListener.onShowLastItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder instanceof DocFileViewHolder) {
            DocFileViewHolder docFileViewHolder = (DocFileViewHolder) holder;
            docFileViewHolder.bind((MediaModel) getItem(position),
                    onItemClickListener, position);

        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder newsHolder = (ProgressViewHolder) holder;
            newsHolder.bind((LoadMore) getItem(position), position);
        }
    }

    /**
     * Row for one document. The same holder is rebound to different documents as rows scroll, so
     * every bind resets its texts and listeners.
     */
    class DocFileViewHolder extends RecyclerView.ViewHolder {
        public View viewRoot;
        @BindView(R.id.textViewName)
        public TextView textViewName;
        @BindView(R.id.textViewSize)
        public TextView textViewSize;
        @BindView(R.id.textViewAssignmentTime)
        public TextView textViewTime;
        @BindView(R.id.imageViewImage)
        public ImageView imageViewImage;
        @BindView(R.id.imageShare)
        public ImageView imageShare;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;
        @BindView(R.id.textViewDownloadOptions)
        public TextView textViewDownloadOptions;
        /**
         * Time of the last accepted share tap, in elapsedRealtime milliseconds, kept separately
         * for each holder.
         */
        private long mLastClickTime = 0;

        public DocFileViewHolder(View view) {
            super(view);

            viewRoot = view;
            ButterKnife.bind(this, view);
            // The selection checkbox is hidden in this list, but it is still passed to the
            // listener as the view argument.
            checkBox.setVisibility(View.GONE);
            textViewDownloadOptions.setVisibility(View.VISIBLE);

            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewName);
            refrenceWrapper.getFontTypeFace().setRobotoThinTypeFace(context, textViewSize, textViewTime, textViewDownloadOptions);
        }

        public void bind(final MediaModel mediaModel,
                         final OnItemClickListener onItemClickListener, final int position) {
            textViewName.setText(mediaModel.getOriginalMediaName());
            textViewSize.setText(mediaModel.getMediaSize());

            imageViewImage.setImageResource(AppConstants.getImageResourceFromDocumentType(mediaModel.getMediaType()));
            textViewTime.setText(TimeUtils.getBoardFilesTimeFormat(mediaModel.getCreatedAt(), context));
            imageShare.setVisibility(View.VISIBLE);

            // Three states decide the label and the tap action: a file is stored under this
            // document's download name, a download is in progress, or neither. In the first and
            // last states, a false status shows the deleted text instead.
            if (TempStorage.isDocDownloaded(AppConstants.getDownloadDocFileName(mediaModel, null))) {
                if (mediaModel.getStatus()) {
                    textViewDownloadOptions.setText(context.getString(R.string.tap_to_view));
                } else {
                    textViewDownloadOptions.setText(context.getString(R.string.doc_deleted_text));
                }

                viewRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checkbox goes in the view slot of the callback and the row root goes
                        // in the imageViewImage slot.
                        onItemClickListener.docOpen(mediaModel,
                                checkBox,
                                viewRoot,
                                position);
                    }
                });

                viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        onItemClickListener.onItemLongClick(mediaModel, viewRoot, viewRoot,
                                position);
                        return true;
                    }
                });

                imageShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TempStorage.isDocDownloaded(AppConstants.getDownloadDocFileName(mediaModel, null))) {
                            // Taps within one second of the last accepted tap are dropped. A tap
                            // at 5000 ms after one at 4400 ms is ignored, and the stored time
                            // stays 4400.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            AppConstants.shareOutsideApp(mediaModel, context);
                        } else {
                            // A share tap on a document that is not on the device starts a
                            // download tagged shareDoc instead.
                            onItemClickListener.docDownload(mediaModel, checkBox,
                                    viewRoot,
                                    position, "shareDoc");
                        }
                    }
                });

            } else {
                if (TempStorage.isDocDownloading(mediaModel)) {

                    // Zero percent shows the downloading text with an ellipsis; otherwise the
                    // percentage follows it, so 45 gives the downloading text, a space and 45%.
                    if (mediaModel.downloadedPercentage == 0) {
                        textViewDownloadOptions.setText(context.getString(R.string.downloading) + "...");
                    } else {
                        textViewDownloadOptions.setText(context.getString(R.string.downloading) + " " + mediaModel.downloadedPercentage + "%");
                    }

                    viewRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListener.docDownloading(mediaModel, checkBox,
                                    viewRoot,
                                    position);
                        }
                    });

                    viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onItemClickListener.onItemLongClick(mediaModel, viewRoot, viewRoot,
                                    position);
                            return true;
                        }
                    });
                } else {
                    if (mediaModel.getStatus()) {
                        textViewDownloadOptions.setText(context.getString(R.string.tap_to_download));
                    } else {
                        textViewDownloadOptions.setText(context.getString(R.string.doc_deleted_text));
                    }

                    viewRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListener.docDownload(mediaModel, checkBox,
                                    viewRoot,
                                    position, "taptodownload");
                        }
                    });

                    viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onItemClickListener.onItemLongClick(mediaModel, viewRoot, viewRoot,
                                    position);
                            return true;
                        }
                    });
                }

                // Works like the share listener in the downloaded branch. The stored-file check is
                // made at tap time because the download may finish after binding.
                imageShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TempStorage.isDocDownloaded(AppConstants.getDownloadDocFileName(mediaModel, null))) {

                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            AppConstants.shareOutsideApp(mediaModel, context);
                        } else {
                            onItemClickListener.docDownload(mediaModel, checkBox,
                                    viewRoot,
                                    position, "shareDoc");
                        }
                    }
                });
            }
        }

    }

    /**
     * Spinner row shown for the LoadMore marker.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        public View rootView;

        public ProgressViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Always shows the bar and hides the label, whatever marker or position is passed.
         */
        public void bind(LoadMore loadMore, int position) {
            textViewProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks from the adapter to its host: row taps and long presses in each download state,
     * the request for another page, and a notice before each full redraw caused by a data change.
     */
    public interface OnItemClickListener {
        void onItemClick(MediaModel mediaModel, View view, View imageViewImage, int position);

        void onItemLongClick(MediaModel mediaModel, View view, View imageViewImage, int position);

        void docDownloading(MediaModel mediaModel, View view, View imageViewImage, int position);

        void docOpen(MediaModel mediaModel, View view, View imageViewImage, int position);

        void docDownload(MediaModel mediaModel, View view, View imageViewImage, int position, String from);

        void onShowLastItem();

        void callBackNotifySetDataChanged();
    }
}
