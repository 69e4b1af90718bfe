/*
 * Shows a modal dropdown anchored to the given view with a single remove entry, on a rounded
 * background in the theme's popup color. Confirming the removal turns off the pinned widget
 * preference and recreates the launcher.
 */
package com.android.launcher3.qsb

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.ListPopupWindow

import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

import app.core.DimensionUtils
import app.core.PopupItem
import app.core.PopupItemAdapter
import app.core.PopupMeasurer
import com.belmerix.launcher3.dialogs.DialogUtils
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import com.belmerix.launcher3.util.ThemeUtils

class QsbPopupWindow(launcher: Launcher, v: View) : ListPopupWindow(launcher) {

  /**
   * Tapping the item only opens a confirmation dialog; nothing changes until it is confirmed.
   */
  private val removeOption = PopupItem(R.string.remove, R.drawable.ic_close_white_24dp) {
    DialogUtils.createConfirmDialog(
        launcher,
        "Remove app widget?",
        "You can re-add it by going to workspace settings."
    ) { di, i ->
      PreferenceStore.getInstance(launcher).putBoolean("pref_pinnedAppwidgetEnabled", false)
      // Recreating rebuilds the activity, so its layout is rebuilt after the preference was just
      // set to false.
      launcher.recreate()
    }.show()
  }

  init {
    val shape = MaterialShapeDrawable(
        ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(launcher.resources.getDimension(R.dimen.bg_round_rect_radius))
            .build()
    )
    shape.fillColor = ColorStateList.valueOf(ThemeUtils.resolveColor(launcher, R.attr.popupColorPrimary))
    setBackgroundDrawable(shape)

    anchorView = v
    isModal = true
    val adapter = PopupItemAdapter(launcher, this, arrayOf(removeOption))
    // The width is measured from the adapter's rows so the popup fits its widest item, and both
    // the window width and the content width use it.
    val contentWidth = PopupMeasurer.measureWidth(launcher, adapter)
    width = contentWidth
    setContentWidth(contentWidth)
    setDropDownGravity(Gravity.NO_GRAVITY)
    // Center the popup horizontally on the screen
    horizontalOffset = (launcher.resources.displayMetrics.widthPixels - contentWidth) / 2
    // Adds an 8 dp vertical offset, converted to pixels.
    verticalOffset = DimensionUtils.dpToPx(8)
    setAdapter(adapter)
  }
}
