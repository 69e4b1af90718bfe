/*
 * init has an empty body, so calling it has no effect.
 */
package app.core;

public abstract class PlaceholderHelper {
    public static void init() {
    }
}
