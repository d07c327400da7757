package com.garralor.imageeditengine;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays a view animation and leaves the view in the given visibility.
 */
public class AnimationHelper {

    /**
     * Starts the animation {@code animationRes} on {@code view} and sets {@code visibility} at
     * once; a view that is being hidden is still drawn while its animation runs.
     *
     * @param listener optional, told when the animation starts, repeats and ends
     */
    public static void animate(Activity activity, View view, int animationRes, int visibility,
                               Animation.AnimationListener listener) {
        if (activity == null || view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(activity, animationRes);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
        view.setVisibility(visibility);
    }
}
