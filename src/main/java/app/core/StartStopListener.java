package app.core;

/**
 * Paired callbacks. The interface itself does not enforce any call order.
 */
public interface StartStopListener {
    void start();

    void stop();
}
