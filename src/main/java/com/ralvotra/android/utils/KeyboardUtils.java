/*
 * Shows or hides the soft keyboard for a given view through one InputMethodManager that is shared
 * by both methods.
 */
package com.ralvotra.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Fetched from the first Context passed in and reused for every later call, whichever Context
     * those calls pass.
     */
    private static InputMethodManager imm;

    public static void open(View mEditText, Context context) {
        if (imm == null)
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void close(View mEditText, Context context) {
        if (imm == null)
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
