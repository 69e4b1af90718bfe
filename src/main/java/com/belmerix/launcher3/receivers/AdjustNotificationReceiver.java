/*
 * Records an Adjust conversion when the ADJUST_NOTIFY broadcast arrives, then marks it in the
 * launcher settings.
 */
package com.belmerix.launcher3.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.home.news.breaking.R;
import com.belmerix.launcher3.settings.Settings;

public class AdjustNotificationReceiver extends BroadcastReceiver {

    public void trackConversion(String conversionId) {
        // The conversion id is used as the Adjust event token.
        Adjust.trackEvent(new AdjustEvent(conversionId));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String message = "onReceive: action = [" + action + "]";
        // Any other action is ignored.
        if ("com.home.news.breaking.action.ADJUST_NOTIFY".equals(action)) {
            trackConversion(context.getResources().getString(R.string.launcher_conversion_id));
            // Written only after trackEvent returns without throwing.
            Settings.getInstance(context).putBoolean("launcher.adjust_conversion", true);
        }
    }
}
