/*
 * Flag helper whose isEnabled check returns true with no condition.
 */
package app.core;

public abstract class DefaultFlags {
    public static boolean isEnabled() {
        return true;
    }
}
