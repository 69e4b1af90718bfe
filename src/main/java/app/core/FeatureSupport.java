/*
 * Reports a feature as supported; isSupported always returns true without checking anything.
 */
package app.core;

public abstract class FeatureSupport {
    public static boolean isSupported() {
        return true;
    }
}
