package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.annotation.WorkerThread;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherSettings;
import com.belmerix.launcher3.games.GamesListActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Counts favorites on the first desktop screen, checks for the games list shortcut, and logs both
 * as an analytics event. It runs until the settings flag is set.
 */
public class LayoutVerificationTask extends AsyncTask<Void, Void, Void> {

    private LayoutVerificationTask()  {}

    /**
     * Check for the existence of a target launcher shortcut for the activity indicated
     *
     * @return True, if at least 1 favorite shortcut exists for the indicated activity
     */
    @WorkerThread
    private boolean hasTargetFavorite(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }

        // This intent must match the stored shortcut exactly, because the query compares its
        // toUri(0) string. Any change to the action, category or flags stops it matching.
        Intent intent = new Intent(context, GamesListActivity.class)

                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Constraints
        // * Defaults to the first screen
        // * Only include shortcuts on the desktop (container = -100)

        final String extInfoSelection = LauncherSettings.Favorites.SCREEN + " = ? AND "
                + LauncherSettings.Favorites.CONTAINER + " = ? AND "
                + LauncherSettings.Favorites.INTENT + " = ?";

        String[] selectionArgs = new String[]{
                String.valueOf(0),
                String.valueOf(LauncherSettings.Favorites.CONTAINER_DESKTOP),
                intent.toUri(0)
        };

        try (Cursor cursor = resolver.query(
                LauncherSettings.Favorites.CONTENT_URI,
                null,
                extInfoSelection,
                selectionArgs,
                null)) {

            // A null cursor and a query exception both count as no shortcut.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            Timber.e("checkTargetFavoriteExists: error querying for target favorite, %s", e.getMessage());
        }
        return false;
    }

    /**
     * Retrieve the number of favorite shortcuts located on the designated screen,
     *
     * @return Screen favorites count
     */
    @WorkerThread
    private int getFirstScreenFavoriteCount(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return 0;
        }

        // Constraints
        // * Defaults to the first screen
        // * Only include shortcuts on the desktop (container = -100)

        final String extInfoSelection = LauncherSettings.Favorites.SCREEN + " = ? AND "
                + LauncherSettings.Favorites.CONTAINER + " = ?";

        String[] selectionArgs = new String[]{
                String.valueOf(0),
                String.valueOf(LauncherSettings.Favorites.CONTAINER_DESKTOP)
        };

        int favoriteCount = 0;

        try (Cursor cursor = resolver.query(
                LauncherSettings.Favorites.CONTENT_URI,
                null,
                extInfoSelection,
                selectionArgs,
                null)) {

            if (cursor != null) {
                favoriteCount = cursor.getCount();
            }
        } catch (Exception e) {
            Timber.e("getFirstScreenFavoriteCount: error querying first screen favorite count, %s", e.getMessage());
        }
        return favoriteCount;
    }

    public static void verifyLayoutIfNeeded(Context context) {
        // The flag is read on the calling thread, and the task sets it later.
        if (!Settings.getInstance(context).getBoolean("launcher.layout_verified", false)) {
            new LayoutVerificationTask().execute();
        }
    }

    /**
     * Checks for the existence of any favorite shortcuts on the first screen and the existence
     * of the games list shortcut. These checks rely on private methods and variables.
     *
     * The results are logged as an analytics event and the verification is recorded in the settings.
     *
     * Note:
     * The verification check should only be run once.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        try {
            LauncherAppState launcherState = LauncherAppState.getInstanceNoCreate();
            Context context = launcherState.getContext();
            // Returning here leaves the flag unset, so a later call runs the check again.
            if (context == null) {
                return null;
            }

            int firstScreenFavoriteCount = getFirstScreenFavoriteCount(context);
            boolean targetFavoriteExists = hasTargetFavorite(context);

            FirebaseRequests firebaseRequests = FirebaseRequests.getInstance(context);
            if (firebaseRequests != null) {
                Map<String, String> params = new HashMap<>();
                params.put("count", String.valueOf(firstScreenFavoriteCount));
                params.put("success", String.valueOf(targetFavoriteExists));

                // If there is no FirebaseRequests instance, nothing is logged, but the flag is
                // still set below.
                firebaseRequests.logEventWithAttributes("layout_verified", params);
            }

            // Update the settings
            Settings.getInstance(context).putBoolean("launcher.layout_verified", true);
        } catch (Exception e) {
            // Any exception skips setting the flag, so verification is retried on a later call.
            Timber.e("doInBackground: error verifying layout, %s", e.getMessage());
        }

        return null;
    }
}
