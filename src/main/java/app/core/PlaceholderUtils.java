/*
 * Static init hook whose body is empty, so calling it has no effect.
 */
package app.core;

public abstract class PlaceholderUtils {
    public static void init() {
    }
}
