/*
 * Lays out one media item in a horizontal strip. The constructor binds the child views and stores
 * a fixed row height. bind picks the image/video layout or the document layout by media type,
 * sizes the root view from that height, and routes cancel taps to the listener along with the
 * item's position.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.MediaModel;

public class MediaHorizontalViewHolder extends RecyclerView.ViewHolder {
    public View viewRoot;

    @BindView(R.id.imageViewImage)
    public ImageView image;
    @BindView(R.id.imageViewCancel)
    public ImageView cancel;
    @BindView(R.id.imageViewPlay)
    public ImageView play;

    @BindView(R.id.docLayout)
    public View docLayout;
    @BindView(R.id.imageVideoLayout)
    public View imageVideoLayout;
    @BindView(R.id.textViewDocName)
    public TextView textViewDocName;
    @BindView(R.id.textViewDocSize)
    public TextView textViewDocSize;
    @BindView(R.id.imageViewDocType)
    public ImageView imageViewDocType;

    @BindView(R.id.progressBarDocument)
    public ProgressBar progressBarDocument;

    /**
     * Row height in pixels, fixed per holder; every tile width is derived from it.
     */
    public int height;

    public Context context;

    public MediaHorizontalViewHolder(View itemView, int height) {
        super(itemView);
        viewRoot = itemView;
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        this.height = height;
        // Cancel starts hidden; bind wires its click handler but never changes its visibility.
        cancel.setVisibility(View.INVISIBLE);
    }

    public void bind(final MediaModel model, final OnItemClickListener<MediaModel> listener, final int position) {
        LinearLayout.LayoutParams layoutParams;
        if (model.getMediaType().equals("Image") || model.getMediaType().equals("Video")) {
            docLayout.setVisibility(View.GONE);
            imageVideoLayout.setVisibility(View.VISIBLE);

            // Width-to-height ratio, clamped to the range 0.7 to 1.5 so very wide or very tall
            // media keep a bounded tile. Example: 1920x1080 gives 1.78, which clamps to 1.5, so
            // with height 200 the tile is 300 wide. A zero height with a nonzero width gives
            // Infinity, which also clamps to 1.5.
            float widthRatio = (float) model.getWidth() / model.getHeight();

            // Handle vertical images
            float MAX_ASPECT_RATIO = 1.5f;
            if (widthRatio > MAX_ASPECT_RATIO)
                widthRatio = MAX_ASPECT_RATIO;
            else{
                float MIN_ASPECT_RATIO = 0.7f;
                if (widthRatio < MIN_ASPECT_RATIO)
                    widthRatio = MIN_ASPECT_RATIO;
            }

            int width = (int) (height * widthRatio);

            layoutParams = new LinearLayout.LayoutParams(width, height);
            viewRoot.setLayoutParams(layoutParams);

            viewRoot.getLayoutParams().height = height;
            viewRoot.getLayoutParams().width = width;
            // Glide loading is posted to the root view, so it runs on the UI thread after bind
            // returns, once the new layout params are set.
            viewRoot.post(new Runnable() {
                @Override
                public void run() {
                    // Images load the full media path with a placeholder and hide the play icon;
                    // videos load the thumbnail path and show the play icon.
                    if (model.getMediaType().equals("Image")) {
                        Glide.with(context)
                                .load(model.getMediaPath())
                                .placeholder(R.drawable.default_pic)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image);
                        play.setVisibility(View.GONE);
                    } else {
                        Glide.with(context)
                                .load(model.getThumbnailPath())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image);
                        play.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            if (model.getMediaType().equals("Audio")) {
                imageVideoLayout.setVisibility(View.GONE);
                docLayout.setVisibility(View.VISIBLE);
                // Audio and document tiles are three quarters as wide as the row is tall, for
                // example 150 px wide for a height of 200.
                layoutParams = new LinearLayout.LayoutParams((int) (0.75 * height), height);
                viewRoot.setLayoutParams(layoutParams);
                // Shows "audio" plus the extension, so clip.mp3 becomes audio.mp3. A name without
                // a dot shows just "audio".
                textViewDocName.setText("audio" + (model.getOriginalMediaName().lastIndexOf(".") < 0 ? "" : model.getOriginalMediaName().substring(model.getOriginalMediaName().lastIndexOf("."), model.getOriginalMediaName().length())));
                textViewDocSize.setText(model.getMediaSize());
                imageViewDocType.setImageResource(R.drawable.audio_news_edit);
            } else {
                // Any type other than Image, Video or Audio is shown as a document, with its
                // original name and a type icon from AppConstants.
                imageVideoLayout.setVisibility(View.GONE);
                docLayout.setVisibility(View.VISIBLE);
                layoutParams = new LinearLayout.LayoutParams((int) (0.75 * height), height);
                viewRoot.setLayoutParams(layoutParams);
                textViewDocName.setText(model.getOriginalMediaName());
                textViewDocSize.setText(model.getMediaSize());
                imageViewDocType.setImageResource(AppConstants.getImageResourceFromDocumentType(model.getMediaType()));
            }
        }

        // Rewired on each bind so that clicks report this call's model and position, not those of
        // an item the holder showed earlier.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model, cancel, position);
            }
        });
    }

    /**
     * Callback for item taps; it receives the bound data, the tapped view and the position given
     * to bind.
     */
    public interface OnItemClickListener<V> {
        void onItemClick(V data, View view, int position);
    }
}
