package com.belmerix.launcher3.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/**
 * Reads colours and drawables from the context's theme attributes.
 */
object ThemeUtils {

    /**
     * An attribute that points at a colour resource (or colour state list) gives that colour's
     * default; an inline colour is returned as it is.
     */
    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    @JvmOverloads
    fun getThemeColor(context: Context, @AttrRes attr: Int = android.R.attr.colorPrimary): Int =
        resolveColor(context, attr)

    @JvmStatic
    fun getAccentColor(context: Context): Int = resolveColor(context, android.R.attr.colorAccent)

    /**
     * The swipe-refresh spinner takes the accent colour.
     */
    @JvmStatic
    fun getColorSchemeColors(context: Context): IntArray = intArrayOf(getAccentColor(context))

    @JvmStatic
    fun getAttrDrawable(context: Context, @AttrRes attr: Int): Drawable? {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return ContextCompat.getDrawable(context, value.resourceId)
    }

    @JvmStatic
    fun isDarkTheme(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
