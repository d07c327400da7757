package com.garralor.imageeditengine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off, so that touches on a page (painting, moving
 * text) are not taken as page swipes.
 */
public class LockViewpager extends ViewPager {

    private boolean swipeable = true;

    public LockViewpager(Context context) {
        super(context);
    }

    public LockViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false locks the pager on its current page; true lets the user swipe again.
     */
    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeable && super.onTouchEvent(ev);
    }
}
