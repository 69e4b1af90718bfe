package app.core

import android.annotation.SuppressLint
import android.content.res.Resources

/** The system navigation bar's height, from the framework's own dimension (0 where it has none). */
object NavigationBarUtils {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getNavigationBarHeight(resources: Resources): Int {
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
