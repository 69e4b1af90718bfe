/*
 * Supplies three pages that follow the base's optional set-as-default page. On the first page, it
 * turns the first skip into a fine-location permission request. The permission result logs the
 * outcome, clears the prompt flag and skips again, which then reaches the base completion. Moving
 * past the first page also clears the flag.
 */
package com.belmerix.launcher3.welcome

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.FragmentProvider
import app.core.logEvent
import com.belmerix.launcher3.welcome.pages.HomeScreenFragment
import com.belmerix.launcher3.welcome.pages.PreferredSourcesFragment
import com.belmerix.launcher3.welcome.pages.WidgetAccessFragment

class ExtendedWelcomeActivity : BaseExtendedWelcomeActivity() {
    /**
     * Stays true until the permission has been requested or the user has moved beyond position 0.
     */
    private var showLocationPrompt = true
    /**
     * Registered as a property initializer so registration happens at construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            logEvent(
                if (isGranted) "location_permission_granted" else "location_permission_denied"
            )
            showLocationPrompt = false
            skipWelcome()
        }

    override fun onPageChanged(position: Int, page: FragmentProvider?) {
        if (position > 0) {
            showLocationPrompt = false
        }
    }

    override fun skipWelcome() {
        // The first skip on position 0 opens the permission dialog, and its callback calls
        // skipWelcome again with the flag false, which falls through to super.
        if (showLocationPrompt && currentPosition == 0) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            super.skipWelcome()
        }
    }

    override fun createPages(): Array<FragmentProvider> {
        return arrayOf(
            HomeScreenFragment.HomeScreenFactory(),
            WidgetAccessFragment.WidgetAccessFactory(),
            PreferredSourcesFragment.FragmentFactory()
        )
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ExtendedWelcomeActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
