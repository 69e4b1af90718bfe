package app.core

import android.net.Uri

import androidx.core.net.toFile

import java.io.File

/**
 * Maps a [Uri] with the scheme 'file' to a [File].
 */
class UriMapper : Mapper<Uri, File> {
    override fun canHandle(data: Uri): Boolean {
        return data.scheme == "file" && data.firstPathSegment.let { it != null && it != "android_asset" }
    }

    override fun mapToFile(data: Uri): File {
        return data.toFile()
    }
}
