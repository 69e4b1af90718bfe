package com.belmerix.news.lib.activity.settings

import android.os.Bundle
import androidx.annotation.XmlRes
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.belmerix.launcher3.settings.Settings

/**
 * Preference screen of the news settings: inflates the subclass's xml into the preferences file
 * that Settings reads, so the activity's Settings listener sees every change.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {

    @XmlRes
    abstract fun getPreferenceXml(): Int

    open fun onPreferencesCreated(savedInstanceState: Bundle?, rootKey: String?) {}

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = Settings.getInstance(requireContext()).getPrefsName()
        setPreferencesFromResource(getPreferenceXml(), rootKey)
        onPreferencesCreated(savedInstanceState, rootKey)
    }

    /** Shows a list preference's chosen entry as its summary, kept current as the value changes. */
    fun bindSummary(preference: Preference) {
        if (preference is ListPreference) {
            preference.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean = false
}
