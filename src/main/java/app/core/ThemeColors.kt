package app.core

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Colours read from the current theme.
 */
object ThemeColors {

    @JvmStatic
    fun textColor(context: Context): Int = resolve(context, android.R.attr.textColorPrimary)

    @JvmStatic
    fun getAccentColor(context: Context): Int = resolve(context, android.R.attr.colorAccent)

    /** Colours the pull-to-refresh spinner cycles through: the theme's accent. */
    @JvmStatic
    fun swipeRefreshColors(context: Context): IntArray = intArrayOf(getAccentColor(context))

    /** Colours of the action menus. */
    object Action {
        /** Tint of an action's icon: the theme's text colour. */
        @JvmStatic
        fun tashTagColor(context: Context): Int = textColor(context)
    }

    private fun resolve(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
