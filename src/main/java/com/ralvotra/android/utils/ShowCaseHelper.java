/*
 * Shows one-time tutorial overlays through MaterialShowcaseView, each gated by a boolean
 * preference named by its tag. Callers take the shared instance from getInstance and call
 * showCircle or showOval, which both pass the matching highlight shape to show. show checks and
 * sets the flag, then picks one of two fixed layouts by the tag.
 */
package com.ralvotra.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.ralvotra.android.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.shape.CircleShape;
import uk.co.deanwild.materialshowcaseview.shape.OvalShape;
import uk.co.deanwild.materialshowcaseview.shape.Shape;

public class ShowCaseHelper {
    /**
     * Created lazily; getInstance is synchronized so concurrent first calls build only one
     * instance.
     */
    private static ShowCaseHelper showCaseHelper;

    private ShowCaseHelper() {
    }

    public synchronized static ShowCaseHelper getInstance() {
        if (showCaseHelper == null) {
            showCaseHelper = new ShowCaseHelper();
        }
        return showCaseHelper;
    }

    /**
     * The flag is written before any overlay is built, so a tag is spent on its first call even
     * when it matches neither known tag and nothing appears; later calls with the same tag return
     * at once. Only "explore_first_time" and "teacher_profile_first_time" produce an overlay.
     */
    private void show(Activity activity, View view, int stringResourceID, String singleUseTag, int delay, Shape shape) {
        if (PreferencesManager.getBoolean(singleUseTag, false))
            return;
        else
            PreferencesManager.putBoolean(singleUseTag, true);


        if (singleUseTag.equals("explore_first_time")) {
            // Arrow pointing up, content at the bottom, and padding of sixteen R.dimen.one units
            // around the target.
            new MaterialShowcaseView.Builder(activity)
                    .setTarget(view)
                    .setDismissText("")
                    .setShape(shape)
                    .setTooltipMargin(0)
                    .setArrowImage(R.drawable.showcase_up)
                    .setContentGravity(Gravity.BOTTOM | Gravity.CENTER)
                    .setShapePadding((int) (16 * activity.getResources().getDimension(R.dimen.one)))
                    .setMaskColour(Color.parseColor("#DD000000"))
                    .setContentText(stringResourceID)
                    .setTargetTouchable(true)
                    .setDismissOnTouch(true)
                    .setDelay(delay)
                    .show();
        } else if (singleUseTag.equals("teacher_profile_first_time")) {
            // Mirror of the other layout: down arrow, content at the top, and no extra shape
            // padding.
            new MaterialShowcaseView.Builder(activity)
                    .setTarget(view)
                    .setDismissText("")
                    .setShape(shape)
                    .setTooltipMargin(0)
                    .setArrowImage(R.drawable.showcase_down)
                    .setContentGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setMaskColour(Color.parseColor("#DD000000"))
                    .setContentText(stringResourceID)
                    .setTargetTouchable(true)
                    .setDismissOnTouch(true)
                    .setDelay(delay)
                    .show();
        }
    }

    public void showCircle(Activity activity, View view, int stringResourceID, String singleUseTag, int delay) {
        show(activity, view, stringResourceID, singleUseTag, delay, new CircleShape());
    }

    public void showOval(Activity activity, View view, int stringResourceID, String singleUseTag, int delay) {
        show(activity, view, stringResourceID, singleUseTag, delay, new OvalShape());
    }
}
