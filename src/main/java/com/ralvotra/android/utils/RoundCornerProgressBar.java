/*
 * A custom View that holds one clamped progress value and redraws whenever that value or either
 * colour changes. onMeasure gives it a density-scaled default height. onDraw paints a full rounded
 * track inside the padding, then a rounded fill whose length is proportional to progress. Both
 * shapes use half the inner height as their corner radius, which gives them pill-shaped ends.
 */
package com.ralvotra.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar with round ends showing a value from 0 to 100 (profile completion, storage
 * used): the background track in one colour and the filled part in another.
 */
public class RoundCornerProgressBar extends View {

    private static final float MAX = 100f;
    private static final int DEFAULT_HEIGHT_DP = 8;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.GRAY);
    }

    /**
     * Clamped to 0..100; NaN (nothing allocated) counts as 0.
     */
    public void setProgress(float progress) {
        // Clamping here keeps the fill drawn in onDraw inside the track; for example, 140 becomes
        // 100 and -3 becomes 0.
        if (Float.isNaN(progress) || progress < 0) {
            progress = 0;
        } else if (progress > MAX) {
            progress = MAX;
        }
        this.progress = progress;
        // invalidate schedules onDraw so the new value appears on screen.
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 8 dp times the density, so density 2.0 gives 16 px; resolveSize uses this unless the
        // parent's spec sets or caps the height.
        int defaultHeight = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no area.
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // For example, a 300 px inner width at progress 40 gives a fill of 120 px.
        float filled = (right - left) * progress / MAX;
        if (filled > 0) {
            // The fill is at least one corner diameter wide so that a small value still draws
            // complete round caps; for example, 300 px wide and 16 px tall at progress 1 gives 3
            // px, which is widened to 16.
            rect.set(left, top, left + Math.max(filled, 2 * radius), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
