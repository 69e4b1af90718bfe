/*
 * Makes the icon shape override preference visible only on Oreo and newer.
 */
package com.belmerix.launcher3.settings.ui.controllers

import android.content.Context

import androidx.annotation.Keep

import com.android.launcher3.Utilities
import com.belmerix.launcher3.settings.ui.PreferenceController

@Keep
class IconShapeOverrideController(context: Context) : PreferenceController(context) {
    override fun isVisible(): Boolean {
        return Utilities.ATLEAST_OREO
    }
}
