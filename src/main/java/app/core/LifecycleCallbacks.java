package app.core;

/**
 * Declares two callbacks, onStarted and onStopped, with no default bodies.
 */
public interface LifecycleCallbacks {

  void onStarted();

  void onStopped();
}
