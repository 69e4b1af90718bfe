/*
 * Shows the search bar settings screen and makes the current-conditions switch depend on fine
 * location permission. If the user turns the switch on without that permission, the change is
 * rejected and either the system permission prompt or a dialog linking to location settings is
 * shown, depending on isConnected. The permission result then writes the preference and checks the
 * switch itself. If permission is already granted, turning the switch on schedules the weather
 * service right away.
 */
package com.belmerix.launcher3.settings

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.XmlRes
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import android.os.Bundle
import app.core.ToastUtils
import app.core.DebugChecks
import util.isConnected
import com.android.launcher3.R
import com.belmerix.launcher3.weather.WeatherService

class SearchSettingsFragment : BaseSettingsFragment() {

    /**
     * The launcher is registered as a field initializer because registerForActivityResult must be
     * called before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onPermissionResult(it)
    }

    @XmlRes
    override fun getPreferenceXmlResId(): Int {
        return R.xml.launcher_preferences_search_bar
    }

    private fun handleLocationToggle(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        val fineLocaleAccess = Manifest.permission.ACCESS_FINE_LOCATION
        // The cast relies on the preference being a SwitchPreference, whose new value is a
        // Boolean; any other type would throw here.
        val isSwitchedOn = newValue as Boolean
        if (isSwitchedOn) {
            if (!DebugChecks.hasPermission(requireActivity(), fineLocaleAccess)) {
                if (requireActivity().isConnected) {
                    permissionLauncher.launch(fineLocaleAccess)
                } else {
                    showLocationSettingsDialog()
                }
                // Returning false keeps the switch off for now; onPermissionResult turns it on
                // later if permission is granted.
                return false
            }
            WeatherService.helper.scheduleNext(requireActivity())
        }
        // Turning the switch off is accepted without cancelling any scheduled weather work here.
        return true
    }

    private fun onPermissionResult(approved: Boolean) {
        val preferenceStore = Settings.getInstance(requireActivity())
        // The preference is written explicitly because the rejected change was never stored; a
        // denial stores false.
        preferenceStore.putBoolean("pref_showCurrentConditions", approved)
        findPreference<SwitchPreference>("pref_showCurrentConditions")
            ?.isChecked = approved

        // If we get the location permission, schedule the weather service to run.
        if (approved) {
            // Any failure while scheduling is swallowed, so the switch stays on even if no weather
            // work was scheduled.
            runCatching {
                WeatherService.helper.scheduleNext(requireActivity())
            }
        }
    }

    private fun showLocationSettingsDialog() {
        val context = requireActivity()
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.location_not_enabled_title)
            .setMessage(R.string.location_not_enabled_message)
            .setNegativeButton(android.R.string.cancel, ::dismissDialog)
            .setPositiveButton(android.R.string.ok, ::openLocationSettings)
        builder.create().show()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun openLocationSettings(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        runCatching {
            startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }.exceptionOrNull()?.let {
            ToastUtils.showToast(requireActivity(), R.string.location_settings_not_found)
        }
    }

    override fun onPreferencesCreated(savedInstanceState: Bundle?, rootKey: String?) {
        // Attaching the listener here means every toggle of this switch passes through
        // handleLocationToggle.
        findPreference<SwitchPreference>("pref_showCurrentConditions")
            ?.setOnPreferenceChangeListener(::handleLocationToggle)
    }

    companion object {

        @JvmStatic
        fun newInstance(targetPreference: String?): BaseSettingsFragment =
            SearchSettingsFragment().setTargetPreference(targetPreference)
    }
}
