package com.ralvotra.android.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Gives every screen and service the one event bus of the app. It is EventBus's default
 * instance, so events posted through {@code EventBus.getDefault()} reach the same subscribers.
 */
public class GlobalBus {

    private static EventBus sBus;

    public static EventBus getBus() {
        if (sBus == null) {
            sBus = EventBus.getDefault();
        }
        return sBus;
    }
}
