package app.core

import android.content.Context
import android.graphics.Color
import com.google.android.material.color.MaterialColors

/** Colours read from the current theme. */
object ThemeColors2 {
    /** The theme's colour for plain icons (colorControlNormal). */
    fun iconTint(context: Context): Int =
        MaterialColors.getColor(context, androidx.appcompat.R.attr.colorControlNormal, Color.GRAY)

    /** The theme's window background colour (android:colorBackground). */
    fun backgroundColor(context: Context): Int =
        MaterialColors.getColor(context, android.R.attr.colorBackground, Color.WHITE)

    /** The theme's accent colour (colorAccent). */
    fun accentColor(context: Context): Int =
        MaterialColors.getColor(context, androidx.appcompat.R.attr.colorAccent, Color.BLUE)
}
