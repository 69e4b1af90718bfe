package com.belmerix.launcher3.ext

import app.core.DimensionUtils

/**
 * Density-independent pixels to pixels, with the system display metrics.
 */
val Int.dp: Int
    get() = DimensionUtils.dpToPx(this)
