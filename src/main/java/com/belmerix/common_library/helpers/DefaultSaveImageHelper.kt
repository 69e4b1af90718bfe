/*
 * Implements SaveImageHelper on Android's MediaStore. It renders a View to a Bitmap, writes
 * bitmaps as PNG into the shared images collection, reads them back and shares them through a
 * chooser. saveBitmap picks a path by API level. The Q-and-newer path uses RELATIVE_PATH and the
 * IS_PENDING flag, while the legacy path ignores relativePath; both run on Dispatchers.IO and
 * throw when the insert returns null. getBitmap picks its decoder by API level, and doesImageExist
 * reuses it as a probe.
 */
package com.belmerix.common_library.helpers

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Holds only the injected application Context, whose content resolver does the MediaStore inserts,
 * writes and reads.
 */
class DefaultSaveImageHelper(@ApplicationContext val context: Context) : SaveImageHelper {

    /**
     * Inserts a row into EXTERNAL_CONTENT_URI, writes the PNG into it and returns the row's Uri;
     * relativePath is not taken here, so no folder is requested.
     */
    private suspend fun saveLegacy(bitmap: Bitmap, filename: String): Uri = withContext(Dispatchers.IO) {

        val imageDetails = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, filename)
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.Images.ImageColumns.DESCRIPTION, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // DATE_ADDED is in seconds, hence the division by 1000: for example, 2500 ms becomes
            // 2.
            put(MediaStore.MediaColumns.DATE_ADDED, (System.currentTimeMillis() / 1000).toString())
        }

        //inserting data
        context.contentResolver
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageDetails)?.also { uri ->

                // logic for writing images
                context.contentResolver.openOutputStream(uri)?.use {
                    // The quality value 100 has no effect on lossless PNG; if openOutputStream
                    // returns null, nothing is written, but the Uri is still returned.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }

                //clean up data
                imageDetails.clear()
            } ?: throw RuntimeException("Failed to insert image using contentResolver")
    }

    /**
     * Needs API 29 for RELATIVE_PATH and IS_PENDING; the row stays pending while the bytes are
     * written, so other apps do not see a half-written file.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun saveQorNewer(bitmap: Bitmap, filename: String, relativePath: String): Uri = withContext(Dispatchers.IO) {

        val imageDetails = ContentValues().apply {
            put(MediaStore.MediaColumns.DATE_ADDED, (System.currentTimeMillis() / 1000).toString())
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        //inserting data
        context.contentResolver
            .insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), imageDetails)?.also { uri ->

                // logic for writing images
                context.contentResolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }

                //clean up data
                imageDetails.clear()
                // The values are cleared first so the update changes only IS_PENDING instead of
                // rewriting the columns from the insert.
                imageDetails.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context.contentResolver.update(uri, imageDetails, null, null)

            } ?: throw RuntimeException("Failed to insert image using contentResolver")
    }

    /**
     * Draws the view at its measured size, so it must have been measured first; a zero width or
     * height makes createBitmap throw. Scaling runs only when the requested size differs, and
     * filter false means no smoothing.
     */
    override fun convertViewToBitmap(view: View, outWidth: Int, outHeight: Int): Bitmap {
        // convert the view to a bitmap
        var returnedBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        // resize the bitmap so it isn't too big and use up memory
        if(returnedBitmap.width != outWidth || returnedBitmap.height != outHeight)
            returnedBitmap = Bitmap.createScaledBitmap(returnedBitmap, outWidth, outHeight, false)
        return returnedBitmap
    }

    @Throws(IOException::class)
    override fun doesImageExist(uri: Uri): Boolean {
        // Any image that decodes counts as existing; only FileNotFoundException maps to false, and
        // other IOExceptions reach the caller.
        return try {
            getBitmap(uri)
            true
        } catch(e: FileNotFoundException) {
            Timber.e("")
            false
        }
    }

    @Throws(IOException::class)
    override fun getBitmap(uri: Uri): Bitmap {
        // ImageDecoder exists from API 28; older versions fall back to the deprecated MediaStore
        // loader.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
    }

    /**
     * Below Q, relativePath is dropped because saveLegacy does not take it.
     */
    override suspend fun saveBitmap(bitmap: Bitmap, filename: String, relativePath: String): Uri {
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            saveQorNewer(bitmap, filename, relativePath)
        else
            saveLegacy(bitmap, filename)
    }

    override fun shareImage(activity: FragmentActivity, message: String, imageUri: Uri) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/jpeg"
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_STREAM, imageUri)
        }

        // createChooser shows the app picker every time instead of using a remembered default.
        val shareIntent = Intent.createChooser(sendIntent, "Choose an app")
        activity.startActivity(shareIntent)
    }
}
