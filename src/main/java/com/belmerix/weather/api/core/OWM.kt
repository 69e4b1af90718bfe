package com.belmerix.weather.api.core

/**
 * OpenWeatherMap request options.
 */
object OWM {
    /**
     * The units of measurement a forecast is asked in; value is the query parameter's text.
     */
    enum class Unit(val value: String) {
        METRIC("metric"),
        IMPERIAL("imperial"),
        STANDARD("standard")
    }
}
