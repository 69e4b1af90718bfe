/*
 * Holds a static init method whose body is empty.
 */
package app.core;

public abstract class ExoPlayerInitializer {
    public static void init() {
    }
}
