/*
 * Static enable, start and stop entry points for a player object; each has an empty body, so
 * calling one leaves the argument untouched.
 */
package app.core;

public abstract class PlayerHelpers {

    // No-op.
    public static void setTrackEnabled(final com.applovin.exoplayer2.j.d videoPlayer, boolean enabled) {
    }

    // No-op.
    public static void startTrack(final com.applovin.exoplayer2.j.d videoPlayer) {
    }

    // No-op.
    public static void stopTrack(final com.applovin.exoplayer2.j.d videoPlayer) {
    }
}
