/*
 * Clamps any Number to [min, max] by comparing values as doubles.
 */
package app.core

object NumberClamp {
    @JvmStatic
    fun clamp(min: Number, value: Number, max: Number): Number {
        // The bound or value is returned as the original object; for example, clamp(0, 15, 10)
        // returns 10.
        return if (value.toDouble() > max.toDouble()) {
            max
        } else if (value.toDouble() < min.toDouble()) {
            min
        } else {
            value
        }
    }
}
