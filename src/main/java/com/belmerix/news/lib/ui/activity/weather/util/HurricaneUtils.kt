/*
 * Builds a Google Static Maps URL that centres on a hurricane's current position, marks it with an
 * icon and draws its track as a path. The zoom fits the hurricane's bounding box into the
 * requested image size: fitZoom projects the box's latitudes with latRad, turns each span into a
 * fraction of the world, and takes the smaller of the zooms zoomForSpan finds for each axis.
 */
package com.belmerix.news.lib.ui.activity.weather.util

import android.content.Context
import android.graphics.Point
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.belmerix.news.lib.R
import com.belmerix.weather.api.model.HurricaneResponse
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object HurricaneUtils {
    /**
     * Map tiles are 256 pixels square, so the whole world spans one tile at zoom 0.
     */
    private val tileSize: Point = Point(256, 256)

    //Google static maps helper functions
    private fun fitZoom(bounds: LatLngBounds, mapDim: Point): Int {
        val ne = bounds.northeast
        val sw = bounds.southwest

        // latRad gives half the Mercator y, within ±π/2, so dividing by π yields the box's share
        // of the full map height.
        val latFraction = (latRad(ne.latitude) - latRad(sw.latitude)) / Math.PI

        var lngDiff = ne.longitude - sw.longitude
        // A negative difference means the box crosses the 180th meridian; sw 170 and ne -170 give
        // -340, corrected to 20 degrees.
        lngDiff = if (lngDiff < 0) lngDiff + 360 else lngDiff
        val lngFraction = lngDiff / 360

        val latZoom: Int = zoomForSpan(mapDim.y, tileSize.y, latFraction)
        val lngZoom: Int = zoomForSpan(mapDim.x, tileSize.x, lngFraction)
        // The smaller zoom makes both width and height of the box fit.
        return min(latZoom, lngZoom)
    }

    private fun latRad(latitude: Double): Double {
        val sin = Math.sin(latitude * Math.PI / 180)
        val radX2 =
            ln((1 + sin) / (1 - sin)) / 2
        // Clamping to ±π keeps latitudes near the poles, where the Mercator value grows without
        // bound, within range.
        return max(min(radX2, Math.PI), -Math.PI) / 2
    }

    private fun zoomForSpan(point: Int, tileSize: Int, fraction: Double): Int {
        // Takes the largest zoom z where point/tileSize, a whole-number quotient, is at least
        // fraction·2^z; point 512, tile 256, fraction 0.25 gives log2(8) = 3.
        return floor(ln(point / tileSize / fraction) / ln(2.0)).roundToInt()
    }

    //Method to generate a google static maps url with hurricane information.
    fun createStaticMapUrl(context: Context, hurricane: HurricaneResponse.Hurricane, mapDimen: Point) : String {
        //Create the base url.
        return Uri.Builder()
            .scheme("https")
            .authority("maps.googleapis.com")
            .appendEncodedPath("maps/api/staticmap")
            .appendQueryParameter("center", "${hurricane.currentPosition?.loc?.lat},${hurricane.currentPosition?.loc?.long}")

            //Add zoom based on map size.
            .appendQueryParameter("zoom",
                when (val profileBound = hurricane.profile?.boundingBox) {
                    null -> 6
                    else -> if (profileBound.size == 4) {
                        // The first pair becomes the southwest corner, the second the northeast.
                        val mapBounds = LatLngBounds(
                            LatLng(profileBound[0], profileBound[1]),
                            LatLng(profileBound[2], profileBound[3])
                        )
                        fitZoom(mapBounds, mapDimen)
                    } else 6
                }.toString()
            )

            //Add the size of the generated image.
            .appendQueryParameter("size", "${mapDimen.x}x${mapDimen.y}") //w x h

            //Set the maptype to hybrid.
            .appendQueryParameter("maptype", "hybrid")

            //Add the hurricane icon marker.
            .appendQueryParameter("markers",
                "anchor:center|" +
                        "icon:https://cdn.example/icons/hurricane-icon.png|" +
                        "${hurricane.currentPosition?.loc?.lat},${hurricane.currentPosition?.loc?.long}"
            )

            //Add a semi-transparent hurricane track.
            .appendQueryParameter("path",
                "color:0xFFFFFF80|weight:4|" +
                        "${hurricane.track?.joinToString("|") { "${it.loc?.lat},${it.loc?.long}" }}"
            )

            //Add the google api key.
            .appendQueryParameter("key", context.getString(R.string.google_maps_key))

            //Build and convert to string.
            .build().toString()
    }

}
