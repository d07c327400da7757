/*
 * Keeps finger strokes and labels in image pixel coordinates and maps them to and from the view
 * through two matrices that updateMatrix rebuilds whenever the image size or the view size
 * changes. Touch points and new label anchors and sizes are mapped through viewToImage before they
 * are stored. onDraw concatenates imageToView and calls drawEdits, so drawing on screen and
 * drawing onto the bitmap share one routine. Stored points keep their image coordinates when the
 * matrices change later.
 */
package com.garralor.imageeditengine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The editing layer laid over an image shown "fit center": finger strokes and text labels. They
 * are kept in the image's own pixel coordinates, so {@link #drawEdits(Canvas)} can draw them
 * onto the full-size bitmap as well as on screen. An eraser stroke clears the strokes under it
 * (not the image).
 */
public class DrawingView extends View {

    /**
     * Widths are in dp and are turned into image pixels at each touch-down, so a stroke looks the
     * same width on screen whatever the image size. For example, at density 2, 6 dp is 12 view px;
     * on a 2000 px wide image shown 1000 px wide, that becomes 24 image px.
     */
    private static final float STROKE_WIDTH_DP = 6;
    private static final float ERASER_WIDTH_DP = 24;

    /**
     * Drawn in insertion order, so an eraser stroke clears only the strokes added before it; later
     * strokes paint over the cleared area.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<TextItem> texts = new ArrayList<>();
    /**
     * viewToImage is set only by inverting this matrix in updateMatrix. Both are identity until
     * the image and view sizes are known.
     */
    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();
    private int imageWidth;
    private int imageHeight;
    /**
     * Null between gestures and after setDrawingEnabled or clear, so a move or up without a
     * preceding down adds nothing.
     */
    private Stroke currentStroke;
    private boolean drawingEnabled;
    private boolean eraser;
    private int color = Color.BLACK;

    public DrawingView(Context context) {
        super(context);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size in pixels of the image this layer lies on.
     */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        updateMatrix();
        invalidate();
    }

    /**
     * true lets finger strokes draw; false leaves the touches to the views below.
     */
    public void setDrawingEnabled(boolean drawingEnabled) {
        this.drawingEnabled = drawingEnabled;
        // The stroke in progress stays in the list; it just can no longer be extended by later
        // moves.
        currentStroke = null;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Adds a label centred on the view point ({@code viewX}, {@code viewY}), its text size given
     * in view pixels.
     */
    public void addText(String text, int textColor, float viewX, float viewY, float textSizePx) {
        float[] point = {viewX, viewY};
        viewToImage.mapPoints(point);
        // mapRadius scales the text size by the view-to-image scale. For example, 48 view px on an
        // image shown at half size becomes 96 image px.
        texts.add(new TextItem(text, textColor, point[0], point[1], viewToImage.mapRadius(textSizePx)));
        invalidate();
    }

    /** Removes every stroke and label. */
    public void clear() {
        strokes.clear();
        texts.clear();
        currentStroke = null;
        invalidate();
    }

    /**
     * Draws the strokes and labels onto {@code canvas}, in the image's pixel coordinates.
     */
    public void drawEdits(Canvas canvas) {
        if (!strokes.isEmpty()) {
            // The layer confines the CLEAR eraser to the strokes; without it the eraser would also
            // clear whatever the canvas already holds, such as the image on an exported bitmap.
            // The bounds are in image coordinates, and the minimum of 1 keeps the layer non-empty
            // before the image size is set.
            int layer = canvas.saveLayer(0, 0, Math.max(imageWidth, 1), Math.max(imageHeight, 1), null);
            for (Stroke stroke : strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }
            canvas.restoreToCount(layer);
        }
        // Labels are drawn after the layer is restored, so eraser strokes never reach them.
        for (TextItem item : texts) {
            item.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        imageToView.reset();
        // While any size is still zero, for example before layout, both matrices stay identity.
        if (imageWidth > 0 && imageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            // CENTER scales uniformly to fit and then centres, like a fit-center image. A
            // 2000×1000 image in a 1000×1000 view is scaled by 0.5 and shifted 250 px down.
            imageToView.setRectToRect(new RectF(0, 0, imageWidth, imageHeight),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        imageToView.invert(viewToImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // After this concat, drawEdits works in image coordinates here just as it does on the
        // full-size bitmap.
        canvas.concat(imageToView);
        drawEdits(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            // Returning false for the down event means this view receives no later events of that
            // gesture, so those events go to the views below.
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        viewToImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling or zooming parent from taking over the gesture mid-stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                float density = getResources().getDisplayMetrics().density;
                float width = viewToImage.mapRadius((eraser ? ERASER_WIDTH_DP : STROKE_WIDTH_DP) * density);
                currentStroke = new Stroke(color, width, eraser);
                currentStroke.path.moveTo(point[0], point[1]);
                // a dot for a tap
                currentStroke.path.lineTo(point[0] + 0.1f, point[1]);
                strokes.add(currentStroke);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) {
                    // The lift point is added before the stroke is released. A cancelled gesture
                    // keeps the stroke as drawn so far.
                    currentStroke.path.lineTo(point[0], point[1]);
                    currentStroke = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Eraser strokes use CLEAR and never set a colour; they act only on pixels drawn before
         * them inside the layer in drawEdits.
         */
        Stroke(int color, float width, boolean eraser) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(width);
            if (eraser) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setColor(color);
            }
        }
    }

    private static class TextItem {
        final String[] lines;
        final float x;
        final float y;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextItem(String text, int color, float x, float y, float textSize) {
            // Canvas.drawText does not break lines, so each line is drawn separately.
            this.lines = text.split("\n");
            this.x = x;
            this.y = y;
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void draw(Canvas canvas) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // For example, with ascent -40 and descent 10, the line height is 50. Two lines
            // centred on y = 100 get a first baseline of 100 - 50 + 40 = 90, and the block spans
            // 50 to 150.
            float lineHeight = metrics.descent - metrics.ascent;
            // first baseline, so that the block of lines is centred on y
            float baseline = y - lineHeight * lines.length / 2 - metrics.ascent;
            for (String line : lines) {
                canvas.drawText(line, x, baseline, paint);
                baseline += lineHeight;
            }
        }
    }
}
