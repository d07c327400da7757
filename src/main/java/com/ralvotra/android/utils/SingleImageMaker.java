/*
 * Builds the media area of a LinearLayout and returns holders for the image views it creates, plus
 * two FrameLayouts that fix their height from their measured width. generateCollage adds at most
 * one image view to layoutMedia, choosing a landscape or portrait CollageImageView. It hands that
 * view back wrapped in CollageMakerViewHolder so the caller can load an image into it. The frame
 * classes set their own aspect ratio in onMeasure, apart from the height their parent offers.
 */
package com.ralvotra.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvotra.android.R;

import java.util.ArrayList;
import java.util.List;

public class SingleImageMaker {

    /**
     * Returns an empty list for maxImages 0. Every other value, including negatives and values
     * above 4, reaches a branch that adds exactly one full-size view, so the result holds at most
     * one holder. The view is attached to layoutMedia before it is returned, so two calls on the
     * same layout leave two views in it.
     */
    public static List<CollageMakerViewHolder> generateCollage(int maxImages, boolean isLandscape,
                                                               LinearLayout layoutMedia, Context mContext, int width) {

        List<CollageMakerViewHolder> imageViewList = new ArrayList<CollageMakerViewHolder>();
        mContext.getResources().getDimension(R.dimen.play_icon);
        ImageView imageView;
        // Each call attaches these params to one view only; weight 1 lets that view take the
        // layout's free space along its orientation.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        /**
         * if only one image is to be displayed just add it directly to that
         * parent layout
         * */
        switch (maxImages) {
            // Nothing is added to the layout and the empty list is returned.
            case 0:
                break;
            case 1:
                // Landscape and portrait differ only in the CollageImageView subclass;
                // CENTER_INSIDE shrinks a large bitmap to fit without cropping and never enlarges
                // a small one.
                if (isLandscape) {
                    imageView = new CollageImageView.Landscape(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                } else {
                    imageView = new CollageImageView.Portrait(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                }

                break;
            // Builds the same single view as case 1; a higher count adds no further views.
            case 2:
                if (isLandscape) {
                    imageView = new CollageImageView.Landscape(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                } else {
                    imageView = new CollageImageView.Portrait(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                }

                break;
            case 3:
                if (isLandscape) {
                    imageView = new CollageImageView.Landscape(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                } else {
                    imageView = new CollageImageView.Portrait(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                }

                break;
            case 4:
                if (isLandscape) {
                    imageView = new CollageImageView.Landscape(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                } else {
                    imageView = new CollageImageView.Portrait(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                }

                break;
            // Any count above 4, or below 0, also yields one view.
            default:
                if (isLandscape) {
                    imageView = new CollageImageView.Landscape(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                } else {
                    imageView = new CollageImageView.Portrait(mContext);
                    params.weight = 1;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView);
                    CollageMakerViewHolder v = new CollageMakerViewHolder(imageView);
                    imageViewList.add(v);
                }
                break;
        }

        return imageViewList;
    }

    /**
     * Wraps the created image view; the public field lets callers reach it directly.
     */
    public static class CollageMakerViewHolder {
        public ImageView image;

        public CollageMakerViewHolder(ImageView image) {
            this.image = image;
        }
    }

    /**
     * A frame taller than it is wide; its three constructors are the ones the framework calls for
     * code and XML inflation.
     */
    public static class FrameLayoutPortrait extends FrameLayout {
        public FrameLayoutPortrait(Context context) {
            super(context);
        }

        public FrameLayoutPortrait(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FrameLayoutPortrait(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Keeps the width the parent allows and replaces the height with width × 1.34, truncated
         * by the int cast, so a 300 px width gives 402 px. Children are measured inside
         * super.onMeasure against the original height spec, before the height is replaced.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) ((width * 1.34)));
        }
    }

    /**
     * A frame wider than it is tall, built the same way as FrameLayoutPortrait.
     */
    public static class FrameLayoutLandscape extends FrameLayout {

        public FrameLayoutLandscape(Context context) {
            super(context);
        }

        public FrameLayoutLandscape(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FrameLayoutLandscape(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Same scheme with a 0.6 ratio: a 500 px width gives a 300 px height, and a zero width
         * gives zero height.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) ((width * 0.6)));

        }
    }
}
