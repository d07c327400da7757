/*
 * Builds a single-selection list of documents for a RecyclerView, grouped by board and with the
 * search term highlighted. Callers pass in per-board file groups, which are stored in an
 * insertion-ordered map. refreshList flattens them into one row list of board headers, media rows
 * and optional see-more rows, and fills side maps that let each row find its owning group during
 * binding. Every change to data, selection or loading state ends in callBackNotifySetDataChanged,
 * which redraws all rows and tells the listener.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.BoardFiles;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.LoadMore;
import com.ralvotra.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BoardDocsSelectionSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives click, selection and see-more events and is also called after each full refresh, so
     * it must be non-null.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Set only when the adapter is attached; listEnd posts through it, so calling listEnd before
     * attachment fails on a null view.
     */
    private RecyclerView recyclerView;
    /**
     * Becomes true only through listEnd and is never reset here, not even by clearData.
     */
    private boolean listEnded;
    private Context context;
    private boolean isBoardAdmin;
    private RefrenceWrapper refrenceWrapper;
    /**
     * Held only for callers; nothing in the adapter reads it.
     */
    private boolean isGettingResults;
    /**
     * Set only by setBoardFilesLoadMoreHashMapSearch and read by every media row bind, so it must
     * be set before media rows are bound.
     */
    private String searchText;

    public BoardDocsSelectionSearchAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        // The source map is a LinkedHashMap so refreshList walks the groups in insertion order;
        // the other maps are only lookups.
        boardFilesMediaModelHashMap = new LinkedHashMap<>();
        boardFilesMediaModelHashMapTemp = new HashMap<>();
        mediaModelBoardFilesHashMap = new HashMap<>();
        boardFilesLoadMoreHashMap = new HashMap<>();
        loadMoreBoardFilesHashMap = new HashMap<>();
        boardModelBoardFilesHashMap = new HashMap<>();
        selectedFiles = new ArrayList<>();
        list = new ArrayList<>();
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for listEnd, which posts its refresh to this view's message queue.
        this.recyclerView = recyclerView;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public boolean isGettingResults() {
        return isGettingResults;
    }

    public void setGettingResults(boolean gettingResults) {
        isGettingResults = gettingResults;
    }

    public boolean isListEnded() {
        return listEnded;
    }

    public void listEnd() {
        listEnded = true;
        // Posting runs the full refresh on a later turn of the view's message queue rather than
        // inside the caller.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                callBackNotifySetDataChanged();
            }
        });
    }

    /**
     * Empties the rows and the row lookup maps, then refreshes. The source map and the selection
     * stay as they are, so the next refreshList rebuilds rows from the groups still stored.
     */
    public void clearData() {
        list.clear();
        mediaModelBoardFilesHashMap.clear();
        boardModelBoardFilesHashMap.clear();
        boardFilesLoadMoreHashMap.clear();
        loadMoreBoardFilesHashMap.clear();
        callBackNotifySetDataChanged();
    }

    /**
     * Single refresh path: rebinds every row, then calls the listener's callback of the same name.
     */
    public void callBackNotifySetDataChanged() {
        notifyDataSetChanged();
        onItemClickListener.callBackNotifySetDataChanged();
    }

    /**
     * Returns the live row list, not a copy.
     */
    public List<Object> getList() {
        return list;
    }

    /**
     * Replaces the row list without rebuilding the lookup maps, which still describe the rows from
     * the last refreshList.
     */
    public void setList(List<Object> list) {
        this.list = list;
    }

    private List<Object> list;

    /**
     * Main store: each group maps to its currently loaded media, kept in insertion order.
     */
    private HashMap<BoardFiles, List<MediaModel>> boardFilesMediaModelHashMap;
    private HashMap<BoardFiles, List<MediaModel>> boardFilesMediaModelHashMapTemp;
    /**
     * Reverse lookups filled by refreshList so onBindViewHolder can give each media, header or
     * see-more row its BoardFiles; they rely on the model classes' equals and hashCode.
     */
    private HashMap<MediaModel, BoardFiles> mediaModelBoardFilesHashMap;
    private HashMap<BoardFiles, LoadMore> boardFilesLoadMoreHashMap;
    private HashMap<LoadMore, BoardFiles> loadMoreBoardFilesHashMap;
    private HashMap<BoardModel, BoardFiles> boardModelBoardFilesHashMap;

    /**
     * Switches the spinner state of a group's see-more row and refreshes. Nothing happens when the
     * group has no see-more row, which is the case once all its media are loaded or when it has no
     * media.
     */
    public void setMediaLoader(BoardFiles boardFiles, boolean isLoading) {
        LoadMore loadMore = boardFilesLoadMoreHashMap.get(boardFiles);

        if (loadMore != null) {
            loadMore.setLoading(isLoading);
            callBackNotifySetDataChanged();
        }
    }


    /**
     * Holds at most one entry, because addSelectedMedia empties the list before adding.
     */
    private List<MediaModel> selectedFiles;

    public void addSelectedMedia(MediaModel mediaModel) {
        selectedFiles.clear();
        selectedFiles.add(mediaModel);
        callBackNotifySetDataChanged();
    }

    public void removeSelection(MediaModel mediaModel) {
        selectedFiles.remove(mediaModel);
        selectedFiles.clear();
        callBackNotifySetDataChanged();
    }

    public void clearSelection() {
        selectedFiles.clear();
        callBackNotifySetDataChanged();
    }

    public List<MediaModel> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Reverses the caller's list in place, then stores the groups in that order, so the last group
     * passed is shown first. Example: A, B, C are inserted as C, B, A, and C's header becomes row
     * 0.
     */
    public void setBoardFilesLoadMoreHashMap(List<BoardFiles> boardFiles) {
        Collections.reverse(boardFiles);
        boardFilesMediaModelHashMap.clear();
        for (BoardFiles boardFiles1 : boardFiles) {
            boardFilesMediaModelHashMap.put(boardFiles1, boardFiles1.getMedia());
        }
        refreshList();
        callBackNotifySetDataChanged();
    }
    /**
     * Stores the search term, builds the rows, then empties the source map. The rows remain
     * because refreshList has already run. A later addMediaFiles for these groups finds no entry
     * and changes nothing, while setMediaLoader still works through the see-more lookup.
     */
    public void setBoardFilesLoadMoreHashMapSearch(List<BoardFiles> boardFiles, String t) {
        searchText=t;
        setBoardFilesLoadMoreHashMap(boardFiles);
        boardFilesMediaModelHashMap.clear();

    }

    /**
     * Board order follows the order in which the boards were set.
     */
    private void refreshList() {
        // Rebuilds everything derived from the source map, so all four lookup maps are cleared
        // together with the rows.
        list.clear();
        mediaModelBoardFilesHashMap.clear();
        boardFilesLoadMoreHashMap.clear();
        loadMoreBoardFilesHashMap.clear();
        boardModelBoardFilesHashMap.clear();
        for (Map.Entry<BoardFiles, List<MediaModel>> entry : boardFilesMediaModelHashMap.entrySet()) {
            System.out.println(entry.getKey() + " = " + entry.getValue());
            List<MediaModel> mediaModelList = entry.getValue();

            // Groups with no loaded media produce no rows, not even a header.
            if (!mediaModelList.isEmpty()) {
                BoardFiles boardFiles = entry.getKey();
                // Rows per group are the header, its media in order, then a see-more row if more
                // exist. Example: 3 loaded out of 10 total gives 5 rows.
                list.add(boardFiles.getBoard());

                list.addAll(mediaModelList);

                boardModelBoardFilesHashMap.put(boardFiles.getBoard(), boardFiles);

                if (mediaModelList.size() < boardFiles.getTotalMediaCount()) {
                    // A new LoadMore is created on each rebuild, so a loading flag set on the
                    // previous object does not carry over.
                    LoadMore loadMore = new LoadMore(context.getString(R.string.see_more));
                    list.add(loadMore);
                    boardFilesLoadMoreHashMap.put(boardFiles, loadMore);
                    loadMoreBoardFilesHashMap.put(loadMore, boardFiles);
                }

                for (MediaModel mediaModel : mediaModelList) {
                    mediaModelBoardFilesHashMap.put(mediaModel, boardFiles);
                }
            }
        }
    }

    /**
     * Appends a page to a stored group and rebuilds all rows. Null or empty pages, and groups not
     * found in the source map by equality, are ignored.
     */
    public void addMediaFiles(List<MediaModel> mediaModels, BoardFiles boardFiles) {
        if (mediaModels != null && !mediaModels.isEmpty()) {
            List<MediaModel> tempList = boardFilesMediaModelHashMap.get(boardFiles);
            if (tempList != null) {
                tempList.addAll(mediaModels);
                refreshList();
                callBackNotifySetDataChanged();
            }
        }
    }

    /**
     * The adapter toggles check boxes but never updates selectedFiles from a click; it only
     * reports clicks through these callbacks.
     */
    public interface OnItemClickListener {
        void onItemClick(BoardMemberModel boardMemberModel, View view, View rootView, int position);

        void onUnSelected(MediaModel mediaModel, BoardFiles boardFiles, View checkBox, View rootView);

        void onSelected(MediaModel mediaModel, BoardFiles boardFiles, View checkBox, View rootView);

        void onSeeMore(BoardFiles boardFiles, View textViewProgress, View view);

        void callBackNotifySetDataChanged();
    }

    public interface OnShowLastItemListener {
        void onShowLastItem();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 is media, 1 is a board header, and any other
        // value is a see-more row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_document_selection, parent, false);
            return new MediaFileViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_document_selection_header, parent, false);
            return new BoardHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_document_selection_see_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The type follows the row object's class; objects of any other class fall back to the
        // media type.
        Object object = getItem(position);
        if (object instanceof MediaModel) {
            return 0;
        } else if (object instanceof BoardModel) {
            return 1;
        } else if (object instanceof LoadMore) {
            return 2;
        } else {
            return 0;
        }
    }

    private Object getItem(int position) {
        return list.get(position);
    }

    private Object getBoardFileFromMedia(int position) {
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Media and see-more rows get their owning group from the matching lookup map; headers get
        // only the group, from which they read the board name and total count.
        if (holder instanceof MediaFileViewHolder) {
            ((MediaFileViewHolder) holder).bind((MediaModel) getItem(position), mediaModelBoardFilesHashMap.get(getItem(position)), searchText, onItemClickListener, position);
        } else if (holder instanceof BoardHeaderViewHolder) {
            ((BoardHeaderViewHolder) holder).bind(boardModelBoardFilesHashMap.get((BoardModel) getItem(position)), onItemClickListener, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bind((LoadMore) getItem(position), loadMoreBoardFilesHashMap.get(getItem(position)), onItemClickListener, position);
        }
    }

    class MediaFileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewName)
        public TextView textViewName;
        @BindView(R.id.textViewSize)
        public TextView textViewSize;
        @BindView(R.id.textViewAssignmentTime)
        public TextView textViewTime;
        @BindView(R.id.imageViewImage)
        public ImageView imageViewImage;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public View viewRoot;

        public MediaFileViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            // Binding must come before the font calls, since the view fields are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewName);
            refrenceWrapper.getFontTypeFace().setRobotoThinTypeFace(context, textViewSize, textViewTime);

        }

        public void bind(MediaModel mediaModel, BoardFiles boardFiles, String searchText, OnItemClickListener onItemClickListener, int position) {
            // Lower-cased once so matching ignores case; this call is outside the try, so
            // searchText must be non-null.
            String search= searchText.toLowerCase();
            // A tap anywhere on the row toggles the box by hand and reports the new state.
            // setChecked does not fire the click listener below, so each tap is reported once.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        onItemClickListener.onUnSelected(mediaModel, boardFiles, checkBox, viewRoot);
                    } else {
                        checkBox.setChecked(true);
                        onItemClickListener.onSelected(mediaModel, boardFiles, checkBox, viewRoot);
                    }
                }
            });
            // A direct tap on the box has already toggled it when onClick runs, so the state read
            // here is the new state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        onItemClickListener.onSelected(mediaModel, boardFiles, checkBox, viewRoot);
                    } else {
                        onItemClickListener.onUnSelected(mediaModel, boardFiles, checkBox, viewRoot);
                    }
                }
            });
            // The check state is reset on every bind because holders are reused for other rows.
            if (selectedFiles.contains(mediaModel)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            try {
                // Example: for the name Report.pdf and the search rep, start is 0 and end is 3, so
                // the first three characters turn blue. With no match, indexOf returns -1, setSpan
                // rejects the negative start, and the catch shows the plain name.
                int startIndex = mediaModel.getOriginalMediaName().toLowerCase().indexOf(search);// Start index

                int endIndex = search.length()+startIndex; // End index

                SpannableString spannableString = new SpannableString(mediaModel.getOriginalMediaName());

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_color)); // Set text color

                spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the resulting Spannable to your TextView
                textViewName.setText(spannableString);


            } catch (Exception e) {
                textViewName.setText(mediaModel.getOriginalMediaName());
                e.printStackTrace();
            }

            textViewSize.setText(mediaModel.getMediaSize());
            imageViewImage.setImageResource(AppConstants.getImageResourceFromDocumentType(mediaModel.getMediaType()));
            textViewTime.setText(TimeUtils.getBoardFilesTimeFormat(mediaModel.getCreatedAt(), context));
        }
    }

    class BoardHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;

        public View rootView;

        public BoardHeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewTitle);
        }

        public void bind(BoardFiles boardFiles, OnItemClickListener onItemClickListener, int position) {
            // The title is the board name, a space, then the formatted total-document text. The
            // same text is formatted again as subtitle so its position inside the title can be
            // found.
            String title = boardFiles.getBoard().getName() + " " + String.format(context.getString(R.string.total_document), boardFiles.getTotalMediaCount());

            String subtitle = String.format(context.getString(R.string.total_document), boardFiles.getTotalMediaCount());
            SpannableString spannableString = new SpannableString(title);
            // From the subtitle's start onward the text is 0.8 times the size, in the
            // like_view_comment color and normal style, while the name before it is bold. indexOf
            // takes the first occurrence, so a board name containing the same text would move this
            // split.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), title.indexOf(subtitle), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.like_view_comment)), title.indexOf(subtitle), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), title.indexOf(subtitle), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, title.indexOf(subtitle), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewTitle.setText(spannableString);
        }
    }

    /**
     * See-more row for one group; it shows either a spinner or its label, depending on the
     * LoadMore loading flag.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        @BindView(R.id.progressBar)
        public ProgressBar progressBar;

        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;
        /**
         * Shadows the adapter's context with the row view's own context, which this holder uses
         * for its font.
         */
        private Context context;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewProgress);
        }

        public void bind(LoadMore loadMore, BoardFiles boardFiles, OnItemClickListener onItemClickListener, int position) {
            // Visibility is set in both branches because holders are reused, and the text is set
            // either way so it is ready when the spinner hides.
            if (loadMore.isLoading()) {
                progressBar.setVisibility(View.VISIBLE);
                textViewProgress.setVisibility(View.GONE);
                textViewProgress.setText(loadMore.getText());
            } else {
                progressBar.setVisibility(View.GONE);
                textViewProgress.setVisibility(View.VISIBLE);
                textViewProgress.setText(loadMore.getText());
            }
            // Only the label is clickable, and it is gone while loading, so a second tap cannot
            // arrive until the flag clears.
            textViewProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onSeeMore(boardFiles, textViewProgress, view);
                }
            });
        }
    }
}
