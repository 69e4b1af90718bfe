/*
 * Default description lookup for a notification media adapter; it ignores both arguments and
 * always returns null.
 */
package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public abstract class MediaDescriptions {
    public static CharSequence getDescription(PlayerNotificationManager.MediaDescriptionAdapter mediaDescriptionAdapter, Player player) {
        return null;
    }
}
