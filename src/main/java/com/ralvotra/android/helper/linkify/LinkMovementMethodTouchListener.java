/*
 * Lets taps on clickable spans in a TextView fire without a movement method. It maps the touch
 * point to a character offset and acts on the first ClickableSpan found at that offset.
 */
package com.ralvotra.android.helper.linkify;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkMovementMethodTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextView widget = (TextView) v;
		CharSequence text = widget.getText();

		if (text instanceof Spanned) {
			Spanned buffer = (Spanned) text;
			int action = event.getAction();

			// DOWN and UP are both consumed over a link, so the view keeps getting the gesture,
			// but only UP fires the click. Other actions, and taps off any link, return false.
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Turns view coordinates into layout coordinates. For example, a tap at x=50 with
				// 20px left padding and 10px horizontal scroll looks up x=40.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				ClickableSpan[] link = buffer
						.getSpans(off, off, ClickableSpan.class);

				if (link.length != 0) {

					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					}
					return true;
				}
			}
		}

		return false;
	}
}
