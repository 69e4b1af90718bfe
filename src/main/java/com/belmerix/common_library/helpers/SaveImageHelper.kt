/*
 * Declares the image operations callers rely on: render, save, check, load and share. By default
 * convertViewToBitmap outputs the view's measured size, so no scaling happens.
 */
package com.belmerix.common_library.helpers

import android.graphics.Bitmap
import android.net.Uri
import android.view.View

import androidx.fragment.app.FragmentActivity

import java.io.IOException

interface SaveImageHelper {
    fun convertViewToBitmap(view: View, outWidth: Int = view.measuredWidth, outHeight: Int = view.measuredHeight): Bitmap
    suspend fun saveBitmap(bitmap: Bitmap, filename: String, relativePath: String) : Uri
    @Throws(IOException::class)
    fun doesImageExist(uri: Uri) : Boolean
    @Throws(IOException::class)
    fun getBitmap(uri: Uri) : Bitmap
    fun shareImage(activity: FragmentActivity, message: String, imageUri: Uri)
}
