package com.belmerix.common_library.share.coordinator

/**
 * Moves the share screen between its pages: the composer first, then the crop page.
 */
interface ShareCoordinator {
    fun onBackPressed()

    fun popToHome()

    fun showCropImage()

    fun showInitialScreen()
}
