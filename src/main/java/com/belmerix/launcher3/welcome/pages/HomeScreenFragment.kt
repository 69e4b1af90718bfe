/*
 * Welcome page that, when asked to advance, moves on at once if fine location access is already
 * held, and otherwise asks for it first. The launcher is registered as a field initializer because
 * the Activity Result API requires registration before the fragment is created. Both paths end in
 * the delegate's onPrepared. The dialog path calls onPaused first, then onStopped when the result
 * comes back.
 */
package com.belmerix.launcher3.welcome.pages

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.android.launcher3.R
import com.belmerix.launcher3.welcome.paged.page.SimpleWelcomeFragment
import app.core.DebugChecks as CompatChecks
import app.core.FragmentProvider
import app.core.logEvent
import timber.log.Timber

class HomeScreenFragment : SimpleWelcomeFragment() {
  /**
   * Builds a fresh page for callers that only hold the FragmentProvider interface.
   */
  class HomeScreenFactory : FragmentProvider {
    override fun create(): HomeScreenFragment {
      return HomeScreenFragment()
    }
  }

  private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
    ActivityResultContracts.RequestPermission()
  ) { granted: Boolean? ->
    onPermissionResult(
      this,
      granted
    )
  }

  override fun goNext() {
    val currentContext = requireActivity()
    if (CompatChecks.hasPermission(
        currentContext,
        Manifest.permission.ACCESS_FINE_LOCATION
      )
    ) {
      // When access is already granted, no dialog is shown and no analytics event is logged.
      getDelegate().onPrepared()
    } else {
      // Hold the flow until the permission dialog returns a result
      getDelegate().onPaused()
      permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
  }

  override val layoutResId: Int
    get() = R.layout.fragment_page_home_screen

  override val titleResId: Int
    get() = R.string.welcome_home_screen_title

  override val subtitleResId: Int
    get() = R.string.welcome_home_screen_subtitle

  companion object {
    private fun onPermissionResult(fragment: HomeScreenFragment, granted: Boolean?) {
      Timber.d("onResult: permission granted = [$granted]")
      fragment.getDelegate().onStopped()
      fragment.getDelegate().onPrepared()
      // activity is null once the fragment is detached. In that case only the event is skipped,
      // and the delegate calls above have already run.
      val currentContext = fragment.activity
      if (currentContext != null) {
        currentContext.logEvent(
          if (granted!!) "location_permission_granted" else "location_permission_denied"
        )
      }
    }
  }
}
