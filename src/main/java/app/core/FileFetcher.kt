/*
 * Turns a local file into image source data: fetch opens a buffered stream over the file, takes
 * the MIME type from its extension and marks it as read from disk, while fileKey builds the file's
 * key string.
 */
package app.core

import android.webkit.MimeTypeMap
import coil.bitmap.BitmapPool
import coil.decode.DataSource
import coil.size.Size
import java.io.File
import okio.buffer
import okio.source

class FileFetcher(private val useLastModified: Boolean) : Decoder2<File> {

    override fun fileKey(data: File): String {
        // With the flag on, a file at /a/b.png last modified at 1000 ms gives "/a/b.png:1000", so
        // a change in modification time changes the key.
        return if (useLastModified) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }

    override suspend fun fetch(
        pool: BitmapPool,
        data: File,
        size: Size,
        options: ImageOptions
    ): BitmapSource {
        return BitmapSource(
            source = data.source().buffer(),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(data.extension),
            dataSource = DataSource.DISK
        )
    }
}
