package app.core

/**
 * This many dp in pixels.
 */
val Number.asDp: Int
    get() = DimensionUtils.dpToPx(this)
