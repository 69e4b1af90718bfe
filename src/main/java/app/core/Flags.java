/*
 * Holds a feature check whose isEnabled returns true on every call.
 */
package app.core;

public abstract class Flags {
  public static boolean isEnabled() {
    return true;
  }
}
