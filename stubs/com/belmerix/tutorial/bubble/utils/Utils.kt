/* Stand-in (see ../target/Target.kt): the module's unit conversion. */
package com.belmerix.tutorial.bubble.utils

import android.content.Context

object Utils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        Math.round(dp * context.resources.displayMetrics.density)
}
