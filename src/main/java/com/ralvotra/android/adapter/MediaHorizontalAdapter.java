/*
 * Supplies a RecyclerView with one media item view per MediaModel in the given list. The
 * constructor reads the screen's pixel height and width once. Each new holder is handed an int of
 * a quarter of that height, and binding passes the model, the shared click listener and the
 * position to MediaHorizontalViewHolder.bind.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.adapter.viewholder.MediaHorizontalViewHolder;
import com.ralvotra.android.rest.Response.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MediaHorizontalAdapter extends RecyclerView.Adapter<MediaHorizontalViewHolder> {

    private final MediaHorizontalViewHolder.OnItemClickListener listener;

    /**
     * The constructor replaces this empty list with its argument, and getItemCount and
     * onBindViewHolder read that list directly.
     */
    private List<MediaModel> mediaModels = new ArrayList<>();
    private Context context;

    private int width, height;

    public MediaHorizontalAdapter(Context context, MediaHorizontalViewHolder.OnItemClickListener listener, List<MediaModel> mediaModels) {
        this.listener = listener;
        this.mediaModels = mediaModels;
        this.context = context;

        // The pixel sizes are read only once, so holders created after a rotation still get the
        // height from construction time.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    @NonNull
    @Override
    public MediaHorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's own layout params are not applied.
        // The cast truncates the size: a 1918 px screen gives 479.5, passed as 479.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_images_item, null);
        // item height is a quarter of the screen height
        return new MediaHorizontalViewHolder(view, (int) (height * .25));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHorizontalViewHolder holder, int position) {
        // The model is read by index with no bounds check; RecyclerView passes positions below
        // getItemCount.
        holder.bind(mediaModels.get(position), listener, position);
    }

    @Override
    public int getItemCount() {
        return mediaModels.size();
    }
}
