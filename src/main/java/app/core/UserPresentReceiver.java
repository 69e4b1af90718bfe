/*
 * On ACTION_USER_PRESENT, starts WeatherService when pref_showCurrentConditions is true (default
 * false), and enqueues CpaOffersSyncWorker when at least an hour has passed since the stored last
 * sync. Any other action is ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmerix.apps.cpa.service.CpaOffersSyncWorker;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.weather.WeatherService;

import java.util.concurrent.TimeUnit;

/**
 * Update current conditions when device becomes available to the user
 */
public class UserPresentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        new StringBuilder().append("onReceive: action = [").append(action).append("]");
        // The constant comes first, so a null action simply fails the match.
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            if (isCurrentConditionsEnabled(context)) {
                WeatherService.Companion.start(context);
            }
            if (isCpaSyncDue(context)) {
                CpaOffersSyncWorker.enqueueWork(context);
            }
        }
    }

    private boolean isCurrentConditionsEnabled(Context context) {
        return Settings.getInstance(context).getBoolean("pref_showCurrentConditions", false);
    }

    private boolean isCpaSyncDue(Context context) {
        long lastSync = CpasPreferences.INSTANCE.getLastCpasSync(context);
        // One hour is 3,600,000 ms; a last sync 59 minutes ago returns false and one 60 minutes
        // ago returns true.
        return (System.currentTimeMillis() - lastSync) >= TimeUnit.HOURS.toMillis(1L);
    }
}
