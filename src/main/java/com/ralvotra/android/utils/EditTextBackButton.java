package com.ralvotra.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Post text field (with @-mention suggestions, see TaggingHelper) that reports keys pressed while
 * the soft keyboard is up (onKeyPreIme), such as the back key that closes the keyboard, which a
 * plain EditText swallows.
 */
public class EditTextBackButton extends AppCompatAutoCompleteTextView {

    private KeyImeChange keyImeChangeListener;

    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }

    public EditTextBackButton(Context context) {
        super(context);
    }

    public EditTextBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    /**
     * The listener is told first; the key then takes its normal course (back still closes the
     * keyboard).
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
