/*
 * An ImageResult that pairs a drawable with its sampling flag and data source.
 */
package app.core

import android.graphics.drawable.Drawable
import coil.decode.DataSource

data class DrawableResult(

    val drawable: Drawable,

    val isSampled: Boolean,

    val dataSource: DataSource,

    ) : ImageResult()
