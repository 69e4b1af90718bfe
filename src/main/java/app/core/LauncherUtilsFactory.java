package app.core;

import android.app.Activity;

import com.belmerix.launcher3.util.DefaultLauncherPrompt;

import dagger.internal.Factory;

/**
 * Builds the default-launcher prompt for the launcher activity that the activity component is
 * made for.
 */
public abstract class LauncherUtilsFactory implements Factory<DefaultLauncherPrompt> {
    public static DefaultLauncherPrompt createLauncherUtils(Activity activity) {
        return new DefaultLauncherPrompt(activity);
    }
}
