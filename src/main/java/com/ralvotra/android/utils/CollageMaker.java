/*
 * Builds photo collages by adding newly created ImageViews, and sometimes nested LinearLayouts,
 * into a LinearLayout that the caller supplies. The arrangement depends on how many media items
 * there are and on their landscape flags. generateCollageFromList takes one flag per item plus the
 * dimensions of a lone item, while generateCollage applies a single flag to every item. Both
 * methods set orientation and middle dividers on the container, add children without removing any,
 * and return one CollageMakerViewHolder per ImageView in the order the views were added. Within
 * each call one MATCH_PARENT LayoutParams object is handed to many children, so its weight is
 * state they all share. The two FrameLayout subclasses derive their own height from their measured
 * width.
 */
package com.ralvotra.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static builders and nested view types and keeps no fields, so each call works only on
 * the container and context passed to it.
 */
public class CollageMaker {

    /**
     * Lays out countMedia cells in layoutMedia, reading isLandscape.get(i) for item i, so the list
     * must hold at least countMedia entries. When countMedia is above four and the first flag is
     * false it needs five entries, because indices 2 to 4 are read. mediaIfOnlyOne is read only
     * when countMedia is 1 and must then be non-null. The returned holders follow the order in
     * which the ImageViews were created and added.
     */
    public static List<CollageMakerViewHolder> generateCollageFromList(int countMedia,
                                                                       ArrayList<Boolean> isLandscape,
                                                                       LinearLayout layoutMedia,
                                                                       Context context,
                                                                       int deviceWidth,
                                                                       MediaModel mediaIfOnlyOne) {
        List<CollageMakerViewHolder> viewHolderList = new ArrayList<>();
        context.getResources().getDimension(R.dimen.play_icon);
        // A single LayoutParams object, MATCH_PARENT in both directions, is set on many children
        // below. Views and LinearLayout keep the same instance rather than a copy, so the last
        // weight written to it is the weight every holder of it has at layout time. In this method
        // every write is 1 except the 0.1f writes in the mixed two-item branches.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A count of 0 adds nothing and returns an empty list. Counts of five or more, and any
        // negative count, go to default.
        switch (countMedia) {
            case 0:
                //do nothing
                break;
            case 1:
                // The width-to-height ratio is clamped into the range 0.8 to 2, and the single
                // cell gets the full device width with height deviceWidth / clampedRatio. With
                // deviceWidth 1080, a 4000x1000 image (ratio 4) is clamped to 2 and gets 1080x540.
                if ((float) mediaIfOnlyOne.getWidth() / mediaIfOnlyOne.getHeight() > 2) {
                    float ratio = 2f;
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(deviceWidth,
                            (int) (deviceWidth / ratio));
                    ImageView imgView = new ImageView(context);
                    linearLayoutParams.weight = 1;
                    imgView.setLayoutParams(linearLayoutParams);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imgView);
                    viewHolderList.add(new CollageMakerViewHolder(imgView));
                } else if ((float) mediaIfOnlyOne.getWidth() / mediaIfOnlyOne.getHeight() < 0.8f) {
                    float ratio = 0.8f;
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(deviceWidth,
                            (int) (deviceWidth / ratio));
                    ImageView imgView = new ImageView(context);
                    linearLayoutParams.weight = 1;
                    imgView.setLayoutParams(linearLayoutParams);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imgView);
                    viewHolderList.add(new CollageMakerViewHolder(imgView));
                } else {
                    // Inside the range the real ratio is kept: a 1500x1000 image (ratio 1.5) on a
                    // 1080 screen gets 1080x720. Only the ratio differs between the three
                    // branches; each cell gets its own params with weight 1.
                    float ratio = (float) mediaIfOnlyOne.getWidth() / mediaIfOnlyOne.getHeight();
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(deviceWidth,
                            (int) (deviceWidth / ratio));
                    ImageView imgView = new ImageView(context);
                    linearLayoutParams.weight = 1;
                    imgView.setLayoutParams(linearLayoutParams);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imgView);
                    viewHolderList.add(new CollageMakerViewHolder(imgView));
                }
                break;
            case 2:
                // Declared inside case 2 but scoped to the whole switch body, so cases 3, 4 and
                // default reuse these variables; each of those cases assigns them before reading.
                ImageView imageView1, imageView2;
                // Both landscape: two Landscape cells side by side in a horizontal row, both
                // taking linearParams at weight 1.
                if (isLandscape.get(0) && isLandscape.get(1)) {
                    //2 landscape
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    // SHOW_DIVIDER_MIDDLE draws the collage_divider drawable only between
                    // children, never before the first or after the last; every container and
                    // nested layout in this file is set up this way.
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    imageView1 = new CollageImageView.Landscape(context);
                    linearParams.weight = 1;
                    imageView1.setLayoutParams(linearParams);
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView1);
                    // Each view is appended to the list right after it is added to its parent,
                    // which keeps list order equal to creation order.
                    viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    imageView2 = new CollageImageView.Landscape(context);
                    linearParams.weight = 1;
                    imageView2.setLayoutParams(linearParams);
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView2);
                    viewHolderList.add(new CollageMakerViewHolder(imageView2));
                } else if (isLandscape.get(0)) {
                    //1 landscape, 1 portrait
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    // First landscape, second portrait: the landscape cell takes linearParams, and
                    // the portrait cell gets its own params with a fixed width of 0.35 *
                    // deviceWidth (378 px for 1080) and full height.
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    imageView1 = new CollageImageView.Landscape(context);
                    imageView1.setLayoutParams(linearParams);
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView1);
                    viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    imageView2 = new ImageView(context);
                    imageView2.setLayoutParams(new LinearLayout.LayoutParams((int) (deviceWidth * 0.35), LinearLayout.LayoutParams.MATCH_PARENT));
                    // imageView1 already holds linearParams, so this write changes the landscape
                    // cell's weight to 0.1. imageView2 has separate params and keeps weight 0.
                    linearParams.weight = 0.1f;
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView2);
                    viewHolderList.add(new CollageMakerViewHolder(imageView2));
                } else if (isLandscape.get(1)) {
                    //1 portrait, 1 landscape
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    // First portrait, second landscape: the mirror of the previous branch, with
                    // the fixed-width 0.35 * deviceWidth cell on the left.
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    imageView1 = new ImageView(context);
                    imageView1.setLayoutParams(new LinearLayout.LayoutParams((int) (deviceWidth * 0.35), LinearLayout.LayoutParams.MATCH_PARENT));
                    // Written before imageView2 takes linearParams, so the landscape cell on the
                    // right ends up with weight 0.1 while the portrait cell keeps its own params.
                    linearParams.weight = 0.1f;
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView1);
                    viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    imageView2 = new CollageImageView.Landscape(context);
                    imageView2.setLayoutParams(linearParams);
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView2);
                    viewHolderList.add(new CollageMakerViewHolder(imageView2));
                } else {
                    //2 portrait
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    // Neither landscape: two Portrait cells in a horizontal row, sharing
                    // linearParams at weight 1.
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    imageView1 = new CollageImageView.Portrait(context);
                    linearParams.weight = 1;
                    imageView1.setLayoutParams(linearParams);
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView1);
                    viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    imageView2 = new CollageImageView.Portrait(context);
                    linearParams.weight = 1;
                    imageView2.setLayoutParams(linearParams);
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView2);
                    viewHolderList.add(new CollageMakerViewHolder(imageView2));
                }
                break;
            case 3:
                if (isLandscape.get(0) && isLandscape.get(1) && isLandscape.get(2)) {
                    // All three landscape: a Landscape cell on top and, below it, a horizontal row
                    // of two Landscape cells, all stacked vertically.
                    layoutMedia.setOrientation(LinearLayout.VERTICAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    imageView1 = new CollageImageView.Landscape(context);
                    linearParams.weight = 1;
                    imageView1.setLayoutParams(linearParams);
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView1);
                    viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    linearParams.weight = 1;
                    // The nested row is itself sized by the shared linearParams, so the top cell
                    // and the row carry the same weight of 1 and split the height between them.
                    nestedLayout.setLayoutParams(linearParams);
                    for (int i = 0; i < 2; i++) {
                        imageView1 = new CollageImageView.Landscape(context);
                        linearParams.weight = 1;
                        imageView1.setLayoutParams(linearParams);
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        nestedLayout.addView(imageView1);
                        viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    }
                    // The row is attached after its two cells, so layoutMedia ends up with exactly
                    // two children: the top cell and the row.
                    layoutMedia.addView(nestedLayout);
                } else if (!isLandscape.get(0) && !isLandscape.get(1) && !isLandscape.get(2)) {
                    // All three portrait: a big cell on the left, 0.6 * deviceWidth wide with
                    // WRAP_CONTENT height, and a vertical column of two cells on the right.
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    imageView1 = new ImageView(context);
                    // This writes to linearParams, not to imageView1, which gets separate params
                    // on the next line. The value reaches the column and the two stacked cells
                    // that take linearParams below.
                    linearParams.weight = 1;
                    imageView1.setLayoutParams(new LinearLayout.LayoutParams((int) (deviceWidth * 0.6),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    layoutMedia.addView(imageView1);
                    viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.VERTICAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    linearParams.weight = 1;
                    nestedLayout.setLayoutParams(linearParams);
                    // The loop assigns imageView2 only, so imageView1 still refers to the big left
                    // cell when its params are replaced after the loop.
                    for (int i = 0; i < 2; i++) {
                        imageView2 = new ImageView(context);
                        linearParams.weight = 1;
                        imageView2.setLayoutParams(linearParams);
                        nestedLayout.addView(imageView2);
                        viewHolderList.add(new CollageMakerViewHolder(imageView2));
                    }
                    layoutMedia.addView(nestedLayout);
                    // big image gets the height of the two stacked ones
                    int imageWidth = imageView1.getLayoutParams().width;
                    // Reads back the 0.6 * deviceWidth width and swaps WRAP_CONTENT for a fixed
                    // height of 0.4 * 2 * deviceWidth. For 1080 that is 648x864. The new params
                    // have weight 0.
                    imageView1.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, (int) (deviceWidth * 0.4 * 2.0)));
                } else if ((isLandscape.get(0) && !isLandscape.get(1) && !isLandscape.get(2))
                        || (isLandscape.get(0) && isLandscape.get(1) && !isLandscape.get(2))
                        || (isLandscape.get(0) && !isLandscape.get(1) && isLandscape.get(2))) {
                    // Item 0 landscape and items 1 and 2 not both landscape (LPP, LLP or LPL).
                    // Together with the all-landscape branch this covers every pattern that starts
                    // with a landscape item. The layout is a Landscape cell on top over a row of
                    // two Portrait cells, whichever of items 1 and 2 is landscape.
                    layoutMedia.setOrientation(LinearLayout.VERTICAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    imageView1 = new CollageImageView.Landscape(context);
                    linearParams.weight = 1;
                    imageView1.setLayoutParams(linearParams);
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(imageView1);
                    viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    linearParams.weight = 1;
                    nestedLayout.setLayoutParams(linearParams);
                    for (int i = 0; i < 2; i++) {
                        imageView1 = new CollageImageView.Portrait(context);
                        linearParams.weight = 1;
                        imageView1.setLayoutParams(linearParams);
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        nestedLayout.addView(imageView1);
                        viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    }
                    layoutMedia.addView(nestedLayout);
                } else if ((!isLandscape.get(0) && isLandscape.get(1) && isLandscape.get(2))
                        || (!isLandscape.get(0) && !isLandscape.get(1) && isLandscape.get(2))
                        || (!isLandscape.get(0) && isLandscape.get(1) && !isLandscape.get(2))) {
                    // Item 0 portrait and items 1 and 2 not both portrait (PLL, PPL or PLP). With
                    // the all-portrait branch this covers every pattern that starts with a
                    // portrait item, so each of the eight flag patterns reaches exactly one
                    // branch. The big left cell here is 0.45 * deviceWidth wide, beside a column
                    // of two.
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    imageView1 = new ImageView(context);
                    linearParams.weight = 1;
                    imageView1.setLayoutParams(new LinearLayout.LayoutParams((int) (0.45 * deviceWidth),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    layoutMedia.addView(imageView1);
                    viewHolderList.add(new CollageMakerViewHolder(imageView1));
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.VERTICAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    linearParams.weight = 1;
                    nestedLayout.setLayoutParams(linearParams);
                    for (int i = 0; i < 2; i++) {
                        imageView2 = new ImageView(context);
                        linearParams.weight = 1;
                        imageView2.setLayoutParams(linearParams);
                        nestedLayout.addView(imageView2);
                        viewHolderList.add(new CollageMakerViewHolder(imageView2));
                    }
                    layoutMedia.addView(nestedLayout);
                    // big image gets the height of the two stacked ones
                    int imageWidth = imageView1.getLayoutParams().width;
                    // For 1080 the big cell becomes 486x864, with weight 0 from the new params.
                    imageView1.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, (int) (deviceWidth * 0.4 * 2.0)));
                }
                break;
            case 4:
                if (isLandscape.get(0)) {
                    // Item 0 landscape: a Landscape cell sits on top either way. If at least two
                    // of items 1 to 3 are landscape, the row below holds three Landscape cells;
                    // otherwise it holds three Portrait cells.
                    if ((isLandscape.get(1) && isLandscape.get(2))
                            || (isLandscape.get(2) && isLandscape.get(3))
                            || (isLandscape.get(1) && isLandscape.get(3))) {
                        layoutMedia.setOrientation(LinearLayout.VERTICAL);
                        layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        imageView1 = new CollageImageView.Landscape(context);
                        linearParams.weight = 1;
                        imageView1.setLayoutParams(linearParams);
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        layoutMedia.addView(imageView1);
                        viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        LinearLayout nestedLayout = new LinearLayout(context);
                        nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                        nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        linearParams.weight = 1;
                        nestedLayout.setLayoutParams(linearParams);
                        for (int i = 0; i < 3; i++) {
                            imageView1 = new CollageImageView.Landscape(context);
                            linearParams.weight = 1;
                            imageView1.setLayoutParams(linearParams);
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            nestedLayout.addView(imageView1);
                            viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        }
                        layoutMedia.addView(nestedLayout);
                    } else {
                        layoutMedia.setOrientation(LinearLayout.VERTICAL);
                        layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        imageView1 = new CollageImageView.Landscape(context);
                        linearParams.weight = 1;
                        imageView1.setLayoutParams(linearParams);
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        layoutMedia.addView(imageView1);
                        viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        LinearLayout nestedLayout = new LinearLayout(context);
                        nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                        nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        linearParams.weight = 1;
                        nestedLayout.setLayoutParams(linearParams);
                        for (int i = 0; i < 3; i++) {
                            imageView1 = new CollageImageView.Portrait(context);
                            linearParams.weight = 1;
                            imageView1.setLayoutParams(linearParams);
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            nestedLayout.addView(imageView1);
                            viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        }
                        layoutMedia.addView(nestedLayout);
                    }
                } else {
                    // Item 0 portrait: if at least two of items 1 to 3 are portrait, a Portrait
                    // cell goes on top over a row of three Portrait cells. Otherwise the layout is
                    // a big cell on the left with a column of three on the right.
                    if ((!isLandscape.get(1) && !isLandscape.get(2))
                            || (!isLandscape.get(2) && !isLandscape.get(3))
                            || (!isLandscape.get(1) && !isLandscape.get(3))) {
                        layoutMedia.setOrientation(LinearLayout.VERTICAL);
                        layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        imageView1 = new CollageImageView.Portrait(context);
                        linearParams.weight = 1;
                        imageView1.setLayoutParams(linearParams);
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        layoutMedia.addView(imageView1);
                        viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        LinearLayout nestedLayout = new LinearLayout(context);
                        nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                        nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        linearParams.weight = 1;
                        nestedLayout.setLayoutParams(linearParams);
                        for (int i = 0; i < 3; i++) {
                            imageView1 = new CollageImageView.Portrait(context);
                            linearParams.weight = 1;
                            imageView1.setLayoutParams(linearParams);
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            nestedLayout.addView(imageView1);
                            viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        }
                        layoutMedia.addView(nestedLayout);
                    } else {
                        layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                        layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        imageView1 = new ImageView(context);
                        linearParams.weight = 1;
                        // 0.65 * deviceWidth wide (702 px for 1080) with full height until the
                        // params are replaced after the column is built.
                        imageView1.setLayoutParams(new LinearLayout.LayoutParams((int) (deviceWidth * 0.65),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        layoutMedia.addView(imageView1);
                        viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        LinearLayout nestedLayout = new LinearLayout(context);
                        nestedLayout.setOrientation(LinearLayout.VERTICAL);
                        nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        linearParams.weight = 1;
                        nestedLayout.setLayoutParams(linearParams);
                        // The loop assigns imageView2 only, so imageView1 still refers to the big
                        // cell that is resized below.
                        for (int i = 0; i < 3; i++) {
                            imageView2 = new ImageView(context);
                            linearParams.weight = 1;
                            imageView2.setLayoutParams(linearParams);
                            nestedLayout.addView(imageView2);
                            viewHolderList.add(new CollageMakerViewHolder(imageView2));
                        }
                        layoutMedia.addView(nestedLayout);
                        // big image gets the height of the three stacked ones
                        int imageWidth = imageView1.getLayoutParams().width;
                        // For 1080 the big cell becomes 702x1134, three times 378, with weight 0
                        // from the new params.
                        imageView1.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, (int) (deviceWidth * 0.35 * 3.0)));
                    }
                }
                break;
            default:
                // two rows/columns holding two and three images
                if (isLandscape.get(0)) {
                    // Only the first flag chooses between the two layouts. Either way exactly five
                    // cells are built, two and then three, because j runs up to i + 2, so a count
                    // of 7 still yields five holders.
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    for (int i = 0; i < 2; i++) {
                        // No params are set on these nested layouts, so layoutMedia supplies its
                        // default LinearLayout params when each one is added.
                        LinearLayout nestedLayout = new LinearLayout(context);
                        nestedLayout.setOrientation(LinearLayout.VERTICAL);
                        nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        for (int j = 0; j < i + 2; j++) {
                            imageView1 = new CollageImageView.Landscape(context);
                            linearParams.weight = 1;
                            if (i == 0) {
                                // Cells in the first column are 0.6 * deviceWidth wide and those
                                // in the second column 0.4 * deviceWidth (648 and 432 px for
                                // 1080), all at full height. Their params are fresh, so the weight
                                // write above changes only the shared linearParams object.
                                imageView1.setLayoutParams(new LinearLayout.LayoutParams((int) (deviceWidth * 0.6), LinearLayout.LayoutParams.MATCH_PARENT));
                            } else {
                                imageView1.setLayoutParams(new LinearLayout.LayoutParams((int) (deviceWidth * 0.4), LinearLayout.LayoutParams.MATCH_PARENT));
                            }
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            nestedLayout.addView(imageView1);
                            viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        }
                        layoutMedia.addView(nestedLayout);
                    }
                } else {
                    // Item 0 portrait: two horizontal rows stacked vertically, with two cells on
                    // top and three below, all sharing linearParams at weight 1.
                    layoutMedia.setOrientation(LinearLayout.VERTICAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    for (int i = 0; i < 2; i++) {
                        LinearLayout nestedLayout = new LinearLayout(context);
                        nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                        nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                        for (int j = 0; j < i + 2; j++) {
                            // The top row is always Portrait. The bottom row is Portrait when at
                            // least two of items 2 to 4 are portrait, otherwise Landscape. The
                            // test does not depend on j, so all three bottom cells get the same
                            // type.
                            if (i == 0) {
                                imageView1 = new CollageImageView.Portrait(context);
                            } else if ((!isLandscape.get(2) && !isLandscape.get(3))
                                    || (!isLandscape.get(3) && !isLandscape.get(4))
                                    || (!isLandscape.get(4) && !isLandscape.get(2))) {
                                imageView1 = new CollageImageView.Portrait(context);
                            } else {
                                imageView1 = new CollageImageView.Landscape(context);
                            }
                            linearParams.weight = 1;
                            imageView1.setLayoutParams(linearParams);
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            nestedLayout.addView(imageView1);
                            viewHolderList.add(new CollageMakerViewHolder(imageView1));
                        }
                        layoutMedia.addView(nestedLayout);
                    }
                }
                break;
        }

        // Empty for count 0; otherwise one holder for each ImageView created above, nested cells
        // included.
        return viewHolderList;
    }

    /**
     * Uses the same container handling as generateCollageFromList, but one isLandscape value
     * drives every choice and no media dimensions are needed. No list is indexed, so any count
     * works without a matching flag list. Holders come back in creation order.
     */
    public static List<CollageMakerViewHolder> generateCollage(int countMedia,
                                                               boolean isLandscape,
                                                               LinearLayout layoutMedia,
                                                               Context context,
                                                               int deviceWidth) {
        List<CollageMakerViewHolder> viewHolderList = new ArrayList<>();
        context.getResources().getDimension(R.dimen.play_icon);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Count 0 adds nothing. Five or more, and any negative count, go to default.
        switch (countMedia) {
            case 0:
                //do nothing
                break;
            case 1:
                ImageView imageView;
                // A single item becomes one Landscape or Square cell with weight 1, filling the
                // container.
                if (isLandscape) {
                    imageView = new CollageImageView.Landscape(context);
                } else {
                    imageView = new CollageImageView.Square(context);
                }
                linearParams.weight = 1;
                imageView.setLayoutParams(linearParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                layoutMedia.addView(imageView);
                viewHolderList.add(new CollageMakerViewHolder(imageView));
                break;
            case 2:
                // Unlike generateCollageFromList, a landscape pair is stacked vertically here,
                // while a portrait pair sits side by side in a horizontal row.
                if (isLandscape) {
                    //2 landscape
                    layoutMedia.setOrientation(LinearLayout.VERTICAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    for (int i = 0; i < 2; i++) {
                        ImageView viewImage = new CollageImageView.Landscape(context);
                        linearParams.weight = 1;
                        viewImage.setLayoutParams(linearParams);
                        viewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        layoutMedia.addView(viewImage);
                        viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    }
                } else {
                    //2 portrait
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    for (int i = 0; i < 2; i++) {
                        ImageView viewImage = new CollageImageView.Portrait(context);
                        linearParams.weight = 1;
                        viewImage.setLayoutParams(linearParams);
                        viewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        layoutMedia.addView(viewImage);
                        viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    }
                }
                break;
            case 3:
                // Landscape: a Landscape cell on top over a row of two Square cells. Portrait: a
                // 0.6 * deviceWidth cell on the left beside a column of two.
                if (isLandscape) {
                    layoutMedia.setOrientation(LinearLayout.VERTICAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    ImageView viewImage = new CollageImageView.Landscape(context);
                    linearParams.weight = 1;
                    viewImage.setLayoutParams(linearParams);
                    viewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(viewImage);
                    viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    linearParams.weight = 1;
                    nestedLayout.setLayoutParams(linearParams);
                    for (int i = 0; i < 2; i++) {
                        viewImage = new CollageImageView.Square(context);
                        linearParams.weight = 1;
                        viewImage.setLayoutParams(linearParams);
                        viewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        nestedLayout.addView(viewImage);
                        viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    }
                    layoutMedia.addView(nestedLayout);
                } else {
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    ImageView viewImage = new ImageView(context);
                    // This weight goes to linearParams, which the column and its two cells take
                    // below; viewImage gets separate params on the next line.
                    linearParams.weight = 1;
                    viewImage.setLayoutParams(new LinearLayout.LayoutParams((int) (0.6 * deviceWidth),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    layoutMedia.addView(viewImage);
                    viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.VERTICAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    linearParams.weight = 1;
                    nestedLayout.setLayoutParams(linearParams);
                    // A separate nestedImage variable is used so that viewImage still refers to
                    // the big left cell when it is resized below.
                    for (int i = 0; i < 2; i++) {
                        ImageView nestedImage = new ImageView(context);
                        linearParams.weight = 1;
                        nestedImage.setLayoutParams(linearParams);
                        nestedLayout.addView(nestedImage);
                        viewHolderList.add(new CollageMakerViewHolder(nestedImage));
                    }
                    layoutMedia.addView(nestedLayout);
                    // big image gets the height of the two stacked ones
                    int imageWidth = viewImage.getLayoutParams().width;
                    // For 1080 the big cell becomes 648x864, matching the all-portrait three-item
                    // case in generateCollageFromList.
                    viewImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, (int) (deviceWidth * 0.4 * 2.0)));
                }
                break;
            case 4:
                // Landscape: a Landscape cell on top over a row of three Square cells. Portrait: a
                // 0.65 * deviceWidth cell on the left beside a column of three.
                if (isLandscape) {
                    layoutMedia.setOrientation(LinearLayout.VERTICAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    ImageView viewImage = new CollageImageView.Landscape(context);
                    linearParams.weight = 1;
                    viewImage.setLayoutParams(linearParams);
                    viewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(viewImage);
                    viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    linearParams.weight = 1;
                    nestedLayout.setLayoutParams(linearParams);
                    for (int i = 0; i < 3; i++) {
                        viewImage = new CollageImageView.Square(context);
                        linearParams.weight = 1;
                        viewImage.setLayoutParams(linearParams);
                        viewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        nestedLayout.addView(viewImage);
                        viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    }
                    layoutMedia.addView(nestedLayout);
                } else {
                    layoutMedia.setOrientation(LinearLayout.HORIZONTAL);
                    layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    ImageView viewImage = new ImageView(context);
                    linearParams.weight = 1;
                    viewImage.setLayoutParams(new LinearLayout.LayoutParams((int) (deviceWidth * 0.65),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    viewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    layoutMedia.addView(viewImage);
                    viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.VERTICAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    linearParams.weight = 1;
                    nestedLayout.setLayoutParams(linearParams);
                    for (int i = 0; i < 3; i++) {
                        ImageView nestedImage = new ImageView(context);
                        linearParams.weight = 1;
                        nestedImage.setLayoutParams(linearParams);
                        nestedImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        nestedLayout.addView(nestedImage);
                        viewHolderList.add(new CollageMakerViewHolder(nestedImage));
                    }
                    layoutMedia.addView(nestedLayout);
                    // big image gets the height of the three stacked ones
                    int imageWidth = viewImage.getLayoutParams().width;
                    // For 1080 the big cell becomes 702x1134, with weight 0 from the new params.
                    viewImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, (int) (deviceWidth * 0.35 * 3.0)));
                }
                break;
            default:
                // two rows holding two and three square images
                layoutMedia.setOrientation(LinearLayout.VERTICAL);
                layoutMedia.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                layoutMedia.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                // j < i + 2 gives two Square cells in the first row and three in the second, so
                // any count of five or more yields five holders. The rows get layoutMedia's
                // default params when added.
                for (int i = 0; i < 2; i++) {
                    LinearLayout nestedLayout = new LinearLayout(context);
                    nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
                    nestedLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    nestedLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.collage_divider));
                    for (int j = 0; j < i + 2; j++) {
                        ImageView viewImage = new CollageImageView.Square(context);
                        linearParams.weight = 1;
                        viewImage.setLayoutParams(linearParams);
                        viewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        nestedLayout.addView(viewImage);
                        viewHolderList.add(new CollageMakerViewHolder(viewImage));
                    }
                    layoutMedia.addView(nestedLayout);
                }
                break;
        }

        return viewHolderList;
    }

    /**
     * Pairs a created ImageView with a layout slot. The constructor fills only image, so
     * imageLayout stays null unless a caller assigns it. Both fields are public and can be
     * reassigned.
     */
    public static class CollageMakerViewHolder {
        public ImageView image;
        public LinearLayout imageLayout;

        public CollageMakerViewHolder(ImageView image) {
            this.image = image;
        }
    }

    /**
     * A FrameLayout whose height is always derived from its width, so it keeps the same tall shape
     * whatever height its parent offers.
     */
    public static class FrameLayoutPortrait extends FrameLayout {

        public FrameLayoutPortrait (Context context) {
            super(context);
        }

        public FrameLayoutPortrait (Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FrameLayoutPortrait (Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // super runs first so the children are measured and a width is known. The height is
            // then overwritten to 1.34 times that width, for example 300 px wide gives 402 px
            // tall. The children keep the sizes they were measured at under the parent's original
            // height spec.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * 1.34));
        }
    }

    /**
     * The wide counterpart of FrameLayoutPortrait: its height is fixed as a fraction of its
     * measured width.
     */
    public static class FrameLayoutLandscape extends FrameLayout {

        public FrameLayoutLandscape (Context context) {
            super(context);
        }

        public FrameLayoutLandscape (Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FrameLayoutLandscape (Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // As in the portrait variant, super measures first. The height is then forced to 0.6
            // times the width, so 300 px wide gives 180 px tall, regardless of heightMeasureSpec.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (0.6 * width));
        }
    }
}
