/*
 * Provides a non-cancelable dialog with a fixed layout of one text view and three buttons, all
 * hidden at first. Each setter fills in one view's text, and optionally its background drawable
 * and text colour, then makes that view visible. The setter returns the view so the caller can
 * attach listeners; views that are never set stay GONE and take no space.
 */
package com.ralvotra.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvotra.android.R;

public class ImageUploadDialog extends Dialog {
    /**
     * Kept so the selector setters can resolve drawable resource ids.
     */
    private Context mContext;
    private Button mBtnTop;
    private Button mBtnMid;
    private Button mBtnBottom;
    private TextView mTxt;

    public ImageUploadDialog(Context context) {
        // Uses the AdvanceDialogTheme style when the caller gives no theme.
        super(context, R.style.AdvanceDialogTheme);
        mContext = context;
        init();
    }

    public ImageUploadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.dialog_image_upload);
        // The back key cannot dismiss the dialog, so the caller has to dismiss it from one of the
        // returned buttons.
        setCancelable(false);

        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        // Dims the screen behind the dialog to 60 percent.
        windowLayoutParams.dimAmount = 0.6f;
        getWindow().setAttributes(windowLayoutParams);
        mBtnTop = (Button) findViewById(R.id.btn_top);
        mBtnMid = (Button) findViewById(R.id.btn_mid);
        // The layout id is spelled btn_botton, so a rename must change both places.
        mBtnBottom = (Button) findViewById(R.id.btn_botton);
        mTxt = (TextView) findViewById(R.id.delete_text_view);
        // everything stays hidden until it is set
        mBtnTop.setVisibility(View.GONE);
        mBtnMid.setVisibility(View.GONE);
        mBtnBottom.setVisibility(View.GONE);
        mTxt.setVisibility(View.GONE);
    }

    /**
     * Returns the text view so the caller can style it further or attach a listener.
     */
    public TextView setTest(String text) {
        mTxt.setText(text);
        mTxt.setVisibility(View.VISIBLE);
        return mTxt;
    }

    public TextView setTest(String text, int textColor) {
        mTxt.setText(text);
        mTxt.setTextColor(textColor);
        mTxt.setVisibility(View.VISIBLE);
        return mTxt;
    }

    public Button setTopButton(String topBtnText) {
        mBtnTop.setText(topBtnText);
        mBtnTop.setVisibility(View.VISIBLE);
        return mBtnTop;
    }

    public Button setMidButton(String midBtnText) {
        mBtnMid.setText(midBtnText);
        mBtnMid.setVisibility(View.VISIBLE);
        return mBtnMid;
    }

    public Button setBottonButton(String bottonBtnText) {
        mBtnBottom.setText(bottonBtnText);
        mBtnBottom.setVisibility(View.VISIBLE);
        return mBtnBottom;
    }

    /**
     * selector is a drawable resource id resolved through mContext, not a Drawable.
     */
    public Button setTopBtnSelector(String topBtnText, int selector) {
        mBtnTop.setText(topBtnText);
        mBtnTop.setVisibility(View.VISIBLE);
        mBtnTop.setBackground(mContext.getResources().getDrawable(selector));
        return mBtnTop;
    }

    public Button setMidBtnSelector(String midBtnText, int selector) {
        mBtnMid.setText(midBtnText);
        mBtnMid.setVisibility(View.VISIBLE);
        mBtnMid.setBackground(mContext.getResources().getDrawable(selector));
        return mBtnMid;
    }

    public Button setBottomBtnSelector(String bottomBtnText, int selector) {
        mBtnBottom.setText(bottomBtnText);
        mBtnBottom.setVisibility(View.VISIBLE);
        mBtnBottom.setBackground(mContext.getResources().getDrawable(selector));
        return mBtnBottom;
    }


    /**
     * textColor is a colour value passed to setTextColor, not a colour resource id.
     */
    public Button setTopBtnSelector(String topBtnText, int selector, int textColor) {
        mBtnTop.setText(topBtnText);
        mBtnTop.setTextColor(textColor);
        mBtnTop.setVisibility(View.VISIBLE);
        mBtnTop.setBackground(mContext.getResources().getDrawable(selector));
        return mBtnTop;
    }

    public Button setMidBtnSelector(String midBtnText, int selector, int textColor) {
        mBtnMid.setText(midBtnText);
        mBtnMid.setTextColor(textColor);
        mBtnMid.setVisibility(View.VISIBLE);
        mBtnMid.setBackground(mContext.getResources().getDrawable(selector));
        return mBtnMid;
    }

    public Button setBottomBtnSelector(String bottomBtnText, int selector, int textColor) {
        mBtnBottom.setText(bottomBtnText);
        mBtnBottom.setTextColor(textColor);
        mBtnBottom.setVisibility(View.VISIBLE);
        mBtnBottom.setBackground(mContext.getResources().getDrawable(selector));
        return mBtnBottom;
    }
}
