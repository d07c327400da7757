/*
 * Accessibility service that only logs: its connection, every event it receives, and
 * interruptions. A window-change event gets a second, specific log line. No event leads to any
 * action.
 */
package com.ralvotra.android.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityEvent;

import com.ralvotra.android.utils.LogUtils;

public class MyAccessibilityService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        LogUtils.newMessagesXMPP("MyAccessibilityService info " + new AccessibilityServiceInfo());
        super.onServiceConnected();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        final int eventType = event.getEventType();
        LogUtils.newMessagesXMPP("MyAccessibilityService eventType");
        // Only TYPE_WINDOWS_CHANGED is singled out; all other event types get just the generic log
        // line above.
        if (eventType == AccessibilityEvent.TYPE_WINDOWS_CHANGED) {
            LogUtils.newMessagesXMPP("MyAccessibilityService TYPE_WINDOWS_CHANGED");
        }
    }

    @Override
    public void onInterrupt() {
        LogUtils.newMessagesXMPP("MyAccessibilityService onInterrupt");
    }
}
