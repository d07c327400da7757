package com.ralvotra.android;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Process-wide holder of the helpers that screens share: the analytics handler and the Roboto
 * typefaces. One instance is created on the first call and kept for the life of the process.
 */
public class RefrenceWrapper {

    private static RefrenceWrapper refrenceWrapper;

    private final CleaverTapHandler mCleaverTapHandler;
    private final FontTypeFace fontTypeFace;

    private RefrenceWrapper() {
        mCleaverTapHandler = new CleaverTapHandler();
        fontTypeFace = new FontTypeFace();
    }

    /**
     * The context is not kept; the same instance is returned for every context.
     */
    public static synchronized RefrenceWrapper getRefrenceWrapper(Context context) {
        if (refrenceWrapper == null) {
            refrenceWrapper = new RefrenceWrapper();
        }
        return refrenceWrapper;
    }

    /**
     * The analytics handler. MyuApplication calls CleaverTapInit on it once at start.
     */
    public CleaverTapHandler getmCleaverTapHandler() {
        return mCleaverTapHandler;
    }

    public FontTypeFace getFontTypeFace() {
        return fontTypeFace;
    }

    /**
     * Applies the Roboto weights to text views (buttons and fields included). Roboto is the platform's sans-serif family, so the
     * weights are taken from the system fonts and cached after the first use.
     */
    public static class FontTypeFace {

        private Typeface robotoRegular;
        private Typeface robotoMedium;
        private Typeface robotoBold;
        private Typeface robotoThin;

        public void setRobotoRegularTypeFace(Context context, View... views) {
            if (robotoRegular == null) {
                robotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
            }
            apply(robotoRegular, views);
        }

        public void setRobotoMediumTypeFace(Context context, View... views) {
            if (robotoMedium == null) {
                robotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            }
            apply(robotoMedium, views);
        }

        public void setRobotoBoldTypeFace(Context context, View... views) {
            if (robotoBold == null) {
                robotoBold = Typeface.create("sans-serif", Typeface.BOLD);
            }
            apply(robotoBold, views);
        }

        public void setRobotoThinTypeFace(Context context, View... views) {
            if (robotoThin == null) {
                robotoThin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
            }
            apply(robotoThin, views);
        }

        /**
         * Views that show no text, and null views, are skipped, so a view missing from a layout
         * does not stop the others.
         */
        private void apply(Typeface typeface, View... views) {
            if (views == null) {
                return;
            }
            for (View view : views) {
                if (view instanceof TextView) {
                    ((TextView) view).setTypeface(typeface);
                }
            }
        }
    }
}
