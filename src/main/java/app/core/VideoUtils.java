package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.android.launcher3.R;

import java.util.Locale;

/**
 * Helpers of the video screens: provider icon and colour, view counts, the status bar height.
 */
public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * The status bar height in px as the system dimension gives it; 0 if the system has none.
     */
    public static int statusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Short form of a count: 950 gives "950", 1500 gives "1.5K", 2300000 gives "2.3M".
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        int exp = (int) (Math.log(count) / Math.log(1000));
        if (exp < 4 && count / Math.pow(1000, exp) >= 999.95) {
            exp++;
        }
        return String.format(Locale.getDefault(), "%.1f%c", count / Math.pow(1000, exp), "KMBT".charAt(exp - 1));
    }

    /**
     * The icon of a provider, matched case-insensitively; 0 (no icon) for any other provider.
     */
    public static int getProviderIcon(String provider) {
        switch (provider.toLowerCase(Locale.ROOT)) {
            case "youtube":
                return R.drawable.vpl_ic_provider_youtube;
            case "vimeo":
                return R.drawable.vpl_ic_provider_vimeo;
            case "twitch":
                return R.drawable.vpl_ic_provider_twitch;
            case "dailymotion":
                return R.drawable.vpl_ic_provider_dailymotion;
            default:
                return 0;
        }
    }

    /**
     * The tint of a provider's icon; the app's primary video colour for any other provider.
     */
    public static int getProviderColor(Context context, String provider) {
        switch (provider.toLowerCase(Locale.ROOT)) {
            case "youtube":
                return ContextCompat.getColor(context, R.color.vpl_provider_youtube);
            case "vimeo":
                return ContextCompat.getColor(context, R.color.vpl_provider_vimeo);
            case "twitch":
                return ContextCompat.getColor(context, R.color.vpl_provider_twitch);
            case "dailymotion":
                return ContextCompat.getColor(context, R.color.vpl_provider_dailymotion);
            default:
                return ContextCompat.getColor(context, R.color.vpl_color_primary);
        }
    }

    /**
     * WebViews on Android 5.0 and 5.1 fail to inflate with an activity context, so they are
     * inflated with the application context there.
     */
    public static boolean shouldUseAppContext() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
