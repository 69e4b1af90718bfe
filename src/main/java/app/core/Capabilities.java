/*
 * Reports a capability as available; isAvailable always returns true without checking anything.
 */
package app.core;

public abstract class Capabilities {
    public static boolean isAvailable() {
        return true;
    }
}
