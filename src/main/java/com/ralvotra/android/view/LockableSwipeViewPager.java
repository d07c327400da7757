package com.ralvotra.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe between pages can be switched off, for example while a row inside a page
 * is being dragged. Pages can still be changed in code with setCurrentItem.
 */
public class LockableSwipeViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public LockableSwipeViewPager(Context context) {
        super(context);
    }

    public LockableSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    public void enableSwipeGesture(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
