/*
 * Returns a new bitmap of the same size, with a color-multiplied copy drawn at (dx, dy) underneath
 * the untouched original.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint

import androidx.core.graphics.createBitmap

fun Bitmap.tintBitmap(dx: Float = 1f, dy: Float = 1f, color: Int = Color.BLACK): Bitmap {
	val paint = Paint(Paint.ANTI_ALIAS_FLAG)
	// Multiplying RGB by the default black leaves only alpha, which gives a solid silhouette.
	paint.colorFilter = LightingColorFilter(color, 0)
	val bmp = createBitmap(width, height)
	val canvas = Canvas(bmp)
	canvas.drawBitmap(this, dx, dy, paint)
	canvas.drawBitmap(this, 0f, 0f, null)
	return bmp;
}
