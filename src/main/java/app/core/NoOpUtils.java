/*
 * Holds a static method that does nothing when called.
 */
package app.core;

public abstract class NoOpUtils {
	
	public static void doNothing() {}
}
