/*
 * Touch listener for a TextView that makes ClickableSpans in its text respond to taps. It maps
 * each down or up touch to a character offset, and when a span sits at that offset it consumes the
 * event. The span's onClick runs only on the up event.
 */
package com.ralvotra.android.adapter.viewholder;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkyFyHolder implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isBeingLinkIfY = false;
        // The view must be a TextView, or this cast throws.
        TextView widget = (TextView) v;
        Object text = widget.getText();
        if (text instanceof Spanned) {
            Spanned buffer = (Spanned) text;

            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Removing padding and adding scroll turns x and y into layout coordinates. For
                // example, a touch at x=50 with left padding 10 and scrollX 0 becomes 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Finds the spans covering offset off; when several cover it, only the first is
                // clicked.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    isBeingLinkIfY = true;
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    }
                }


            }
        }

        // Returns false for move or cancel events and for touches off a span, so the view's own
        // touch handling continues.
        return isBeingLinkIfY;
    }
}
