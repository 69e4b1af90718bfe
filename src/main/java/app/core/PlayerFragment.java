package app.core;

/**
 * A fragment that plays one video. The hosting activity pauses it when it goes to the background
 * and releases it before another player takes its place.
 */
public interface PlayerFragment {
    void pause();

    void release();
}
