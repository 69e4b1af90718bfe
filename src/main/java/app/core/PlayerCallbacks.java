/*
 * Lets a player report that it was prepared, paused or stopped.
 */
package app.core;

public interface PlayerCallbacks {
    void onPrepared();
    void onPaused();
    void onStopped();
}
