/*
 * Process-wide holder for the accessibility service. getInstance returns the one eagerly created
 * instance, setService stores or clears the service, and getService returns it, or null before any
 * set.
 */
package app.core;

import android.accessibilityservice.AccessibilityService;

/**
 * Holds the app's accessibility service while the system has it connected.
 */
public final class AccessibilityServiceRegistry {
    private static final AccessibilityServiceRegistry instance = new AccessibilityServiceRegistry();

    private AccessibilityService service;

    public static AccessibilityServiceRegistry getInstance() {
        return instance;
    }

    public AccessibilityService getService() {
        return service;
    }

    public void setService(AccessibilityService service) {
        this.service = service;
    }
}
