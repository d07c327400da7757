/*
 * Draws the media rows that CollageMaker and SingleImageMaker build into bitmaps with native
 * graphics, and checks where tiles land by sampling pixel colours. Each tile gets a solid 30 by 40
 * photo in its own colour, so the colour at a point tells which tile covers it.
 */
package com.ralvotra.android.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import com.ralvotra.android.testing.Media;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageMakerTest {

    /** The post's media row drawn at the width of the screen, with each tile showing its photo. */
    private static Bitmap draw(LinearLayout layoutMedia, List<? extends Object> tiles, int... colors) {
        // Colours are matched to tiles by index, so there must be at least as many tiles as
        // colours.
        for (int i = 0; i < colors.length; i++) {
            Object tile = tiles.get(i);
            Bitmap photo = Media.bitmap(30, 40, colors[i]);
            // The two makers return different holder types, so the tile's class decides which
            // image field is set.
            if (tile instanceof CollageMaker.CollageMakerViewHolder) ((CollageMaker.CollageMakerViewHolder) tile).image.setImageBitmap(photo);
            else ((SingleImageMaker.CollageMakerViewHolder) tile).image.setImageBitmap(photo);
        }
        // Width fixed at 300 pixels and height unspecified, so the row takes the height its tiles
        // ask for; both tests check that height.
        layoutMedia.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layoutMedia.layout(0, 0, layoutMedia.getMeasuredWidth(), layoutMedia.getMeasuredHeight());
        // ARGB_8888 keeps each colour exact, so getPixel can be compared with Color constants.
        Bitmap row = Bitmap.createBitmap(layoutMedia.getWidth(), layoutMedia.getHeight(), Bitmap.Config.ARGB_8888);
        layoutMedia.draw(new Canvas(row));
        return row;
    }

    @Test
    public void threePortraitPhotosMakeABigTileBesideAStackedPair() {
        LinearLayout layoutMedia = new LinearLayout(RuntimeEnvironment.getApplication());
        // as a post's row does for three portrait photos (NewsViewHolder)
        List<CollageMaker.CollageMakerViewHolder> tiles = CollageMaker.generateCollageFromList(3, new ArrayList<>(Arrays.asList(false, false, false)), layoutMedia, RuntimeEnvironment.getApplication(), 300, null);
        Bitmap row = draw(layoutMedia, tiles, Color.RED, Color.GREEN, Color.BLUE);
        // (90, 120) lies in the big left tile; (240, 60) and (240, 180) lie in the upper and lower
        // halves of the right column, 120 pixels each of the 240.
        assertEquals(240, row.getHeight());
        assertEquals(Color.RED, row.getPixel(90, 120));
        assertEquals(Color.GREEN, row.getPixel(240, 60));
        assertEquals(Color.BLUE, row.getPixel(240, 180));
    }

    @Test
    public void aSinglePortraitPhotoFillsTheWidthAtThreeToFour() {
        LinearLayout layoutMedia = new LinearLayout(RuntimeEnvironment.getApplication());
        Bitmap row = draw(layoutMedia, SingleImageMaker.generateCollage(1, false, layoutMedia, RuntimeEnvironment.getApplication(), 300), Color.RED);
        assertEquals(300, row.getWidth());
        // A 30 by 40 photo across 300 pixels gives a height of 300 * 40 / 30 = 400.
        assertEquals(400, row.getHeight());
        assertEquals(Color.RED, row.getPixel(150, 200));
    }
}
