/*
 * Clickable span used for both mentions and hashtags. It keeps the user (null for hashtags) and
 * the matched text, and passes both to onSpanClicked on tap, while the theme decides how the text
 * is drawn.
 */
package com.ralvotra.android.helper.linkify;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserModel;

public abstract class LinkifyUserSpan extends ClickableSpan {
    private UserModel userModel;
    private String clickedPatch;
    private Theme theme;
    private Context context;

    public LinkifyUserSpan(Context context, UserModel userModel,
                           String clickedPatch, Theme theme) {
        this.userModel = userModel;
        this.clickedPatch = clickedPatch;
        this.context = context;
        this.theme = theme;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // THEME_NORMAL recolors the text, and THEME_CHAT keeps the inherited link color but draws
        // it bold. Unlike LinkifyUrlSpan, neither theme underlines.
        switch (theme) {
            case THEME_NORMAL:
                ds.setColor(ContextCompat.getColor(context, R.color.player_button));

                break;
            case THEME_CHAT:
                ds.setFakeBoldText(true);

                break;
            default:
                break;
        }
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        onSpanClicked(userModel, clickedPatch);
    }

    public abstract void onSpanClicked(UserModel user, String pattern);

    public enum Theme {
        THEME_NORMAL, THEME_CHAT
    }
}
