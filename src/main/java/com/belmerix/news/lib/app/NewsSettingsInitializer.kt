/*
 * Startup initializer that writes the XML preference defaults into the launcher settings store,
 * then returns that store so dependents see the defaults.
 */
package com.belmerix.news.lib.app

import android.content.Context
import androidx.annotation.Keep
import androidx.preference.PreferenceManager
import androidx.startup.Initializer
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import com.belmerix.launcher3.settings.Settings
import com.belmerix.news.lib.R

@Keep
class NewsSettingsInitializer : Initializer<Settings> {
    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()

    override fun create(context: Context): Settings {
        // With readAgain false, Android applies defaults only once per preferences file, so values
        // the user has already changed are not overwritten.
        PreferenceManager.setDefaultValues(context, PreferenceStore.getInstance(context).getPrefsName(), Context.MODE_PRIVATE, R.xml.a, false)
        return PreferenceStore.getInstance(context)
    }
}
