/*
 * Ringer-mode toggle that reports an icon and label for the current mode and, when toggled, either
 * opens a system screen or changes the mode directly. When Utilities.ATLEAST_Q holds it opens the
 * volume panel. When ATLEAST_MARSHMALLOW holds but RingerPolicy reports no access, it opens the
 * access screen. Otherwise it steps the mode from normal to silent to vibrate and back to normal.
 */
package app.core;

import static android.media.AudioManager.RINGER_MODE_NORMAL;
import static android.media.AudioManager.RINGER_MODE_SILENT;
import static android.media.AudioManager.RINGER_MODE_VIBRATE;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.Toast;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;

import timber.log.Timber;

public class RingerModeToggle extends ToggleBase {
    private final Context context;
    private final AudioManager audioManager;

    /**
     * The AudioManager is looked up once; each getter reads the live ringer mode, so icon and
     * label follow changes made elsewhere.
     */
    public RingerModeToggle(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Vibrate mode shows the ic_volume_silent drawable, and an unrecognised mode falls back to the
     * normal icon.
     */
    @Override
    public int getIconResource() {
        switch (audioManager.getRingerMode()) {
            case RINGER_MODE_NORMAL:
                return R.drawable.ic_volume_on_white_24dp;

            case RINGER_MODE_SILENT:
                return R.drawable.ic_volume_off_white_24dp;

            case RINGER_MODE_VIBRATE:
                return R.drawable.ic_volume_silent_white_24dp;

            default:
                return R.drawable.ic_volume_on_white_24dp;
        }
    }

    @Override
    public int getLabelResource() {
        // An unrecognised mode falls back to the normal label, matching the icon's fallback.
        switch (audioManager.getRingerMode()) {
            case RINGER_MODE_NORMAL:
                return R.string.normal;

            case RINGER_MODE_SILENT:
                return R.string.silent;

            case RINGER_MODE_VIBRATE:
                return R.string.vibrate;

            default:
                return R.string.normal;
        }
    }

    /**
     * Returns true only when an activity was started; a direct mode change or a failed launch
     * returns false.
     */
    @Override
    public boolean toggle() {
        if (Utilities.ATLEAST_Q) {
            final Intent intent = new Intent(Settings.Panel.ACTION_VOLUME);
            // NEW_TASK is needed because the stored context may not be an Activity, and starting
            // an activity from such a context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        // Without policy access the user is sent to grant it first.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            if (!RingerPolicy.isPolicyAccessGranted(context)) {
                try {
                    Intent intent = RingerPolicy.createPolicyAccessIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Timber.e(e, "toggle: no activity found");
                    Toast.makeText(context, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        // Cycle order is normal to silent to vibrate to normal; e.g. one toggle in vibrate mode
        // switches to normal.
        switch (audioManager.getRingerMode()) {
            case RINGER_MODE_NORMAL:
                audioManager.setRingerMode(RINGER_MODE_SILENT);
                return false;

            case RINGER_MODE_VIBRATE:
                audioManager.setRingerMode(RINGER_MODE_NORMAL);
                return false;

            case RINGER_MODE_SILENT:
                audioManager.setRingerMode(RINGER_MODE_VIBRATE);
                return false;

            // Any unrecognised mode resets to normal.
            default:
                audioManager.setRingerMode(RINGER_MODE_NORMAL);
                return false;
        }
    }

}
