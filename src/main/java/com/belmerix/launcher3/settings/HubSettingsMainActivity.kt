package com.belmerix.launcher3.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.core.SettingsIntentFactory
import com.android.launcher3.R

/**
 * The launcher's settings: the toolbar notification and its labels. A change is broadcast under
 * the settings action, on which the toolbar notification is posted again or removed.
 */
class HubSettingsMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MainFragment())
                .commitNow()
        }
    }

    class MainFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            preferenceManager.sharedPreferencesName = Settings.getInstance(requireContext()).getPrefsName()
            setPreferencesFromResource(R.xml.hub_settings_main, rootKey)
            for (key in listOf("pref_toolbar_notification", "pref_toolbar_notification_show_labels")) {
                // The receivers run after the new value is stored.
                findPreference<Preference>(key)?.setOnPreferenceChangeListener { preference, _ ->
                    val context = preference.context
                    context.sendBroadcast(Intent(SettingsIntentFactory.getAction(context)).setPackage(context.packageName))
                    true
                }
            }
        }
    }
}
