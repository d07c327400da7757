/*
 * Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), which no registry here
 * serves. Written from the app's calls; not the library's code.
 */
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** An oval around the target's bounds. */
public class OvalShape implements Shape {
    @Override
    public void draw(Canvas canvas, Paint paint, RectF target, int padding) {
        RectF oval = new RectF(target);
        oval.inset(-padding, -padding);
        canvas.drawOval(oval, paint);
    }
}
