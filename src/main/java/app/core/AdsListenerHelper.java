/*
 * Static helpers that take an ExoPlayer ads loader event listener plus ad event data. All four
 * method bodies are empty, so a call has no effect on the listener or on playback.
 */
package app.core;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class AdsListenerHelper {
    public static void onAdPlaybackState(AdsLoader.EventListener listener, AdPlaybackState adPlaybackState) {

    }

    public static void onAdTapped(AdsLoader.EventListener listener) {

    }

    public static void onAdClicked(AdsLoader.EventListener listener) {

    }

    /**
     * The exception and data spec are accepted but not passed on.
     */
    public static void onAdLoadError(AdsLoader.EventListener listener, AdsMediaSource.AdLoadException error, DataSpec dataSpec) {

    }

}
