/*
 * Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), which no registry here
 * serves. Written from the app's calls; not the library's code.
 */
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** The outline of the hole a showcase cuts around its target. */
public interface Shape {
    /** Draws the hole for target (in the canvas's coordinates), grown by padding pixels. */
    void draw(Canvas canvas, Paint paint, RectF target, int padding);
}
