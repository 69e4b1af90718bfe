package app.core

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Alpha and lightness of colours. */
object ColorAlphaHelper {
    /** The colour with its alpha replaced by fraction (0..1) of full opacity. */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, fraction: Float): Int =
        ColorUtils.setAlphaComponent(color, (fraction * 255).toInt().coerceIn(0, 255))

    /** Whether the colour is light, so dark text and icons read on it. */
    @JvmStatic
    fun isLightColor(@ColorInt color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5

    @JvmStatic
    fun isDark(@ColorInt color: Int): Boolean = !isLightColor(color)
}
