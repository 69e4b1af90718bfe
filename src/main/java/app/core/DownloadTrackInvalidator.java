/*
 * Track-selector invalidation listener that passes both callbacks on to static helpers, keeping no
 * state of its own.
 */
package app.core;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import app.core.Af0;

public final class DownloadTrackInvalidator implements TrackSelector.InvalidationListener {
    @Override
    public void onRendererCapabilitiesChanged(Renderer renderer) {
        // Hands both itself and the renderer to Af0.a.
        Af0.a(this, renderer);
    }

    @Override
    public final void onTrackSelectionsInvalidated() {
        DownloadHelper.d();
    }
}
