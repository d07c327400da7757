package com.ralvotra.android.helper.linkify;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;

/**
 * Span for a clickable label drawn in the app's theme colour, such as the "more" after a cut
 * text. It is not underlined; a tap calls onSpanClicked.
 */
public abstract class ThemeSpanClick extends ClickableSpan {
    private Context context;

    public ThemeSpanClick(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.theme_green));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        onSpanClicked();
    }

    public abstract void onSpanClicked();
}
