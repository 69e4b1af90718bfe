package com.belmerix.launcher3.settings.ui

import android.content.Context

/**
 * Decides about the preference whose XML names it in the controller attribute. Subclasses keep a
 * public (Context) constructor, through which [fromName] builds them.
 */
abstract class PreferenceController(protected val context: Context) {

    open fun isVisible(): Boolean = true

    companion object {
        /**
         * Null when no class name is given.
         */
        fun fromName(context: Context, name: String?): PreferenceController? {
            if (name.isNullOrEmpty()) return null
            return Class.forName(name).getConstructor(Context::class.java)
                .newInstance(context) as PreferenceController
        }
    }
}
