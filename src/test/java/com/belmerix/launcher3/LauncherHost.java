package com.belmerix.launcher3;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.belmerix.launcher3.settings.Settings;

import app.core.AnalyticsUtilsKt;

/** What the system and the earlier screens have done before a launcher test begins. */
public final class LauncherHost {

    private LauncherHost() {
    }

    /** The welcome flow's last step records the first run as its own code does. */
    public static void finishWelcome(Application app) {
        AnalyticsUtilsKt.trackConversionOnce(app, Settings.getInstance(app).getPrefs(), HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED);
    }

    /** The user chose this app as home in the system's picker. */
    public static void chooseAsHome(Application app) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, new ComponentName(app, NewsHubLauncher.class));
    }
}
