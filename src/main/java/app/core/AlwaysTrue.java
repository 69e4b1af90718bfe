/*
 * Utility whose static check method returns true on every call.
 */
package app.core;

public abstract class AlwaysTrue {
    public static boolean check() {
        return true;
    }
}
