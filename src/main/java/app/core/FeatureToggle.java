/*
 * A single feature switch whose check always reports enabled.
 */
package app.core;

public abstract class FeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
