/*
 * Builds a Coil ImageLoader with default settings for the given context.
 */
package app.core

import android.content.Context

import coil.ImageLoader

class ImageLoaderFactory {
    fun createImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context).build()
    }
}
