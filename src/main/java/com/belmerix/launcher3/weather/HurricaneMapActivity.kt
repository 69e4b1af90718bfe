/*
 * Shows one hurricane on a Google map. createIntent packs the hurricane as a Serializable extra,
 * and onCreate reads it back, fills the info panel and asks the map fragment for its map
 * asynchronously. When onMapReady fires, setupMap sets padding, controls and a custom info window.
 * drawOverlays then adds the error cone, the track line, forecast markers and the current-position
 * marker, and centers the camera on that marker. Each step copies the shared hurricane field to a
 * local, does nothing when it is null, and catches its own exceptions.
 */
package com.belmerix.launcher3.weather

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.core.BaseActivity
import app.core.DimensionUtils
import app.core.NavigationBarUtils
import app.core.ToastUtils
import com.android.launcher3.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.belmerix.weather.api.model.HurricaneResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

class HurricaneMapActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Set once in onCreate from the intent extra; if it is missing the activity finishes before
     * any map work starts.
     */
    private var hurricane: HurricaneResponse.Hurricane? = null

    /**
     * Formats forecast marker titles as weekday, month, day and 12-hour time in the device locale.
     */
    private val dateFormat = SimpleDateFormat("E, MMM d, h:mm a", Locale.getDefault())

    companion object {
        private const val EXTRA_HURRICANE_ITEM = "hurricane_item"

        fun createIntent(context: Context,
                         hurricaneItem: HurricaneResponse.Hurricane): Intent {
            // The extra key must match the one read in onCreate, or the activity closes with an
            // error toast.
            return Intent(context, HurricaneMapActivity::class.java)
                .putExtra(EXTRA_HURRICANE_ITEM, hurricaneItem)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hurricane_map)

        // as? yields null both for a missing extra and for one of another type, and the early
        // return skips binding and map loading.
        hurricane = intent.getSerializableExtra(EXTRA_HURRICANE_ITEM) as? HurricaneResponse.Hurricane
        if (hurricane == null) {
            Timber.d("onCreate: must provide hurricane item as intent extra")
            ToastUtils.showToast(this, R.string.toast_an_error_occurred)
            finish()
            return
        }

        bindHurricaneInfo()

        (supportFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment)?.getMapAsync(this)
    }

    /**
     * setupMap runs first so the padding is in place before drawOverlays moves the camera, keeping
     * the current position centered above the bottom panel.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        setupMap(googleMap)
        drawOverlays(googleMap)
    }

    private fun drawOverlays(googleMap: GoogleMap) {
        try {
            // The local copy lets the compiler smart-cast the mutable field to non-null.
            val hurricane = this.hurricane
            if(hurricane != null) {
                // draw error cone
                val coneOptions = PolygonOptions()
                    .fillColor(0x7fff0000)
                // Pairs are stored as [longitude, latitude], so it[1] goes first. Only ring 0 is
                // drawn. An empty list draws no cone.
                hurricane.errorCones?.coordinates?.firstOrNull()?.map {
                    coneOptions.add(LatLng(it[1], it[0]))
                }
                if(coneOptions.points.isNotEmpty()) {
                    googleMap.addPolygon(coneOptions)
                }

                // draw movement track
                val polylineOptions = PolylineOptions().color(Color.WHITE)
                // Track points missing either coordinate are skipped, so the line joins the
                // remaining points in list order; with no usable points an empty polyline is still
                // added.
                hurricane.track?.forEach {
                    val lat = it.loc?.lat
                    val lng = it.loc?.long
                    if(it.loc != null && lat != null && lng != null) {
                        polylineOptions.add(LatLng(lat, lng))
                    }
                }

                googleMap.addPolyline(polylineOptions)

                // draw forecast positions
                hurricane.forecast?.forEach {
                    // Forecast entries need a position and a timestamp. The timestamp is in
                    // seconds, so 1,600,000,000 becomes 1,600,000,000,000 ms for Date.
                    if(it.loc?.lat != null && it.loc?.long != null && it.timestamp != null) {
                        val forecastMarker = MarkerOptions()
                            .position(LatLng(it.loc?.lat!!, it.loc?.long!!))
                            .icon(getStormIcon(it.details?.stormCat))
                            .anchor(0.5f, 0.5f)
                            .title(dateFormat.format(Date(TimeUnit.SECONDS.toMillis(it.timestamp!!))))
                            .snippet(buildSnippet(it.details?.stormCat,
                                it.details?.movement?.direction,
                                it.details?.movement?.speedMPH,
                                it.details?.windSpeedMPH))

                        googleMap.addMarker(forecastMarker)
                    }
                }

                // draw current position
                val lat = hurricane.currentPosition?.loc?.lat
                val lng = hurricane.currentPosition?.loc?.long
                // The camera moves and the current marker is added only when both coordinates
                // exist, at zoom 7. The title reads current or last conditions depending on
                // isActive.
                if(lat != null && lng != null) {
                    googleMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(LatLng(lat, lng), 7.0f))
                    val currentMarker = MarkerOptions()
                        .position(LatLng(lat, lng))
                        .icon(getStormIcon(hurricane.currentPosition?.details?.stormCat))
                        .anchor(0.5f, 0.5f)
                        .title(if(hurricane.isActive) getString(R.string.current_conditions) else getString(R.string.last_conditions))
                        .snippet(buildSnippet(hurricane.currentPosition?.details?.stormCat,
                            hurricane.currentPosition?.details?.movement?.direction,
                            hurricane.currentPosition?.details?.movement?.speedMPH,
                            hurricane.currentPosition?.details?.windSpeedMPH))
                    googleMap.addMarker(currentMarker)
                }
            }
        } catch (e: Exception) {
            // A failure midway is only logged, so overlays added before it stay on the map.
            Timber.e("Error drawing hurricane data to map: ${e.message}")
        }
    }

    private fun setupMap(googleMap: GoogleMap) {
        try {
            val margin = DimensionUtils.dpToPx(12)
            // The panel height is read when the map becomes ready and counts as 0 if the view is
            // not found. For example, with 20 dp at 60 px, a 300 px panel and a 126 px navigation
            // bar, the bottom padding is 486 px.
            val bottomMargin = DimensionUtils.dpToPx(20) + (findViewById<View>(R.id.hurricane_container)?.height ?: 0)
            googleMap.setPadding(margin, 0, 0,
                bottomMargin + NavigationBarUtils.getNavigationBarHeight(resources))
            googleMap.uiSettings.isIndoorLevelPickerEnabled = false
            googleMap.uiSettings.isMyLocationButtonEnabled = false
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.isCompassEnabled = false
            // A non-null view from getInfoWindow replaces the whole default window, so only title
            // and snippet from this layout are shown.
            googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View {
                    val view = View.inflate(this@HurricaneMapActivity, R.layout.custom_map_info_window, null)
                    view.findViewById<TextView>(R.id.title).text = marker.title
                    view.findViewById<TextView>(R.id.snippet).text = marker.snippet
                    return view
                }

                // Returning null here leaves getInfoWindow as the only source of the window.
                override fun getInfoContents(marker: Marker): Nothing? { return null }
            })
        } catch (e: Exception) {
            // Unlike drawing errors, a setup failure closes the screen.
            Timber.e("Error initializing map: ${e.message}")
            ToastUtils.showToast(this, R.string.toast_an_error_occurred)
            finish()
        }
    }

    /**
     * The storm code picks a drawable that must be a BitmapDrawable, or the cast throws inside the
     * caller's try. It is scaled to 100 by 100 px without filtering, and the callers' 0.5 anchor
     * centers it on the position.
     */
    private fun getStormIcon(stormType: String?): BitmapDescriptor {
        val drawable = ResourcesCompat.getDrawable(resources,
            HurricaneUtils.getIcon(stormType),
            null) as BitmapDrawable
        val bitmap = Bitmap.createScaledBitmap(drawable.bitmap, 100, 100, false)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Turns the storm code into a localized label before HurricaneUtils assembles the text.
     */
    private fun buildSnippet(stormType: String?, direction: String?,
                             speedMph: Double?, windSpeedMph: Double?): String {
        return HurricaneUtils.formatSnippet(getString(HurricaneUtils.getStormType(stormType)),
            direction, speedMph, windSpeedMph)
    }

    /**
     * Only the current position feeds the panel; if its details are null, the name, movement, wind
     * and pressure views keep their layout text.
     */
    private fun bindHurricaneInfo() {
        try {
            val hurricane = this.hurricane
            if(hurricane != null) {
                val currentPosition = hurricane.currentPosition
                if(currentPosition != null) {
                    currentPosition.details?.let {
                        findViewById<TextView>(R.id.storm_name).text = it.stormName
                        findViewById<TextView>(R.id.movement).text =
                            "${it.movement?.direction ?: ""} @ ${it.movement?.speedMPH?.toInt() ?: ""} MPH"
                        findViewById<TextView>(R.id.max_wind).text =
                            "${it.windSpeedMPH.toInt()} MPH"
                        findViewById<TextView>(R.id.pressure).text =
                            String.format("%.2f IN", it.pressureIN)
                    }
                    // The timestamp is in seconds, multiplied by 1000 for a relative span such as
                    // "2 hours ago"; a null timestamp shows an empty string.
                    findViewById<TextView>(R.id.timestamp).text =
                        (currentPosition.timestamp
                            ?.let { DateUtils.getRelativeTimeSpanString(it * 1000) } ?: "").toString()
                }
            }
        } catch (e: Exception) {
            Timber.e("Error setting hurricane info, ${e.message}")
        }
    }
}
