/*
 * A switch preference whose controller is read once, at construction, from the controller
 * attribute in its XML and then returned unchanged through controller.
 */
package com.belmerix.launcher3.settings.ui

import android.content.Context
import android.util.AttributeSet

import androidx.preference.SwitchPreference

class ControlledSwitchPreference(
    context: Context, attrs: AttributeSet? = null
) : SwitchPreference(context, attrs), ControllerProvider {

    private val controllerHolder = ControllerProvider.AttributeControllerProvider(context, attrs)

    override val controller: PreferenceController?
        get() = controllerHolder.controller
}
