package com.belmerix.tutorial.bubble.utils

import android.content.Context
import android.content.SharedPreferences

/**
 *
 *  * Basic utility class for controlling if a [com.belmerix.tutorial.bubble.TutorialBubble]
 *  * should or not be shown
 *
 */
object TutorialBubbleManager {

    private const val PREFS_NAME = "tutorial_bubble_manager"

    /**
     *
     *  * Determines if tutorial bubble with this tag should be shown and marks it as shown.
     *  * A null or empty tag is always shown.
     *
     * @param tag     unique tag presenting tutorial bubble
     *
     * @return  whether tutorial bubble with this tag should be shown
     */
    @JvmStatic
    fun shouldShowBubble(context: Context, tag: String?): Boolean {
        val shouldShowBubble: Boolean
        // A null or empty tag is never stored, so such a bubble shows on every call and cannot be
        // reset.
        shouldShowBubble = if (tag.isNullOrEmpty()) {
            true
        } else {
            val prefs: SharedPreferences = sharedPreferences(context)
            // Read before marking: marking first would make this read true and the bubble would
            // never show. The first call for a tag returns true and later calls return false.
            val previouslyShown: Boolean = prefs.getBoolean(tag, false)
            setBubbleShown(context, tag)
            !previouslyShown
        }

        return shouldShowBubble
    }

    /**
     * Resets showing status for a certain bubble
     *
     * @param tag     unique tag presenting tutorial bubble
     */
    @JvmStatic
    fun reset(context: Context, tag: String) {
        sharedPreferences(context)
                .edit()
                .remove(tag)
                .apply()
    }

    /**
     * Resets showing status for all bubbles. Consider calling [reset]
     * unless you *really* sure what are you doing.
     */
    @JvmStatic
    fun resetAll(context: Context) {
        // Clears only this file's tags, not other preference files.
        sharedPreferences(context)
                .edit()
                .clear()
                .apply()
    }

    private fun setBubbleShown(context: Context, tag: String) {
        sharedPreferences(context).edit().putBoolean(tag, true).apply()
    }

    private fun sharedPreferences(context: Context): SharedPreferences {
        // Every tag shares this one file, so tags must be unique across bubbles.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
