/*
 * Measures the wall-clock gap between successive recordFrame calls, and falls back to the
 * display's frame period until a gap can be measured.
 */
package app.core;

import android.content.Context;
import android.view.WindowManager;

public class FrameRateTracker {

    private double defaultFrameIntervalMs;
    private double frameIntervalMs;

    private long lastTimestamp;
    private long previousTimestamp;

    public FrameRateTracker(Context context) {
        init(context);
    }

    public double getFrameIntervalMs() {
        return frameIntervalMs;
    }

    public void recordFrame() {
        lastTimestamp = System.currentTimeMillis();
        // The first call after init has no previous stamp and reports the default period; later
        // calls report whole milliseconds.
        frameIntervalMs = previousTimestamp == -1 ? defaultFrameIntervalMs : lastTimestamp - previousTimestamp;
        previousTimestamp = lastTimestamp;
    }

    public void init(Context context) {
        lastTimestamp = -1;
        previousTimestamp = -1;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        double fps = windowManager != null ? windowManager.getDefaultDisplay().getRefreshRate() : 60f;

        // Refresh rates below 60 are raised to 60: 90 Hz gives 11.1 ms, and 50 Hz becomes 60 Hz,
        // giving 16.7 ms.
        frameIntervalMs = defaultFrameIntervalMs = 1000.0 / (fps < 60 ? 60 : fps);
    }
}
