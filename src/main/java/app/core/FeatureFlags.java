/*
 * Feature check whose isEnabled returns true unconditionally.
 */
package app.core;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
