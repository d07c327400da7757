package com.ralvotra.android.utils;

/**
 * Thins out progress reports: only whole steps of five percent (0, 5, ... 100) are passed on, so
 * a notification or label is not redrawn for every byte.
 */
public class ProgressUtil {

    private static final int STEP = 5;

    public static boolean showPercentage(int percentage) {
        return percentage >= 0 && percentage <= 100 && percentage % STEP == 0;
    }
}
