/*
 * Checks and requests single runtime permissions for an activity. Keeps a per-permission count of
 * denials in a private preferences file named perm, keyed by the permission string.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Helper class for managing the process for asking for app permissions.
 */
public abstract class PermissionHelper {

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int reqCode) {
        // The result is delivered to the activity's permission-result callback under reqCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, reqCode);
    }

    public static int getDenialCount(Context context, String permission) {
        // A permission that was never recorded counts as 0.
        return prefs(context).getInt(permission, 0);
    }

    public static void incrementDenialCount(Context context, String permission) {
        final int i = getDenialCount(context, permission);
        // Read then write: a stored count of 2 becomes 3, and apply saves it asynchronously.
        prefs(context).edit().putInt(permission, i + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("perm", Context.MODE_PRIVATE);
    }
}
