package app.core

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.android.volley.toolbox.ImageLoader
import java.io.File

/**
 * The CPA offers' icon store: one file per offer app id under the app's files, kept between
 * syncs, and a small in-memory bitmap cache for the Volley image loader.
 */
class CpaSyncHelper(application: Application) : ImageLoader.ImageCache {

    private val iconsDir = File(application.filesDir, "cpa_offer_icons")

    private val memoryCache = LruCache<String, Bitmap>(32)

    private fun iconFile(appId: String) = File(iconsDir, appId)

    fun hasIcon(appId: String): Boolean = iconFile(appId).isFile

    /**
     * Stores the icon only when the bytes decode as an image; returns whether it was stored.
     */
    fun insertIcon(appId: String, bytes: ByteArray): Boolean {
        if (BitmapFactory.decodeByteArray(bytes, 0, bytes.size) == null) {
            return false
        }
        iconsDir.mkdirs()
        iconFile(appId).writeBytes(bytes)
        return true
    }

    fun getIcon(appId: String): Bitmap? =
        iconFile(appId).takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.path) }

    /**
     * Deletes the icons of every app id that is not in the given list.
     */
    fun purge(appIds: List<String>) {
        iconsDir.listFiles()?.forEach { if (it.name !in appIds) it.delete() }
    }

    fun clearCache() {
        memoryCache.evictAll()
        iconsDir.listFiles()?.forEach { it.delete() }
    }

    override fun getBitmap(url: String): Bitmap? = memoryCache.get(url)

    override fun putBitmap(url: String, bitmap: Bitmap) {
        memoryCache.put(url, bitmap)
    }
}
