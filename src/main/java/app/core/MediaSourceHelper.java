/*
 * Default MediaSource behavior: getTimeline returns null, supportsTimeline returns true, and
 * preparation is forwarded with an unset player id.
 */
package app.core;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public abstract class MediaSourceHelper {
    public static Timeline getTimeline(MediaSource mediaSource) {
        return null;
    }

    public static void prepareSource(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, TransferListener transferListener) {
        // Passes PlayerId.UNSET as the player id, with the caller and listener passed through
        // unchanged.
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }

    public static boolean supportsTimeline(MediaSource mediaSource) {
        return true;
    }
}
