/*
 * Holds default settings for Coil image requests, covering threading, transition, precision and
 * bitmap format, hardware and RGB565 use, optional drawables and the memory, disk and network
 * cache policies. Every parameter has a default, and DEFAULT spells out the same values.
 * DefaultRequestOptions() therefore equals DEFAULT by data-class equality whenever
 * defaultBitmapConfig() gives the same config on both calls. Use copy() to change a single
 * setting.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.request.CachePolicy
import coil.size.Precision
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class DefaultRequestOptions(
  val dispatcher: CoroutineDispatcher = Dispatchers.IO,
  val transition: ImageTransition = ImageTransition.DEFAULT,
  val precision: Precision = Precision.AUTOMATIC,
  val bitmapConfig: Bitmap.Config = BitmapDefaults.defaultBitmapConfig(),
  val allowHardware: Boolean = true,
  val allowRgb565: Boolean = false,
  val placeholder: Drawable? = null,
  val error: Drawable? = null,
  val fallback: Drawable? = null,
  val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
  val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
  val networkCachePolicy: CachePolicy = CachePolicy.ENABLED
) {

  companion object {
    @JvmField
    val DEFAULT = DefaultRequestOptions(
      dispatcher = Dispatchers.IO,
      transition = ImageTransition.DEFAULT,
      precision = Precision.AUTOMATIC,
      bitmapConfig = BitmapDefaults.defaultBitmapConfig(),
      allowHardware = true,
      allowRgb565 = false,
      placeholder = null,
      error = null,
      fallback = null,
      memoryCachePolicy = CachePolicy.ENABLED,
      diskCachePolicy = CachePolicy.ENABLED,
      networkCachePolicy = CachePolicy.ENABLED
    )
  }
}
