package com.ralvotra.android.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Tiles of a post's picture collage (CollageMaker). Each tile takes the width its row gives it and
 * sets its height from a fixed shape: 4:3 for landscape, 3:4 for portrait and 1:1 for square.
 */
public class CollageImageView {

    /**
     * An image view whose height follows its measured width at widthRatio:heightRatio.
     */
    static class RatioImageView extends AppCompatImageView {

        private final int widthRatio;
        private final int heightRatio;

        RatioImageView(Context context, AttributeSet attrs, int widthRatio, int heightRatio) {
            super(context, attrs);
            this.widthRatio = widthRatio;
            this.heightRatio = heightRatio;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            if (width > 0) {
                setMeasuredDimension(width, width * heightRatio / widthRatio);
            }
        }
    }

    public static class Landscape extends RatioImageView {
        public Landscape(Context context) {
            this(context, null);
        }

        public Landscape(Context context, AttributeSet attrs) {
            super(context, attrs, 4, 3);
        }
    }

    public static class Portrait extends RatioImageView {
        public Portrait(Context context) {
            this(context, null);
        }

        public Portrait(Context context, AttributeSet attrs) {
            super(context, attrs, 3, 4);
        }
    }

    public static class Square extends RatioImageView {
        public Square(Context context) {
            this(context, null);
        }

        public Square(Context context, AttributeSet attrs) {
            super(context, attrs, 1, 1);
        }
    }
}
