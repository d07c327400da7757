/*
 * Draws a ring-shaped progress indicator on top of a text view. The constructor sets up two stroke
 * paints that share one width. setProgress clamps the value and redraws. onDraw fits the ring into
 * the smaller side of the view, paints the full grey circle first and then the done arc over it.
 * The TextView's own text is drawn only when showText is set.
 */
package com.ralvotra.android.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;

/**
 * Circular progress view: a grey ring with the done part (progress out of 100, clockwise from the
 * top) drawn over it in the theme colour. Its own text, such as "75%", is shown in the middle
 * when setShowText(true) was called.
 */
public class DonutProgress extends AppCompatTextView {

    /**
     * Scale of progress: the arc sweep is progress / MAX * 360, so a progress of 25 sweeps 90
     * degrees.
     */
    private static final float MAX = 100f;
    private static final float STROKE_WIDTH_DP = 4f;

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float progress = 0f;
    private boolean showText = false;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The width is converted from dp to pixels; at a density of 2.0, 4dp becomes 8px. Both
        // paints get the same width so the green arc lies exactly on the grey ring.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP, getResources().getDisplayMetrics());
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        // Round caps give the arc rounded ends; the grey ring is a closed oval, so it needs no
        // cap.
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
        finishedPaint.setColor(ContextCompat.getColor(context, R.color.theme_green));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(ContextCompat.getColor(context, R.color.gray_1));
        setGravity(Gravity.CENTER);
    }

    /**
     * Values are kept between 0 and 100.
     */
    public void setProgress(float progress) {
        // NaN is checked separately because every comparison with NaN is false, so it would pass
        // both range checks and reach onDraw. For example, 150 becomes 100 and -5 becomes 0.
        if (Float.isNaN(progress) || progress < 0) {
            progress = 0;
        } else if (progress > MAX) {
            progress = MAX;
        }
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke to keep the
        // outer edge inside the view. For a 100x80 view with an 8px stroke: inset 4, diameter 72,
        // left 14, top 4.
        float inset = finishedPaint.getStrokeWidth() / 2f;
        float diameter = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;
        ringBounds.set(left, top, left + diameter, top + diameter);
        canvas.drawOval(ringBounds, unfinishedPaint);
        // -90 degrees starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        // useCenter is false, so only the arc is stroked, with no wedge.
        canvas.drawArc(ringBounds, -90f, progress / MAX * 360f, false, finishedPaint);
        if (showText) {
            // super.onDraw is what draws the text; skipping it keeps any text set on the view
            // hidden.
            super.onDraw(canvas);
        }
    }
}
