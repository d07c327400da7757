/*
 * Feeds a RecyclerView with file search results followed by a loading footer, and asks the
 * listener for more results when the last row is bound. Results accumulate in mediaModels, and
 * addItems rebuilds list as every model plus one LoadMore; listEnd removes that footer once no
 * more pages exist. Row types map a MediaModel to a document row and a LoadMore to a progress row.
 * Both addItems and listEnd post their changes through the attached RecyclerView, so the adapter
 * must be attached before either is called.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.LoadMore;
import com.ralvotra.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BoardFileSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Single footer marker; list.remove depends on this same instance being the one added.
     */
    private LoadMore loadMore;
    /**
     * Displayed rows: the models in arrival order, then at most one loadMore.
     */
    private List<Object> list;
    /**
     * All results received since the last clearData; list is rebuilt from it.
     */
    private List<MediaModel> mediaModels;
    private OnItemClickListener onItemClickListener;
    private boolean listEnded;

    /**
     * True before the first addItems and right after clearData, but an empty page still leaves the
     * footer, giving size 1.
     */
    public boolean isEmpty() {
        return list.isEmpty();
    }

    private RecyclerView recyclerView;

    private String searchKeywords;
    private Context context;
    private boolean isGettingResults;

    public BoardFileSearchListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        mediaModels = new ArrayList<>();
        list = new ArrayList<>();
        loadMore = new LoadMore("");
        this.onItemClickListener = onItemClickListener;
    }


    public boolean isGettingResults() {
        return isGettingResults;
    }

    public void setGettingResults(boolean gettingResults) {
        isGettingResults = gettingResults;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Needed by post() in addItems and listEnd; null until the adapter is attached.
        this.recyclerView = recyclerView;
    }

    public boolean isListEnded() {
        return listEnded;
    }

    /**
     * Runs at once, not posted, so an addItems runnable still queued will add its page after this
     * clear.
     */
    public void clearData() {
        mediaModels.clear();
        list.clear();
        listEnded = false;
        notifyDataSetChangedWrapper();
    }

    private void notifyDataSetChangedWrapper() {
        onItemClickListener.callBackNotifySetDataChanged();
        notifyDataSetChanged();
    }

    public void addItems(final List<MediaModel> mediaModels,
                         String searchKeyword) {
        // Stored at once and used for highlighting in every later bind, including rows from
        // earlier pages.
        searchKeywords = searchKeyword;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                BoardFileSearchListAdapter.this.mediaModels.addAll(mediaModels);
                // Rebuilding from the accumulated models drops the old footer so exactly one
                // footer ends the list: with 20 models and a 10-item page, list goes from 21 rows
                // to 31.
                list.clear();
                list.addAll(BoardFileSearchListAdapter.this.mediaModels);
                list.add(loadMore);
                notifyDataSetChangedWrapper();
            }
        });
    }

    public void listEnd() {
        // Set before the posted removal, so a bind of the last row in between no longer triggers
        // onShowLastItem.
        listEnded = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                list.remove(loadMore);
                notifyDataSetChangedWrapper();
            }
        });
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 inflates a document row, and every other type inflates the progress footer.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_board_document_selection, parent, false);
            return new DocFileViewHolder(v);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post_progress, parent, false);
            return new ProgressViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // A MediaModel gives 0, the LoadMore footer gives 1, and any other object falls back to 0.
        Object object = getItem(position);
        if (object instanceof MediaModel) {
            return 0;
        } else if (object instanceof LoadMore) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {

        try {
            // Binding the final row, normally the footer, is the paging signal: with 31 rows,
            // binding position 30 calls onShowLastItem unless listEnd has run. Exceptions from the
            // listener are printed and the bind carries on.
            if (!listEnded && position == getItemCount() - 1) {
                if (onItemClickListener != null) {
                    onItemClickListener.onShowLastItem();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder instanceof DocFileViewHolder) {
            ((DocFileViewHolder) holder)
                    .bind((MediaModel) getItem(position), searchKeywords, onItemClickListener, position);
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).bind((LoadMore) getItem(position), position);
        }
    }


    class ProgressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBar)
        public ProgressBar progressBar;

        @BindView(R.id.textViewProgress)
        public TextView textViewProgress;

        public View rootView;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows only the spinner; the text line stays hidden.
         */
        public void bind(LoadMore loadMore, int position) {
            textViewProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    class DocFileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewAssignmentTime)
        public TextView textViewTime;
        @BindView(R.id.imageViewImage)
        public ImageView imageViewImage;
        @BindView(R.id.textViewName)
        public TextView textViewName;

        @BindView(R.id.textViewSize)
        public TextView textViewSize;

        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public View viewRoot;

        public DocFileViewHolder(@NonNull View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, itemView);

            // Hidden for every row in this adapter, but still handed to onItemClick as its view
            // argument.
            checkBox.setVisibility(View.GONE);

        }

        public void bind(final MediaModel mediaModel,
                         String searchKeyword,
                         final OnItemClickListener onItemClickListener,
                         final int position) {

            // Highlights the search keyword in the name; falls back to plain text if it can't be spanned
            try {
                String name = mediaModel.getOriginalMediaName();
                // Matching is case-sensitive and only the first occurrence is colored, so the name
                // report.pdf with keyword port gives start 2 and end 6. If the keyword is absent,
                // start is -1 and setSpan throws; a null keyword also throws, and both cases use
                // the plain-text fallback.
                int start = name.indexOf(searchKeyword);
                int end = start + searchKeyword.length();
                SpannableString spannableString = new SpannableString(mediaModel.getOriginalMediaName());
                spannableString.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(context, R.color.blue_color)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewName.setText(spannableString);

            } catch (Exception e) {
                textViewName.setText(mediaModel.getOriginalMediaName());
                e.printStackTrace();
            }

            textViewSize.setText(mediaModel.getMediaSize());
            imageViewImage.setImageResource(
                    AppConstants.getImageResourceFromDocumentType(mediaModel.getMediaType()));

            textViewTime.setText(TimeUtils.getBoardFilesTimeFormat(mediaModel.getCreatedAt(), context));
            // position is captured when the row is bound, so the click reports the position from
            // the row's last bind.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemClickListener.onItemClick(mediaModel, checkBox, viewRoot, position);
                }
            });
        }
    }

    /**
     * Callbacks the adapter makes to its owner: row clicks, a notice before each full refresh, and
     * a request for more results when the last row is bound.
     */
    public interface OnItemClickListener {

        void onItemClick(MediaModel mediaModel,
                         View v, View viewRoot,
                         int position);


        void onItemLongClick(MediaModel mediaModel,
                             View v, View viewRoot,
                             int position);

        void callBackNotifySetDataChanged();

        void onShowLastItem();
    }
}
