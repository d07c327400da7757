/*
 * Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), which no registry here
 * serves. Written from the app's calls; not the library's code.
 */
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A circle centred on the target, wide enough for its longer side. */
public class CircleShape implements Shape {
    @Override
    public void draw(Canvas canvas, Paint paint, RectF target, int padding) {
        float radius = Math.max(target.width(), target.height()) / 2f + padding;
        canvas.drawCircle(target.centerX(), target.centerY(), radius, paint);
    }
}
