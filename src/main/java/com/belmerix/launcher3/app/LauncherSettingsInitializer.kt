/*
 * Seeds the launcher's preferences file with the default values from eight preference XML
 * resources, then returns the Settings singleton as this initializer's result. Each call targets
 * the file named by Settings.getPrefsName() in private mode and passes readAgain as false.
 * Anything that reads settings through App Startup gets the Settings object only after these calls
 * have run.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.preference.PreferenceManager
import androidx.startup.Initializer
import com.android.launcher3.R
import com.belmerix.launcher3.settings.Settings

@Keep
class LauncherSettingsInitializer : Initializer<Settings> {
    /**
     * Settings.getInstance(context) is looked up again for each call and for the return value, so
     * the same singleton both names the preferences file and is handed back.
     */
    override fun create(context: Context): Settings {
        PreferenceManager.setDefaultValues(context, Settings.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.launcher_preference_categories, false)
        PreferenceManager.setDefaultValues(context, Settings.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.launcher_preferences_about, false)
        PreferenceManager.setDefaultValues(context, Settings.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.launcher_preferences_app_dock, false)
        PreferenceManager.setDefaultValues(context, Settings.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.launcher_preferences_app_drawer, false)
        PreferenceManager.setDefaultValues(context, Settings.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.launcher_preferences_workspace, false)
        PreferenceManager.setDefaultValues(context, Settings.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.launcher_preferences_icons, false)
        PreferenceManager.setDefaultValues(context, Settings.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.launcher_preferences_labels, false)
        PreferenceManager.setDefaultValues(context, Settings.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.launcher_preferences_notifications, false)
        return Settings.getInstance(context)
    }

    /**
     * Declares no prerequisites, so App Startup need not create any other initializer before this
     * one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
