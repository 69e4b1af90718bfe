package app.core

import android.text.style.RelativeSizeSpan

/** Draws the text it covers at the given proportion of its size (0.5f: half as large). */
class ScaleSpan(proportion: Float) : RelativeSizeSpan(proportion)
