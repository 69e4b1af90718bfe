/*
 * Default touch handler for a TouchTracker listener; it ignores the event and always returns
 * false.
 */
package app.core;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public abstract class TouchTrackerDefaults {
    public static boolean onTouch(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
