/*
 * Holds a decoded Drawable together with a flag saying whether it was sampled, with value
 * equality, hashing and text output over both fields.
 */
package app.core

import android.graphics.drawable.Drawable

class DecodeResult(
    private val drawable: Drawable,
    private val isSampled: Boolean
) {

    fun getDrawable(): Drawable = drawable

    fun isSampled(): Boolean = isSampled

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecodeResult) return false
        return drawable == other.drawable && isSampled == other.isSampled
    }

    override fun hashCode(): Int {
        var r = drawable.hashCode()
        // The flag adds 1 or 0; a drawable hash of 10 with sampling gives 31 * 10 + 1 = 311.
        r = 31 * r + (if (isSampled) 1 else 0)
        return r
    }

    override fun toString(): String {
        return "DecodeResult(drawable=$drawable, isSampled=$isSampled)"
    }
}
