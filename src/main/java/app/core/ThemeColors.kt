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

    private fun resolve(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
