/*
 * Accessibility service that sets its own service info when the system connects it. It then
 * registers itself in a shared registry, launches any activity intent queued for it, and records
 * the first enabling in settings and analytics. Event callbacks are empty; other code reaches the
 * running service through AccessibilityServiceRegistry, and onDestroy clears that entry.
 */
package com.belmerix.launcher3.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.belmerix.launcher3.settings.Settings;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.util.Collections;
import java.util.Map;

import app.core.AccessibilityServiceRegistry;

public class HubAccessibilityService extends AccessibilityService {

    /**
     * Static and set by other code before the service connects; it is consumed once in
     * onServiceConnected and reset to null.
     */
    public static Intent pendingLaunchIntent;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        AccessibilityServiceInfo asi = new AccessibilityServiceInfo();
        asi.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        asi.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        asi.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        asi.packageNames = new String[0];
        setServiceInfo(asi);

        AccessibilityServiceRegistry.getInstance().setService(this);

        if (pendingLaunchIntent != null) {
            // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK;
            // REORDER_TO_FRONT brings an existing instance of the activity forward.
            startActivity(pendingLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            pendingLaunchIntent = null;
        }

        // Only the false-to-true transition is logged, so later reconnects log nothing while the
        // setting stays true.
        if (!Settings.getInstance(this).getBoolean("accessibility_service.enabled", false)) {
            Settings.getInstance(this).putBoolean("accessibility_service.enabled", true);

            Map<String,String> attributes = Collections.singletonMap("key",
                    "accessibility_service.enabled");
            FirebaseRequests.getInstance(this).logEventWithAttributes("pref_changed", attributes);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cleared so callers going through the registry never get a destroyed service.
        AccessibilityServiceRegistry.getInstance().setService(null);

        super.onDestroy();
    }
}
