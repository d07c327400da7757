/*
 * Draws a rounded bar filled with a vertical gradient through the COLORS stops, plus a ring at the
 * selected height. onSizeChanged derives the bar rectangle and the gradient from the view size.
 * onTouchEvent clamps the finger to the bar, gets the colour by linear interpolation in colorAt,
 * redraws and reports it. The gradient and colorAt both space the stops evenly, so the reported
 * colour matches the one drawn under the ring. The ring starts at the top, on white, and nothing
 * is reported until a touch.
 */
package com.garralor.imageeditengine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical colour slider: a bar running through white, the hues and black. Touching or
 * dragging along it picks the colour under the finger, marks it with a ring and reports it to
 * the {@link OnColorChangeListener}.
 */
public class VerticalSlideColorPicker extends View {

    /**
     * Eight stops give seven equal segments. Changing the stops changes both the drawn gradient
     * and the result of colorAt.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    /**
     * -1 means no position yet. onSizeChanged then puts the ring at the bar top; a position
     * already set by touch is kept on later resizes.
     */
    private float selectorY = -1;
    private int selectedColor = COLORS[0];
    private OnColorChangeListener onColorChangeListener;

    public VerticalSlideColorPicker(Context context) {
        super(context);
        init();
    }

    public VerticalSlideColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalSlideColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setColor(Color.WHITE);
        // The ring width is 3 dp, and it is also the bar inset taken in onSizeChanged.
        selectorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inset leaves room around the bar for the ring, whose radius is half the bar width
        // plus this stroke width.
        float inset = selectorPaint.getStrokeWidth();
        barRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
        // The gradient's ends are fixed view coordinates, so it is rebuilt each time the size
        // changes.
        barPaint.setShader(new LinearGradient(0, barRect.top, 0, barRect.bottom, COLORS, null, Shader.TileMode.CLAMP));
        if (selectorY < 0) {
            selectorY = barRect.top;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the width gives the bar rounded ends.
        float radius = barRect.width() / 2;
        canvas.drawRoundRect(barRect, radius, radius, barPaint);
        if (selectorY >= 0) {
            canvas.drawCircle(barRect.centerX(), selectorY, radius + selectorPaint.getStrokeWidth(), selectorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag; the down event then goes on
                // through the selection code below.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Clamping keeps the position passed to colorAt between 0 and 7 stops, even when
                // the finger leaves the view.
                selectorY = Math.max(barRect.top, Math.min(barRect.bottom, event.getY()));
                selectedColor = colorAt(selectorY);
                invalidate();
                // The listener is called on every down, move and up, so it gets many calls during
                // one drag.
                if (onColorChangeListener != null) {
                    onColorChangeListener.onColorChange(selectedColor);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The colour of the bar at height {@code y}, mixed between the two neighbouring stops.
     */
    private int colorAt(float y) {
        // A zero height, for example before layout, would divide by zero, so the current colour is
        // kept instead.
        if (barRect.height() <= 0) {
            return selectedColor;
        }
        // For example, with a height of 700 and y 150 below the top, the position is 150 / 700 × 7
        // = 1.5. That gives index 1 and fraction 0.5, halfway between red and yellow: rgb(255,
        // 128, 0).
        float position = (y - barRect.top) / barRect.height() * (COLORS.length - 1);
        int index = (int) Math.floor(position);
        // Only the bottom edge reaches index 7, which has no next stop, so it returns black.
        if (index >= COLORS.length - 1) {
            return COLORS[COLORS.length - 1];
        }
        float fraction = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    public interface OnColorChangeListener {
        void onColorChange(int selectedColor);
    }
}
