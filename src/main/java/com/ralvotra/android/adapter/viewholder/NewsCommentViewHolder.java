/*
 * Binds one comment row: a round avatar, the author's name, linkified comment text, a premium
 * badge, a relative time and an optional single attached image laid out by CollageMaker. bind does
 * nothing when the model or its user is null. Otherwise it fills every view and attaches click and
 * long-press handlers that pass the row, the touched view, the comment and its position to a
 * CommentsOnItemClickListener. Tapping the attached image instead opens MediaGalleryActivity,
 * which gets the file list through a static field. Screen size is read once in the constructor,
 * and its width is used as the collage width.
 */
package com.ralvotra.android.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvotra.android.R;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.Response.CommentNewsModel;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.utils.CollageMaker;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.view.activity.MediaGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for News Comments
 */
public class NewsCommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imageViewUserImage)
    public ImageView imageViewUserImage;
    @BindView(R.id.textViewUserName)
    public TextView textViewUserName;
    @BindView(R.id.textViewComment)
    public TextView textViewComment;
    @BindView(R.id.textViewReply)
    public TextView textViewReply;
    @BindView(R.id.textViewAssignmentTime)
    public TextView textViewTime;
    @BindView(R.id.layoutMedia)
    public LinearLayout layoutMedia;
    @BindView(R.id.iv_primeuser)
    public ImageView imageViewPrimeUser;

    public View viewRoot;

    private Context context;

    /**
     * Screen size in pixels from the display metrics at construction; width is passed to
     * CollageMaker as the collage width.
     */
    private int height, width;

    public NewsCommentViewHolder(View itemView) {
        super(itemView);
        viewRoot = itemView;
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    public void bind(final CommentNewsModel commentModel, final int position, final boolean isShowReply,
                     final CommentsOnItemClickListener commentsOnItemClickListener) {
        if (commentModel != null && commentModel.getUser() != null) {
            Glide
                    .with(context)
                    .asBitmap()
                    .load(commentModel.getUser().getProfileImageThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.user_default_profile_pic)
                    .error(R.drawable.user_default_profile_pic)
                    .into(new BitmapImageViewTarget(imageViewUserImage) {
                        // Wraps the decoded bitmap in a circular drawable so the avatar is drawn
                        // round instead of as the plain square bitmap.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageViewUserImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            textViewUserName.setText(commentModel.getUser().getFullName());

            // Empty text hides the view so no blank line is left. The text must not be null here,
            // because isEmpty is called on it.
            if (commentModel.getNewsCommentText().isEmpty()) {
                textViewComment.setVisibility(View.GONE);
            } else {
                textViewComment.setVisibility(View.VISIBLE);
                LinkifyHelper.setText(context, textViewComment, commentModel.getNewsCommentText(), true, LinkifyUserSpan.Theme.THEME_NORMAL);
            }


            if (commentModel.getUser().isPremiumUser()) {
                imageViewPrimeUser.setVisibility(View.VISIBLE);
            } else {
                imageViewPrimeUser.setVisibility(View.GONE);
            }

            textViewTime.setText(TimeUtils.getTimeAgo(commentModel.getCreatedAt(), context));

            // Only hides the reply link; no branch shows it, so otherwise its visibility stays as
            // the layout or an earlier bind left it.
            if (isShowReply) {
                textViewReply.setVisibility(View.INVISIBLE);
            }

            // The media area is emptied before each build so that views from an earlier bind of
            // this recycled holder don't pile up.
            if (commentModel.getImage() != null) {
                layoutMedia.setVisibility(View.VISIBLE);
                layoutMedia.removeAllViews();
                final MediaModel mediaModel = commentModel.getImage();
                // Builds a one-item collage inside layoutMedia at screen width; isLandscape picks
                // the orientation, and the returned holders supply the image views to fill.
                List<CollageMaker.CollageMakerViewHolder> list = CollageMaker.generateCollage(1, isLandscape(mediaModel), layoutMedia, context, width);

                // The loop runs once, for the single image, so finalI is always 0 and the gallery
                // opens on its first page.
                for (int i = 0; i < 1; i++) {
                    final int finalI = i;
                    final CollageMaker.CollageMakerViewHolder collageMakerViewHolder = list.get(i);
                    collageMakerViewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the Image media type adds a file; any other type leaves the
                            // list empty when the gallery starts.
                            List<PostDataFile> files = new ArrayList<>();
                            if (mediaModel.getMediaType().equals("Image")) {
                                PostDataFile file = new PostDataFile(PostDataFile.MediaType.Image);
                                file.setImagePath(mediaModel.getMediaPath());
                                files.add(file);
                            }
                            // The list reaches the gallery through a static field rather than the
                            // Intent, so it has to be set before startActivity, and it is shared
                            // across all callers.
                            MediaGalleryActivity.postMediaFiles = files;
                            context.startActivity(new Intent(context, MediaGalleryActivity.class).putExtra("pager_position_int", finalI));
                        }
                    });

                    collageMakerViewHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            commentsOnItemClickListener.onItemLongClickComments(viewRoot, collageMakerViewHolder.image, commentModel, position);
                            // Returning true consumes the long press, so it does not also fire as
                            // a click.
                            return true;
                        }
                    });

                    collageMakerViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Comment images use center crop, cache all variants on disk, skip the
                    // fade-in, and show a default picture while loading.
                    Glide.with(context)
                            .load(mediaModel.getMediaPath())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .placeholder(R.drawable.default_pic)
                            .into(collageMakerViewHolder.image);
                }
            } else {
                layoutMedia.setVisibility(View.GONE);
            }

            // Taps on the reply link, the name and the avatar all call onItemClickComments; the
            // view passed in tells the listener which one was touched.
            textViewReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentsOnItemClickListener.onItemClickComments(viewRoot, textViewReply, commentModel, position);
                }
            });

            textViewUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentsOnItemClickListener.onItemClickComments(viewRoot, textViewUserName, commentModel, position);

                }
            });

            imageViewUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentsOnItemClickListener.onItemClickComments(viewRoot, imageViewUserImage, commentModel, position);

                }
            });
            imageViewUserImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    commentsOnItemClickListener.onItemLongClickComments(viewRoot, imageViewUserImage, commentModel, position);
                    return true;
                }
            });

            textViewUserName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    commentsOnItemClickListener.onItemLongClickComments(viewRoot, textViewUserName, commentModel, position);
                    return true;
                }
            });
            imageViewUserImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    commentsOnItemClickListener.onItemLongClickComments(viewRoot, imageViewUserImage, commentModel, position);
                    return true;
                }
            });
            imageViewUserImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    commentsOnItemClickListener.onItemLongClickComments(viewRoot, imageViewUserImage, commentModel, position);
                    return true;
                }
            });
            // Long presses on the media area, the comment text and the whole row all go to
            // onItemLongClickComments along with the touched view.
            layoutMedia.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    commentsOnItemClickListener.onItemLongClickComments(viewRoot, layoutMedia, commentModel, position);
                    return true;
                }
            });
            textViewComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    commentsOnItemClickListener.onItemLongClickComments(viewRoot, textViewComment, commentModel, position);
                    return true;
                }
            });
            viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    commentsOnItemClickListener.onItemLongClickComments(viewRoot, viewRoot, commentModel, position);
                    return true;
                }
            });
        }
    }

    /**
     * Treats media as landscape unless height is strictly greater than width, so a 1080x1080 image
     * counts as landscape. Any exception while reading the size is printed and also yields
     * landscape.
     */
    private boolean isLandscape(MediaModel mediaModel) {
        try {
            if (mediaModel.getHeight() > mediaModel.getWidth())
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Row callbacks: view is the whole row, and viewComment is the child that was touched.
     */
    public interface CommentsOnItemClickListener {
        void onItemClickComments(View view, View viewComment, CommentNewsModel data, int position);

        void onItemLongClickComments(View view, View viewComment, CommentNewsModel data, int position);
    }
}
