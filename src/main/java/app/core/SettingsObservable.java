/*
 * Observable extension adding a nested Listener whose onChanged callback receives a boolean.
 */
package app.core;

public interface SettingsObservable extends Observable {
   interface Listener {
      void onChanged(boolean value);
   }
}
