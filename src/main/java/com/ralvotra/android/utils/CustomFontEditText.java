/*
 * An EditText that applies a Roboto face through RefrenceWrapper's font helper in each of its
 * three constructors, once the superclass has been built from the given attributes.
 */
package com.ralvotra.android.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralvotra.android.RefrenceWrapper;

/**
 * Search field written in the app's regular Roboto face.
 */
public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // isInEditMode is true in the layout editor preview, which then skips the app's font
        // helper and shows the view without it.
        if (!isInEditMode()) {
            RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, this);
        }
    }
}
