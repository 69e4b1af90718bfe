/*
 * Lets generated injection code set the package-private mDefaultLauncherHelper on a HubLauncher,
 * which onCreate and the home-button handler then use.
 */
package com.belmerix.launcher3;

import com.belmerix.launcher3.util.DefaultLauncherPrompt;

import dagger.MembersInjector;

public abstract class HubLauncherMembersInjector implements MembersInjector<HubLauncher> {
    public static void injectDefaultLauncherHelper(HubLauncher instance, DefaultLauncherPrompt defaultLauncherHelper) {
        instance.mDefaultLauncherHelper = defaultLauncherHelper;
    }
}
