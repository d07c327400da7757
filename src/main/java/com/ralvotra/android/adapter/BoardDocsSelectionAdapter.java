/*
 * Shows board documents for selection as one flat RecyclerView list with three kinds of row: a
 * board header, that board's media files, and an optional see-more row. The caller sets per-board
 * groups with setBoardFilesLoadMoreHashMap and appends later pages with addMediaFiles. Both keep
 * the media lists in an insertion-ordered map and call refreshList, which rebuilds the flat list
 * plus lookup maps from each row object back to its BoardFiles group; onBindViewHolder uses those
 * maps. Selection is kept in selectedFiles, and each bind draws the check box from it. Every
 * mutating method posts its work to the attached RecyclerView, so the adapter must be attached
 * before they are called, and each change ends with a full refresh that is also reported to the
 * listener.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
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

public class BoardDocsSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the font helpers applied to each holder's text views when the holder is created.
     */
    private RefrenceWrapper refrenceWrapper;
    /**
     * Rows in display order. Each element is a BoardModel header, a MediaModel file or a LoadMore
     * row, and getItemViewType tells them apart by class.
     */
    private List<Object> list;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private boolean isBoardAdmin;
    /**
     * Set in onAttachedToRecyclerView. Every public mutator posts through it, so it must be set
     * before any of them runs.
     */
    private RecyclerView recyclerView;
    /**
     * Maps each group to its media list in insertion order. refreshList rebuilds everything else
     * from this map, and addMediaFiles appends to the lists stored here.
     */
    private HashMap<BoardFiles, List<MediaModel>> boardFilesMediaModelHashMap;
    private HashMap<BoardFiles, List<MediaModel>> boardFilesMediaModelHashMapTemp;
    /**
     * This map and the next three are cleared and refilled by refreshList. They let
     * onBindViewHolder find the BoardFiles group behind a file row, a see-more row or a header.
     */
    private HashMap<MediaModel, BoardFiles> mediaModelBoardFilesHashMap;
    private HashMap<BoardFiles, LoadMore> boardFilesLoadMoreHashMap;
    private HashMap<LoadMore, BoardFiles> loadMoreBoardFilesHashMap;
    private HashMap<BoardModel, BoardFiles> boardModelBoardFilesHashMap;
    /**
     * The checked media files. Rows are checked by a contains lookup, so matching depends on
     * MediaModel equality.
     */
    private List<MediaModel> selectedFiles;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public BoardDocsSelectionAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.context = context;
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

    /**
     * Returns the live row list, not a copy; refreshList clears and refills this same object.
     */
    public List<Object> getList() {
        return list;
    }

    /**
     * Replaces the row list, but the next refreshList clears and rebuilds whichever list is set,
     * so rows placed here last only until then.
     */
    public void setList(List<Object> list) {
        this.list = list;
    }

    /**
     * Turns the spinner on a group's see-more row on or off. If the group has no see-more row,
     * because all its files are shown or it is not in the list, nothing changes and no refresh is
     * sent.
     */
    public void setMediaLoader(final BoardFiles boardFiles, final boolean isLoading) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LoadMore loadMore = boardFilesLoadMoreHashMap.get(boardFiles);
                if (loadMore != null) {
                    loadMore.setLoading(isLoading);
                    callBackNotifySetDataChanged();
                }
            }
        });
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /**
     * Posting puts the refresh after work already queued on the RecyclerView, including the posted
     * mutation that called it. The listener is told only after the adapter has been notified.
     */
    public void callBackNotifySetDataChanged() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                onItemClickListener.callBackNotifySetDataChanged();
            }
        });
    }

    /**
     * Replaces the selection rather than adding to it, so this leaves exactly one selected file.
     * The check marks are redrawn by the full refresh.
     */
    public void addSelectedMedia(final MediaModel mediaModel) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                selectedFiles.clear();
                selectedFiles.add(mediaModel);
                callBackNotifySetDataChanged();
            }
        });
    }

    /**
     * Whichever file is passed, the selection is empty once this runs.
     */
    public void removeSelection(final MediaModel mediaModel) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                selectedFiles.remove(mediaModel);
                selectedFiles.clear();
                callBackNotifySetDataChanged();
            }
        });
    }

    public void clearSelection() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                selectedFiles.clear();
                callBackNotifySetDataChanged();
            }
        });
    }

    /**
     * Returns the live list. It changes only when the posted selection tasks run, so a read right
     * after addSelectedMedia may not yet include the new file.
     */
    public List<MediaModel> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Reverses the caller's list in place before posting, so the caller also sees it reversed, and
     * groups display in the opposite order to how they arrive: groups A, B, C show as C, B, A.
     * Earlier groups are dropped first.
     */
    public void setBoardFilesLoadMoreHashMap(final List<BoardFiles> boardFiles) {
        Collections.reverse(boardFiles);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                boardFilesMediaModelHashMap.clear();
                for (BoardFiles file : boardFiles) {
                    boardFilesMediaModelHashMap.put(file, file.getMedia());
                }
                refreshList();
                callBackNotifySetDataChanged();
            }
        });
    }

    // Rebuilds the flat item list: a board header, its media files and, if more exist, a "see more" row
    private void refreshList() {
        // The four lookup maps are cleared along with the list, so no row keeps a mapping to a
        // group that is no longer shown.
        list.clear();
        mediaModelBoardFilesHashMap.clear();
        boardFilesLoadMoreHashMap.clear();
        loadMoreBoardFilesHashMap.clear();
        boardModelBoardFilesHashMap.clear();
        // Iteration follows insertion order, so board groups follow the order in which they were
        // set. Boards with an empty media list are skipped entirely, header included.
        for (Map.Entry<BoardFiles, List<MediaModel>> boardFilesListEntry : boardFilesMediaModelHashMap.entrySet()) {
            System.out.println(boardFilesListEntry.getKey() + " = " + boardFilesListEntry.getValue());
            List<MediaModel> mediaModelList = boardFilesListEntry.getValue();
            if (!mediaModelList.isEmpty()) {
                BoardFiles boardFiles = boardFilesListEntry.getKey();
                // The header row is the BoardModel object itself; onBindViewHolder maps it back to
                // its group through boardModelBoardFilesHashMap.
                list.add(boardFiles.getBoard());
                list.addAll(mediaModelList);
                boardModelBoardFilesHashMap.put(boardFiles.getBoard(), boardFiles);

                // Adds a see-more row only while fewer files are loaded than the group's total.
                // With 10 of 25 loaded the row is added; once addMediaFiles brings the list to 25,
                // the next refresh leaves it out.
                if (mediaModelList.size() < boardFiles.getTotalMediaCount()) {
                    // Each refresh creates a new LoadMore object, so a loading state set by
                    // setMediaLoader on the previous object is not carried over.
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
     * Appends a fetched page to a group that is already shown. A null or empty page, or a group
     * missing from the map, is ignored with no refresh, and any loader set by setMediaLoader stays
     * as it was.
     */
    public void addMediaFiles(final List<MediaModel> newMediaModels, final BoardFiles boardFiles) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (newMediaModels != null && !newMediaModels.isEmpty()) {
                    List<MediaModel> mediaModelList = boardFilesMediaModelHashMap.get(boardFiles);
                    if (mediaModelList != null) {
                        mediaModelList.addAll(newMediaModels);
                        refreshList();
                        callBackNotifySetDataChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // View types match getItemViewType: 0 is a file row, 1 a header, and anything else a
        // see-more row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_document_selection, parent, false);
            viewHolder = new MediaFileViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_document_selection_header, parent, false);
            viewHolder = new BoardHeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_document_selection_see_more, parent, false);
            viewHolder = new LoadMoreViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Rows are classified only by the class of the row object.
        Object object = getItem(position);
        if (object instanceof MediaModel) {
            return 0;
        } else if (object instanceof BoardModel) {
            return 1;
        } else if (object instanceof LoadMore) {
            return 2;
        }
        return 0;
    }

    private Object getItem(int position) {
        return list.get(position);
    }

    private Object getBoardFileFromMedia(int position) {
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // File and see-more holders get the row object plus the BoardFiles group looked up in the
        // maps refreshList built. The header holder gets only the group and reads the board from
        // it.
        if (holder instanceof MediaFileViewHolder) {
            ((MediaFileViewHolder) holder).bind((MediaModel) getItem(position), mediaModelBoardFilesHashMap.get(getItem(position)), onItemClickListener, position);
        } else if (holder instanceof BoardHeaderViewHolder) {
            ((BoardHeaderViewHolder) holder).bind(boardModelBoardFilesHashMap.get((BoardModel) getItem(position)), onItemClickListener, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bind((LoadMore) getItem(position), loadMoreBoardFilesHashMap.get(getItem(position)), onItemClickListener, position);
        }
    }

    /**
     * An inner class, so creating and binding a header can use the adapter's refrenceWrapper and
     * context.
     */
    class BoardHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        public View rootView;

        public BoardHeaderViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);

            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewTitle);
        }

        public void bind(BoardFiles boardFiles, OnItemClickListener onItemClickListener, int position) {
            // Builds the text "N T" from board name N and formatted count T. The count style
            // covers T to the end, and bold covers everything before it. indexOf takes the first
            // match, so a name that contains T would move the split into the name.
            String text = boardFiles.getBoard().getName() + " " + String.format(context.getString(R.string.total_document), boardFiles.getTotalMediaCount());
            String highlight = String.format(context.getString(R.string.total_document), boardFiles.getTotalMediaCount());
            SpannableString sp1 = new SpannableString(text);
            sp1.setSpan(new RelativeSizeSpan(0.8f), text.indexOf(highlight), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.like_view_comment)), text.indexOf(highlight), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp1.setSpan(new StyleSpan(Typeface.NORMAL), text.indexOf(highlight), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp1.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf(highlight), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewTitle.setText(sp1);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public View rootView;
        /**
         * Taken from the item view; inside this holder it shadows the adapter's context field.
         */
        private Context context;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.context = itemView.getContext();
            ButterKnife.bind(this, rootView);

            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewProgress);
        }

        public void bind(LoadMore loadMore, final BoardFiles boardFiles, final OnItemClickListener onItemClickListener, final int position) {
            // While loading, the spinner replaces the label. The text is still set so it is ready
            // when loading ends.
            if (loadMore.isLoading()) {
                progressBar.setVisibility(View.VISIBLE);
                textViewProgress.setVisibility(View.GONE);
                textViewProgress.setText(loadMore.getText());
            } else {
                progressBar.setVisibility(View.GONE);
                textViewProgress.setVisibility(View.VISIBLE);
                textViewProgress.setText(loadMore.getText());
            }
            // A new listener is set on every bind, so a click reports the group of the row now
            // shown, not one left from an earlier recycled position.
            textViewProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onSeeMore(boardFiles, textViewProgress, v);
                }
            });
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
            ButterKnife.bind(this, itemView);

            // The name uses the medium face and both size and time the thin face, applied once
            // when the holder is created, not on each bind.
            refrenceWrapper.getFontTypeFace().setRobotoMediumTypeFace(context, textViewName);
            refrenceWrapper.getFontTypeFace().setRobotoThinTypeFace(context, textViewSize, textViewTime);
        }

        public void bind(final MediaModel mediaModel, final BoardFiles boardFiles, final OnItemClickListener onItemClickListener, final int position) {
            textViewName.setText(mediaModel.getOriginalMediaName());
            textViewSize.setText(mediaModel.getMediaSize());
            imageViewImage.setImageResource(AppConstants.getImageResourceFromDocumentType(mediaModel.getMediaType()));
            textViewTime.setText(TimeUtils.getBoardFilesTimeFormat(mediaModel.getCreatedAt(), context));
            // Tapping the row flips the box in code. setChecked does not fire the box's click
            // listener, so only one callback runs per tap.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        onItemClickListener.onUnSelected(mediaModel, boardFiles, checkBox, viewRoot);
                    } else {
                        checkBox.setChecked(true);
                        onItemClickListener.onSelected(mediaModel, boardFiles, checkBox, viewRoot);
                    }
                }
            });
            // By the time this runs, the tap has already flipped the box, so its new state decides
            // which callback fires.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        onItemClickListener.onSelected(mediaModel, boardFiles, checkBox, viewRoot);
                    } else {
                        onItemClickListener.onUnSelected(mediaModel, boardFiles, checkBox, viewRoot);
                    }
                }
            });

            // Runs after the listeners are set, and the check state comes only from selectedFiles.
            // Recycled rows are therefore reset, and a tap the host does not follow with a
            // selection change is undone at the next refresh.
            if (selectedFiles.contains(mediaModel)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * onSelected and onUnSelected pass the file, its group, the check box and the row.
     * callBackNotifySetDataChanged is called after every posted refresh.
     */
    public interface OnItemClickListener {
        void onSelected(MediaModel mediaModel, BoardFiles boardFiles, View view, View viewRoot);

        void onUnSelected(MediaModel mediaModel, BoardFiles boardFiles, View view, View viewRoot);

        void onItemClick(BoardMemberModel boardMemberModel, View viewRoot, View view, int position);

        void onSeeMore(BoardFiles boardFiles, View view, View viewRoot);

        void callBackNotifySetDataChanged();
    }

    public interface OnShowLastItemListener {
        void onShowLastItem();
    }
}
