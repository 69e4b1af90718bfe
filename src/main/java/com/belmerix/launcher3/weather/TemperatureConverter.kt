/*
 * Converts whole Fahrenheit degrees to rounded Celsius; for example, 100 gives 68 × 0.555 = 37.74,
 * which rounds to 38.
 */
package com.belmerix.launcher3.weather

import kotlin.math.roundToInt

abstract class TemperatureConverter {

    companion object {
        @JvmStatic
        fun fahrenheitToCelsius(fahrenheit: Int): Int {
            return ((fahrenheit - 32) * 0.555f)
                .roundToInt()
        }
    }
}
