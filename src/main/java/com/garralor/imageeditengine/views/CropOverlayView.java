/*
 * Draws a movable, resizable crop frame over an image that is shown scaled to fit and centred, and
 * lets the user change it by touch. The frame lives in image pixels in cropRect. updateMatrix
 * keeps imageToView and its inverse in step with the view and image sizes. onDraw maps the frame
 * into view space to dim around it, while onTouchEvent maps finger movement back into image pixels
 * before drag clamps it. setImage must be called with a non-zero size before the view draws or
 * takes touches.
 */
package com.garralor.imageeditengine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame laid over an image shown "fit center". The frame is kept in the image's pixel
 * coordinates; dragging a corner resizes it, dragging inside moves it. Outside the frame the
 * image is dimmed.
 */
public class CropOverlayView extends View {

    /**
     * Both values are in dp and are turned into pixels with the screen density where they are
     * used.
     */
    private static final float TOUCH_RADIUS_DP = 24;
    private static final float MIN_SIZE_DP = 48;

    /**
     * The drag mode is chosen on ACTION_DOWN and kept until the finger lifts.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int TOP_LEFT = 2;
    private static final int TOP_RIGHT = 3;
    private static final int BOTTOM_LEFT = 4;
    private static final int BOTTOM_RIGHT = 5;

    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();
    /** The frame, in image pixels. */
    private final RectF cropRect = new RectF();
    /**
     * Scratch rectangle for the frame in view coordinates, reused by drawing and hit tests.
     */
    private final RectF viewRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int imageWidth;
    private int imageHeight;
    private int dragMode = NONE;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        super(context);
        init();
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    /**
     * Sets the image size and the starting frame; a frame that is null or does not lie in the
     * image becomes the whole image.
     */
    public void setImage(int width, int height, Rect initialCrop) {
        imageWidth = width;
        imageHeight = height;
        cropRect.set(0, 0, width, height);
        if (initialCrop != null && !initialCrop.isEmpty()) {
            RectF start = new RectF(initialCrop);
            // intersect clips the start frame to the image and returns false when they do not
            // overlap. A result thinner than one pixel is also rejected, which leaves the whole
            // image.
            if (start.intersect(0, 0, width, height) && start.width() >= 1 && start.height() >= 1) {
                cropRect.set(start);
            }
        }
        updateMatrix();
        invalidate();
    }

    /**
     * The frame in image pixels, rounded to whole pixels and inside the image.
     */
    public Rect getCropRect() {
        Rect rect = new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
                Math.round(cropRect.right), Math.round(cropRect.bottom));
        // Rounding can push an edge past the image, so the rectangle is clipped again. If nothing
        // usable is left, the whole image is returned.
        rect.intersect(0, 0, imageWidth, imageHeight);
        if (rect.width() < 1 || rect.height() < 1) {
            rect.set(0, 0, imageWidth, imageHeight);
        }
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        imageToView.reset();
        // Until both sizes are known the matrix stays identity, and the inverse is taken either
        // way. Example: a 2000×1000 image in a 1000×1000 view is scaled by 0.5 and shifted down
        // 250 px to centre it.
        if (imageWidth > 0 && imageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            imageToView.setRectToRect(new RectF(0, 0, imageWidth, imageHeight),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        imageToView.invert(viewToImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        imageToView.mapRect(viewRect, cropRect);
        int w = getWidth();
        int h = getHeight();
        // Four bands are drawn: full width above and below the frame, then the two side strips
        // between them, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, viewRect.top, dimPaint);
        canvas.drawRect(0, viewRect.bottom, w, h, dimPaint);
        canvas.drawRect(0, viewRect.top, viewRect.left, viewRect.bottom, dimPaint);
        canvas.drawRect(viewRect.right, viewRect.top, w, viewRect.bottom, dimPaint);
        canvas.drawRect(viewRect, framePaint);
        // Handles are three stroke widths in radius, so they scale with density like the frame
        // line.
        float handle = 3 * framePaint.getStrokeWidth();
        canvas.drawCircle(viewRect.left, viewRect.top, handle, handlePaint);
        canvas.drawCircle(viewRect.right, viewRect.top, handle, handlePaint);
        canvas.drawCircle(viewRect.left, viewRect.bottom, handle, handlePaint);
        canvas.drawCircle(viewRect.right, viewRect.bottom, handle, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = findDragMode(x, y);
                lastX = x;
                lastY = y;
                if (dragMode != NONE) {
                    // Stops a parent such as a ViewPager from taking the gesture as a swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false for a touch outside the frame means this view gets no further
                // events of that gesture.
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != NONE) {
                    // Finger movement is a vector, so mapVectors applies only the scale and not
                    // the centring offset. With scale 0.5, a 10 px move becomes 20 image pixels.
                    float[] delta = {x - lastX, y - lastY};
                    viewToImage.mapVectors(delta);
                    drag(delta[0], delta[1]);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int findDragMode(float x, float y) {
        imageToView.mapRect(viewRect, cropRect);
        float radius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        // Corners are tested before the inside, so a touch near a corner resizes rather than
        // moves. near tests a square, not a circle.
        if (near(x, y, viewRect.left, viewRect.top, radius)) {
            return TOP_LEFT;
        } else if (near(x, y, viewRect.right, viewRect.top, radius)) {
            return TOP_RIGHT;
        } else if (near(x, y, viewRect.left, viewRect.bottom, radius)) {
            return BOTTOM_LEFT;
        } else if (near(x, y, viewRect.right, viewRect.bottom, radius)) {
            return BOTTOM_RIGHT;
        } else if (viewRect.contains(x, y)) {
            return MOVE;
        }
        return NONE;
    }

    private static boolean near(float x, float y, float px, float py, float radius) {
        return Math.abs(x - px) <= radius && Math.abs(y - py) <= radius;
    }

    /**
     * Applies a drag of (dx, dy) image pixels, keeping the frame inside the image and no smaller
     * than the minimum size.
     */
    private void drag(float dx, float dy) {
        // The minimum side is 48 dp in image pixels, but never more than the image's shorter side,
        // so a small image can still be fully framed.
        float min = Math.min(viewToImage.mapRadius(MIN_SIZE_DP * getResources().getDisplayMetrics().density),
                Math.min(imageWidth, imageHeight));
        switch (dragMode) {
            case MOVE:
                // The offset itself is clamped, so the frame stops at the image edge without
                // changing size. For example, left 10 with dx -30 gives dx -10.
                dx = Math.max(-cropRect.left, Math.min(imageWidth - cropRect.right, dx));
                dy = Math.max(-cropRect.top, Math.min(imageHeight - cropRect.bottom, dy));
                cropRect.offset(dx, dy);
                break;
            case TOP_LEFT:
                // A corner drag moves only that corner's two edges, each kept between the image
                // border and the opposite edge minus the minimum size.
                cropRect.left = clamp(cropRect.left + dx, 0, cropRect.right - min);
                cropRect.top = clamp(cropRect.top + dy, 0, cropRect.bottom - min);
                break;
            case TOP_RIGHT:
                cropRect.right = clamp(cropRect.right + dx, cropRect.left + min, imageWidth);
                cropRect.top = clamp(cropRect.top + dy, 0, cropRect.bottom - min);
                break;
            case BOTTOM_LEFT:
                cropRect.left = clamp(cropRect.left + dx, 0, cropRect.right - min);
                cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + min, imageHeight);
                break;
            case BOTTOM_RIGHT:
                cropRect.right = clamp(cropRect.right + dx, cropRect.left + min, imageWidth);
                cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + min, imageHeight);
                break;
            default:
                break;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
