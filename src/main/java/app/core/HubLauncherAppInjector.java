/*
 * Static setters, each assigning one dependency straight to a HubLauncherApp field. None reads
 * another field, so the four calls can run in any order.
 */
package app.core;

import androidx.hilt.work.HiltWorkerFactory;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.referrer.lib.InstallReferrerService;

import dagger.MembersInjector;

/**
 * Sets HubLauncherApp's four injected fields, which its base LauncherApplication holds.
 */
public abstract class HubLauncherAppInjector implements MembersInjector<HubLauncherApp> {
    /**
     * Overwrites any earlier value, and makes no null check.
     */
    public static void injectWorkerFactory(HubLauncherApp instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }

    public static void injectInstallReferrerService(HubLauncherApp instance, InstallReferrerService installReferrerService) {
        instance.installReferrerService = installReferrerService;
    }

    public static void injectAppExecutors(HubLauncherApp instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }

    public static void injectSettings(HubLauncherApp instance, Settings settings) {
        instance.settings = settings;
    }
}
