/*
 * Lets a preference expose an optional controller. The nested provider fills it by reading the
 * controller attribute of the ControlledPreference styleable and building the controller from that
 * name through PreferenceController.fromName.
 */
package com.belmerix.launcher3.settings.ui

import android.content.Context
import android.util.AttributeSet

import com.belmerix.launcher3.settings.R

interface ControllerProvider {
    val controller: PreferenceController?

    class AttributeControllerProvider(private val context: Context,
                                      attrs: AttributeSet?) : ControllerProvider {
        // Stays null when attrs is null or has no controller attribute; a later applyAttributes
        // call can replace it.
        override var controller: PreferenceController? = null
        private fun loadController(name: String?) {
            controller = PreferenceController.fromName(context, name)
        }

        init {
            applyAttributes(attrs)
        }

        fun applyAttributes(attrs: AttributeSet?) {
            if (attrs == null) return
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ControlledPreference)
            for (i in typedArray.indexCount - 1 downTo 0) {
                val attr = typedArray.getIndex(i)
                if (attr == R.styleable.ControlledPreference_controller) {
                    loadController(typedArray.getString(attr))
                }
            }
            // The typed array is recycled only after the loop has read every index; it must not be
            // read after this.
            typedArray.recycle()
        }
    }
}
