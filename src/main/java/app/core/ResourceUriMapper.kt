/*
 * Maps resource IDs to android.resource URIs: handles accepts an ID only when the app's resources
 * can name it, and map builds the URI from the package name and the numeric ID.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri

class ResourceUriMapper(private val context: Context) : Mapper<Int, Uri> {

    override fun handles(data: Int) = hasResource(data)

    override fun map(data: Int): Uri? = toUri(data)

    /**
     * 判定：指定された【リソースID】が存在するか
     */
    fun hasResource(resourceId: Int): Boolean {
        return try {
            // An unknown ID throws NotFoundException, which is caught below and turned into false.
            context.resources.getResourceEntryName(resourceId) != null
        } catch (ignore: Resources.NotFoundException) {
            false
        }
    }

    /**
     * 指定された【リソースID】をUri化する
     */
    fun toUri(resourceId: Int): Uri = "android.resource://${context.packageName}/$resourceId".toUri()
}
