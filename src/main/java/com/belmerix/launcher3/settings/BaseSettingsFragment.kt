package com.belmerix.launcher3.settings

import android.os.Bundle
import androidx.annotation.XmlRes
import androidx.preference.PreferenceFragmentCompat

/**
 * A page of the launcher's settings: the subclass's preference xml, kept in the launcher's
 * preferences file (Settings), scrolled to the target preference when one is given.
 */
abstract class BaseSettingsFragment : PreferenceFragmentCompat() {

    @XmlRes
    abstract fun getPreferenceXmlResId(): Int

    open fun onPreferencesCreated(savedInstanceState: Bundle?, rootKey: String?) {}

    fun setTargetPreference(targetPreference: String?): BaseSettingsFragment = apply {
        arguments = (arguments ?: Bundle()).apply { putString(ARG_TARGET_PREFERENCE, targetPreference) }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = Settings.getInstance(requireContext()).getPrefsName()
        setPreferencesFromResource(getPreferenceXmlResId(), rootKey)
        onPreferencesCreated(savedInstanceState, rootKey)
        arguments?.getString(ARG_TARGET_PREFERENCE)?.let { scrollToPreference(it) }
    }

    private companion object {
        const val ARG_TARGET_PREFERENCE = "target_preference"
    }
}
