/*
 * Pads the main screen's app bar at the top by the window's top inset whenever insets are applied.
 */
package com.belmerix.news.lib.ui.activity.custom

import android.view.View
import android.view.WindowInsets
import timber.log.Timber
import app.core.InitialPadding
import app.core.MainScreenBinding
import app.core.getTopInset

internal class CustomContentInsetsListener(
    private val binding: MainScreenBinding
) : Function3<View, WindowInsets, InitialPadding, Unit> {

    override operator fun invoke(view: View, insets: WindowInsets, padding: InitialPadding) {
        Timber.d("onApplyWindowInsets: insets = [$insets]")
        // Sets left, right and bottom padding to zero; the given initial padding and view are not
        // used.
        binding.appBar.setPadding(0, insets.getTopInset(), 0, 0)
    }
}
