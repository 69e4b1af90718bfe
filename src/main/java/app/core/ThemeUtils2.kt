package app.core

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Colours read from the context's theme. An attribute that points at a colour resource (or a
 * colour state list) gives that resource's colour; an attribute holding a colour value gives the
 * value. An attribute the theme does not set gives 0.
 */
object ThemeUtils2 {

    @JvmStatic
    @ColorInt
    fun getThemeColor(context: Context, @AttrRes attr: Int = android.R.attr.colorPrimary): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /**
     * The theme's primary colour, the one its toolbars use.
     */
    @JvmStatic
    @ColorInt
    fun themeColor(context: Context): Int = getThemeColor(context)

    @JvmStatic
    @ColorInt
    fun getAccentColor(context: Context): Int = getThemeColor(context, android.R.attr.colorAccent)

    @JvmStatic
    @ColorInt
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    @ColorInt
    fun getAttrColor(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    @ColorInt
    fun resolveColorAttr(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)
}
