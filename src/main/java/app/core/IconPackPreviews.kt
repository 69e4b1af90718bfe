package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/**
 * The first icons of an icon pack, to show what the pack looks like.
 */
object IconPackPreviews {

    /** Up to [max] of the pack's icons in its order; none when there is no such pack. */
    @JvmStatic
    fun loadIcons(context: Context, packageName: String?, max: Int): List<Drawable> {
        if (packageName == null) return emptyList()
        val cache = try {
            IconCache2(context, packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            return emptyList()
        }
        return cache.iconLists.asSequence()
            .flatMap { list -> (0 until list.getEntryCount()).asSequence().map { list.getEntry(it) } }
            .mapNotNull { cache.getIconDrawable(it.name) }
            .take(max)
            .toList()
    }
}
