package com.garralor.imageeditengine.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garralor.imageeditengine.BaseFragment;

/**
 * Adds, finds and removes the editor's fragments in an activity. A fragment is tagged with its
 * class's simple name, e.g. "CropFragment".
 */
public class FragmentUtil {

    public static Fragment getFragmentByTag(AppCompatActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Shows {@code fragment} in the container {@code containerId} in place of what it held.
     */
    public static void replaceFragment(AppCompatActivity activity, int containerId, BaseFragment fragment) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Removes {@code fragment}; does nothing when it is null.
     */
    public static void removeFragment(AppCompatActivity activity, BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
    }
}
