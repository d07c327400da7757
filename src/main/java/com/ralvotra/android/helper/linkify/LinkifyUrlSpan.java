/*
 * Clickable span over a URL range that hands its stored text to onSpanClicked when tapped;
 * addTagging subclasses it to open the address.
 */
package com.ralvotra.android.helper.linkify;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;

public abstract class LinkifyUrlSpan extends ClickableSpan {
	private String clickedPatch;
	private LinkifyUserSpan.Theme theme;
	private  Context context;

	public LinkifyUrlSpan(Context context,String clickedPatch, LinkifyUserSpan.Theme theme) {
		this.clickedPatch = clickedPatch;
		this.context= context;
		this.theme = theme;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// THEME_NORMAL recolors the text; other themes keep the link color set by the superclass.
		// URLs are always underlined.
		switch (theme) {
			case THEME_NORMAL:
				ds.setColor(ContextCompat.getColor(context,R.color.player_button));
				break;
			default:
				break;
		}
		ds.setUnderlineText(true);
	}

	@Override
	public void onClick(View widget) {
		onSpanClicked(clickedPatch);
	}

	public abstract void onSpanClicked(String pattern);
}
