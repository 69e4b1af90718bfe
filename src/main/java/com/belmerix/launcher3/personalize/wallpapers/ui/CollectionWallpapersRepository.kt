/*
 * Downloads a photo's original image into the shared Pictures/Wallpapers collection and returns a
 * Uri for it. download first asks MediaStore for an image whose display name is the photo id plus
 * ".png" and returns that row if one exists. Otherwise it writes through a pending MediaStore
 * insert on Android Q and later, or writes a file directly and scans it on older releases. Both
 * paths fetch through fetchResponse and throw RuntimeException when the URL is missing or the
 * response is unsuccessful.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.content.ContentUris
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf
import androidx.core.net.toUri
import com.android.launcher3.Utilities
import com.belmerix.api.pexels.model.Photo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink

class CollectionWallpapersRepository(private val context: Context) {

    private val authority = "${context.packageName}.provider"
    /**
     * On Q and later the external volume Uri is requested by name, while older releases use the
     * fixed constant; both the lookup in download and the insert in downloadQ use this Uri.
     */
    private val contentUri = if (Utilities.ATLEAST_Q)
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
    else
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    // Reuses an image already saved under the same display name before downloading it again
    suspend fun download(photo: Photo) : Uri = withContext(Dispatchers.IO) {

        val existingImage = context.contentResolver.query(
            contentUri,
            arrayOf(MediaStore.Images.ImageColumns._ID),
            MediaStore.Images.ImageColumns.DISPLAY_NAME + " = ?",
            arrayOf("${photo.id}.png"),
            null
        )?.use { cursor ->
            if (cursor.count > 0 && cursor.moveToFirst()) {
                // Builds the row Uri from the first match's _ID, so an id of 42 gives
                // contentUri/42; any further matches are ignored.
                ContentUris.withAppendedId(contentUri, cursor.getLong(0))
            } else {
                null
            }
        }

        // A null cursor and a query with no match both fall through to a new download.
        existingImage ?: if (Utilities.ATLEAST_Q) downloadQ(photo) else downloadLegacy(photo)
    }

    private suspend fun downloadLegacy(photo: Photo) : Uri = withContext(Dispatchers.IO) {
        val response = photo.src.original?.let { fetchResponse(it) }

        // Also covers a null original URL, because response is then null and null is not equal to
        // true.
        if (response?.isSuccessful != true) {
            response?.close()
            throw RuntimeException("wallpaper request failed")
        }

        val wallpapersDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Wallpapers"
        )

        wallpapersDir.mkdirs()

        val imageFile = File(wallpapersDir, "${photo.id}.png")

        val sink = imageFile.sink().buffer()
        // use closes the response once the body is copied; a null body leaves an empty file.
        response.use { r ->
            r.body?.source()?.let {
                sink.writeAll(it)
            }
        }
        sink.close()

        // Scanning lets MediaStore index the file so that a later lookup by display name can find
        // it; with no callback passed, the scan finishes in the background.
        MediaScannerConnection.scanFile(context, arrayOf(imageFile.absolutePath), arrayOf("image/png"),
        null)

        // This path returns a FileProvider Uri under the app's ".provider" authority, not a
        // MediaStore Uri.
        FileProvider.getUriForFile(context, authority, imageFile)
    }

    private suspend fun downloadQ(photo: Photo) : Uri = withContext(Dispatchers.IO) {
        val response = photo.src.original?.let { fetchResponse(it) }

        if (response?.isSuccessful != true) {
            response?.close()
            throw RuntimeException("wallpaper request failed")
        }

        // Marked pending until the image data has been written
        val values = contentValuesOf(
            MediaStore.Images.ImageColumns.DISPLAY_NAME to "${photo.id}.png",
            MediaStore.Images.ImageColumns.RELATIVE_PATH to Environment.DIRECTORY_PICTURES + "/Wallpapers",
            MediaStore.Images.ImageColumns.MIME_TYPE to "image/png",
            MediaStore.Images.ImageColumns.IS_PENDING to 1
        )

        val contentResolver = context.contentResolver

        val uri = contentResolver.insert(contentUri, values) ?: throw RuntimeException("media store insert failed")


        contentResolver.openOutputStream(uri)?.use { outputStream ->
            val sink = outputStream.sink().buffer()
            response.body?.source()?.let {
                sink.writeAll(it)
            }
            sink.close()
        }

        // Clearing the reused values makes the update change only IS_PENDING, leaving the name,
        // path and type as inserted.
        values.clear()
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
        contentResolver.update(uri, values, null, null)

        return@withContext uri
    }

    private val httpClient = OkHttpClient()
    private fun fetchResponse(url: String) : Response {
        val builtUrl = url.toUri().buildUpon().toString()
        // execute blocks the calling thread, which is why both download paths run on
        // Dispatchers.IO.
        return httpClient.newCall(Request.Builder().url(builtUrl).build()).execute()
    }
}
