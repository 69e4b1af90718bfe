/*
 * Maps storm codes from the hurricane data to icon drawables and label strings, and builds the
 * multi-line text shown in map marker info windows.
 */
package com.belmerix.launcher3.weather

import com.belmerix.launcher3.R

object HurricaneUtils {

    @JvmStatic
    fun getIcon(type: String?): Int {
        // STY and TY share the typhoon icon and LO and TD share the depression icon; null or
        // unknown codes fall back to the tropical icon.
        return when (type) {
            "STY" -> R.drawable.ic_storm_typhoon
            "TY" -> R.drawable.ic_storm_typhoon
            "H5" -> R.drawable.ic_storm_hurricane_5
            "H4" -> R.drawable.ic_storm_hurricane_4
            "H3" -> R.drawable.ic_storm_hurricane_3
            "H2" -> R.drawable.ic_storm_hurricane_2
            "H1" -> R.drawable.ic_storm_hurricane_1
            "TS" -> R.drawable.ic_storm_tropical
            "LO" -> R.drawable.ic_storm_depression
            "TD" -> R.drawable.ic_storm_depression
            else -> R.drawable.ic_storm_tropical
        }
    }

    @JvmStatic
    fun getStormType(type: String?): Int {
        // Unlike the icons, STY and TY get separate labels; null or unknown codes read as tropical
        // storm.
        return when (type) {
            "STY" -> R.string.storm_type_super_typhoon
            "TY" -> R.string.storm_type_typhoon
            "H5" -> R.string.storm_type_hurricane_5
            "H4" -> R.string.storm_type_hurricane_4
            "H3" -> R.string.storm_type_hurricane_3
            "H2" -> R.string.storm_type_hurricane_2
            "H1" -> R.string.storm_type_hurricane_1
            "TS" -> R.string.storm_type_tropical_storm
            "LO" -> R.string.storm_type_low
            "TD" -> R.string.storm_type_tropical_depression
            else -> R.string.storm_type_tropical_storm
        }
    }

    @JvmStatic
    fun formatSnippet(category: String, direction: String?, windSpeed: Double?,
                      maxWind: Double?): String {
        // A movement line is added only when both direction and speed exist, and a wind line only
        // when max wind exists. For example, ("Hurricane 3", "NW", 12.0, 115.0) gives "Type:
        // Hurricane 3", "Movement: NW @ 12.0 MPH" and "Max. Wind: 115.0 MPH".
        var snippet = "Type: $category"
        if (direction != null && windSpeed != null) {
            snippet = "$snippet\nMovement: $direction @ $windSpeed MPH"
        }
        if (maxWind != null) {
            snippet = "$snippet\nMax. Wind: $maxWind MPH"
        }
        return snippet
    }
}
