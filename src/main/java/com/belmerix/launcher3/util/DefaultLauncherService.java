/*
 * Bound service that logs the default-launcher picker being shown and dismissed. A client binds
 * with LauncherServiceConnection, and on connect the service logs the shown event. If asked, it
 * also starts the home-role activity on Q and newer, or the home chooser before that. Unbinding
 * logs the dismissal with the current home package, whether it is this app, and the origin
 * recorded at connect time.
 */
package com.belmerix.launcher3.util;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.core.AnalyticsUtilsKt;
import app.core.ServiceConnectionBase;

public class DefaultLauncherService extends Service {
    /**
     * Shared by the connect path and onUnbind; null until launchDefaultPicker runs, and then
     * logged as "not_set".
     */
    private String startFrom;
    private final LocalBinder binder = new LocalBinder();

    private void launchDefaultPicker(final String from, final boolean startSelector) {
        startFrom = from;

        AnalyticsUtilsKt.logEvent(this, "select_default_dialog_shown", Collections.singletonMap("start_from", !TextUtils.isEmpty(startFrom) ? startFrom : "not_set"));

        if (startSelector) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // NEW_TASK is required to start an activity from a service context; CLEAR_TASK
                // also empties that task first.
                startActivity(DefaultLauncherActivityHomeRole.createIntent(this, startFrom).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
                startActivity(DefaultLauncherActivityHomeChooser.createIntent(this, startFrom).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Map<String, String> eventLog = new HashMap<>();
        String currentLauncherPackageName = DefaultLauncherPrompt.helper.getCurrentHomePackage(this);
        // A null or empty home package gives "false" here and "none" as the logged package name.
        eventLog.put("isLauncherDefault", String.valueOf(getPackageName().equals(currentLauncherPackageName)));
        eventLog.put("package_name", TextUtils.isEmpty(currentLauncherPackageName) ? "none" : currentLauncherPackageName);
        eventLog.put("start_from", !TextUtils.isEmpty(startFrom) ? startFrom : "not_set");

        AnalyticsUtilsKt.logEvent(this, "select_default_dialog_dismissed", eventLog);

        // The default Service.onUnbind returns false, so a later bind goes through onBind rather
        // than onRebind.
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {
        public DefaultLauncherService getService() {
            return DefaultLauncherService.this;
        }
    }

    public static class LauncherServiceConnection extends ServiceConnectionBase {
        private final String startFrom;
        private final boolean launchOnConnect;

        public LauncherServiceConnection(final String from, final boolean launch) {
            super("default");
            startFrom = from;
            launchOnConnect = launch;
        }

        @Override
        public void onServiceConnected(ComponentName serviceName, IBinder serviceBinder) {
            // The cast assumes the binder is this process's LocalBinder from onBind; a binder from
            // another process would fail with a ClassCastException.
            super.onServiceConnected(serviceName, serviceBinder);
            ((LocalBinder) serviceBinder).getService().launchDefaultPicker(startFrom, launchOnConnect);
        }
    }
}
