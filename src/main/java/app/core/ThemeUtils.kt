/*
 * Reads the pref_theme setting and sets the app-wide default night mode: "light" forces day,
 * "dark" forces night, and any other value or no value follows the system.
 */
package app.core

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.belmerix.launcher3.settings.Settings as PreferenceStore

fun AppCompatActivity.applyThemePreference() {
    val theme: String? = PreferenceStore.getInstance(this).getString("pref_theme", null)
    val nightMode = when (theme) {
        "light" -> AppCompatDelegate.MODE_NIGHT_NO
        "dark" -> AppCompatDelegate.MODE_NIGHT_YES
        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }
    AppCompatDelegate.setDefaultNightMode(nightMode)
}
