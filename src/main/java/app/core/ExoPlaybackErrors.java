package app.core;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Static helper only; the class is never instantiated.
 */
public abstract class ExoPlaybackErrors {

    /**
     * Returns the error the player reported, or null if there is none.
     */
    public static PlaybackException getPlaybackError(ExoPlayer player) {
        return player.getPlayerError();
    }
}
