/*
 * Stand-in for PinchToZoom (com.bogdwellers:pinchtozoom), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener for an ImageView that zooms the image by pinching (from its size at the first
 * touch up to 4x) and pans it with one finger, by editing the view's image matrix.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final Matrix startMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
    private ImageView imageView;
    private float zoom = 1f;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ImageMatrixTouchHandler(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = target / zoom;
                zoom = target;
                if (zoom == 1f) {
                    matrix.set(startMatrix);
                } else {
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView) || ((ImageView) view).getDrawable() == null) {
            return false;
        }
        if (imageView != view) {
            // The image's current placement (from its scale type) is where zooming starts.
            imageView = (ImageView) view;
            startMatrix.set(imageView.getImageMatrix());
            matrix.set(startMatrix);
            zoom = 1f;
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
        }
        scaleDetector.onTouchEvent(event);
        int pointers = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointers; i++) {
            x += event.getX(i) / pointers;
            y += event.getY(i) / pointers;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointers == lastPointerCount
                && zoom > 1f && !scaleDetector.isInProgress()) {
            matrix.postTranslate(x - lastX, y - lastY);
            imageView.setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : pointers;
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(zoom > 1f || pointers > 1);
        }
        return true;
    }
}
