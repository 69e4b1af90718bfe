package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * State shared by the video players: the main-thread handler that player callbacks are posted
 * to, and the size of the video being played. The player views themselves are held by
 * JzvdStateManager.
 */
public class VideoContext {
    private static VideoContext instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int videoWidth;
    public int videoHeight;

    public static synchronized VideoContext getInstance() {
        if (instance == null) {
            instance = new VideoContext();
        }
        return instance;
    }

    /**
     * True while a player view is held, current or previous.
     */
    public static boolean isActive() {
        return JzvdStateManager.getActive() != null;
    }

    public static void releaseAll() {
        JzvdStateManager.releaseAll();
    }
}
