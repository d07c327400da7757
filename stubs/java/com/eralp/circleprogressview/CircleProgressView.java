/*
 * Stand-in for CircleProgressView (com.eralp:circle-progress-view), which no registry here
 * serves. Written from the app's calls; not the library's code.
 */
package com.eralp.circleprogressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills clockwise from a start angle as progress goes from 0 to 100, animating each
 * change with the given interpolator, with the percentage written in the middle unless text is
 * turned off.
 */
public class CircleProgressView extends View {
    private static final long ANIMATION_MS = 400;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Interpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private boolean textEnabled = true;
    private float startAngle = 270;
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    /**
     * None of the library's own XML attributes are read here, so colours, stroke widths and text
     * size always take the fixed values below.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.argb(60, 0, 0, 0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x2e, 0xb8, 0x72));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setTextEnabled(boolean enabled) {
        textEnabled = enabled;
        invalidate();
    }

    /** Interpolates the animation from the shown progress to a new one. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Where 0 % sits, in degrees clockwise from 3 o'clock (270 is 12 o'clock). */
    public void setStartAngle(float angle) {
        startAngle = angle;
        invalidate();
    }

    /** Moves the ring to progress percent (clamped to 0..100), animated. */
    public void setProgress(float progress) {
        float target = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleProgressView.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (64 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(Math.min(width, preferred), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        canvas.drawArc(oval, startAngle, 360 * progress / 100f, false, progressPaint);
        if (textEnabled) {
            canvas.drawText(Math.round(progress) + "%", cx,
                    cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
