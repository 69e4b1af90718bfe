/*
 * Drives the share flow's screen changes inside one activity by swapping fragments in the share
 * container and showing or hiding the action bar to match. The initial share screen is placed
 * without a back-stack entry, while the crop screen is pushed onto the stack. Back navigation
 * therefore pops the crop screen first and finishes the activity once the stack is empty. Back
 * presses go through the share fragment first whenever it is attached.
 */
package com.belmerix.common_library.share.coordinator

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.belmerix.common_library.R
import com.belmerix.common_library.share.fragments.CropImageFragment
import com.belmerix.common_library.share.fragments.ShareFragment

class DefaultShareCoordinator(private val activity: AppCompatActivity) : ShareCoordinator {

  // region Private helper methods
  private fun handleLastFragmentPop() {
    // If a pushed screen is still on the stack, back returns to the share screen; otherwise
    // nothing is left to show, so the activity closes.
    if (activity.supportFragmentManager.backStackEntryCount > 0) {
      popToHome()
    } else {
      activity.finish()
    }
  }
  // endregion

  // region Overridden Coordinator methods

  override fun onBackPressed() {
    val fragment =
      activity.supportFragmentManager.findFragmentByTag(ShareFragment::class.java.simpleName)
    if (fragment is ShareFragment && fragment.isAdded) {
      // The share fragment gets the pop-or-finish handling as a callback instead of having it run
      // here directly.
      fragment.onBackPressed { handleLastFragmentPop() }
    } else {
      handleLastFragmentPop()
    }
  }

  override fun popToHome() {
    activity.supportActionBar?.hide()
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    activity.supportFragmentManager.popBackStack()
  }

  override fun showCropImage() {
    val destinationFragment = CropImageFragment.newInstance()
    val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
    transaction.replace(
      R.id.share_container,
      destinationFragment,
      CropImageFragment::class.java.simpleName
    )
    // Recording this transaction lets popToHome undo it and return to the share screen.
    transaction.addToBackStack(null)
    transaction.commitAllowingStateLoss()

    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    activity.supportActionBar?.show()
  }

  override fun showInitialScreen() {
    val destinationFragment = ShareFragment.newInstance()
    val transaction = activity.supportFragmentManager.beginTransaction()
    transaction.replace(
      R.id.share_container,
      destinationFragment,
      ShareFragment::class.java.simpleName
    )
    // No back-stack entry is added, so this screen is the base from which back finishes the
    // activity.
    transaction.commitAllowingStateLoss()

    activity.supportActionBar?.hide()
  }
  // endregion
}
