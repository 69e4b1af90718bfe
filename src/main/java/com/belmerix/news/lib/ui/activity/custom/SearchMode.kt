/*
 * Lists the two search modes and maps each to its hint string from resources.
 */
package com.belmerix.news.lib.ui.activity.custom

import android.content.Context
import com.belmerix.news.lib.R

enum class SearchMode {
    WEB,
    NEWS;

    /**
     * The when has a branch per constant, so a new mode needs one here.
     */
    fun hint(context: Context): String {
        return when (this) {
            WEB -> context.getString(R.string.q1)
            NEWS -> context.getString(R.string.p1)
        }
    }
}
