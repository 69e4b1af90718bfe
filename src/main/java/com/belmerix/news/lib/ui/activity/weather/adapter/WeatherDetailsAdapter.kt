/*
 * Defines the item types a BindingItemAdapter subclass lists on the weather details screen, each
 * observable and each supplying its own layout id. The chart items build their chart view once, at
 * construction, from the data points they are given. The sun/moon item implements BindingTarget
 * and fills its binding itself each time bind is called. The hurricane, UV index and hourly items
 * only expose their data for their layouts. Clicks on daily chart items and long clicks on hourly
 * chart items are reported through ItemCallback.
 */
package com.belmerix.news.lib.ui.activity.weather.adapter

import android.content.Context
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.annotation.LayoutRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BaseObservable

import com.belmerix.launcher3.util.TypefaceManager
import com.belmerix.news.lib.R
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.HurricaneResponse

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

import kotlin.math.roundToInt

import app.core.BindingItemAdapter
import app.core.BindingTarget
import app.core.BindingViewHolder
import app.core.Callback
import app.core.DailyChartView
import app.core.DimensionUtils
import app.core.HourlyChartView
import app.core.LayoutIdProvider
import app.core.MoonPhaseResolver
import app.core.SunMoonBinding
import app.core.ThemeColors

import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.SunTimes

class WeatherDetailsAdapter(callback: ItemCallback) : BindingItemAdapter(callback) {
    class DailyChartAdapterItem(
        context: Context,
        private val items: List<DailyChartView.DailyDataPoint>
    ) : BaseObservable(), LayoutIdProvider {

        @LayoutRes
        override fun getLayoutId(): Int = R.layout.W

        /**
         * Built once when the item is created and kept by the item, so the data passed in is fixed
         * for the item's lifetime.
         */
        val chart: DailyChartView = DailyChartView(context).apply {
            setItems(items)
        }
    }

    class SunMoonAdapterItem(
        context: Context,
        private val sunTimes: SunTimes,
        private val moonIllumination: MoonIllumination,
    ) : BaseObservable(), LayoutIdProvider, BindingTarget {
        /**
         * Follows the device's 12- or 24-hour setting for the given context.
         */
        private val timeFormat = DateFormat.getTimeFormat(context)

        @LayoutRes
        override fun getLayoutId(): Int = R.layout.b0

        /**
         * Casts the holder's binding to SunMoonBinding, so this item must be paired only with the
         * layout that produces that binding.
         */
        override fun bind(holder: BindingViewHolder) {
            with(holder.binding as SunMoonBinding) {
                // A missing rise or set time, such as on a day when the sun never rises or never
                // sets, shows as empty text.
                sunriseTv.text =
                    sunTimes.rise?.let { timeFormat.format(it) }.orEmpty()
                sunsetTv.text =
                    sunTimes.set?.let { timeFormat.format(it) }.orEmpty()

                val sunrise = sunTimes.rise?.time ?: 0L
                val sunset = sunTimes.set?.time ?: 0L
                // Progress is the share of daylight elapsed, pinned to 0 before sunrise and 100
                // after sunset. For example, sunrise 06:00, sunset 18:00 and now 12:00 give 6h /
                // 12h * 100 = 50.
                sunProgress.progress = when {
                    System.currentTimeMillis() < sunrise -> 0
                    System.currentTimeMillis() > sunset -> 100
                    else -> {
                        (((System.currentTimeMillis() - sunrise).toFloat() / (sunset - sunrise)) * 100).toInt()
                    }
                }

                val moonPhase = MoonPhaseResolver.getPhaseName(
                    root.context, moonIllumination.phase
                )
                // The fraction runs from 0 to 1 and is truncated, so 0.437 gives "43%
                // Illuminated".
                val illumination = "${(moonIllumination.fraction * 100).toInt()}% Illuminated"
                val phaseAndIllumination = SpannableString("$moonPhase\n$illumination")
                // Both spans start after the phase name, so only the newline and the illumination
                // line become light and 85% size. When the phase name is null, the spans start at
                // 0 and cover the whole text.
                phaseAndIllumination.setSpan(
                    CalligraphyTypefaceSpan(
                        TypefaceManager.getTypeface(
                            root.context,
                            TypefaceManager.FontAsset.ROBOTO_LIGHT
                        )
                    ),
                    moonPhase?.length ?: 0,
                    phaseAndIllumination.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                phaseAndIllumination.setSpan(
                    RelativeSizeSpan(0.85f),
                    moonPhase?.length ?: 0,
                    phaseAndIllumination.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                moonPhaseTv.text = phaseAndIllumination
                moonPhaseTv.compoundDrawablePadding =
                    DimensionUtils.dpToPx(12)
                // The icon is tinted and given 28dp square bounds before use, because
                // setCompoundDrawables draws with the bounds already set; a null icon clears the
                // end drawable.
                var moonIcon =
                    MoonPhaseResolver.getPhaseDrawable(
                        root.context,
                        moonIllumination.phase
                    )
                if (moonIcon != null) {
                    DrawableCompat.setTint(moonIcon, ThemeColors.getAccentColor(root.context))
                    moonIcon.setBounds(
                        0, 0, DimensionUtils.dpToPx(28),
                        DimensionUtils.dpToPx(28)
                    )
                }
                moonPhaseTv.setCompoundDrawables(null, null, moonIcon, null)
            }
        }
    }

    class HurricaneAdapterItem(val hurricane: HurricaneResponse.Hurricane) :
        BaseObservable(), LayoutIdProvider {
        @LayoutRes
        override fun getLayoutId(): Int = R.layout.a0

        companion object {
            /**
             * Height is 512 / 1.66 = 308.43, which rounds to 308, giving a 512 by 308 point.
             */
            @JvmStatic
            val MAP_DIMEN = Point(512, (512 / 1.66).roundToInt())
        }
    }

    class UvIndexAdapterItem(val uvIndex: Double) : BaseObservable(), LayoutIdProvider {
        @LayoutRes
        override fun getLayoutId(): Int = R.layout.c0
    }

    class HourlyChartAdapterItem(
        context: Context,
        private val items: List<DataPoint>
    ) : BaseObservable(), LayoutIdProvider {

        @LayoutRes
        override fun getLayoutId(): Int = R.layout.Y

        val chart: HourlyChartView = HourlyChartView(context).apply {
            setItems(items)
        }
    }

    class HourlyAdapterItem(
        val dataPoint: DataPoint,
        val items: List<DataPoint>,
    ) : BaseObservable(), LayoutIdProvider {

        @LayoutRes
        override fun getLayoutId(): Int = R.layout.V
    }

    /**
     * Click events are typed per item class: plain clicks carry a DailyChartAdapterItem and long
     * clicks carry an HourlyChartAdapterItem, along with the view and the adapter position.
     */
    interface ItemCallback : Callback {
        fun onItemClick(view: View, item: DailyChartAdapterItem, position: Int)
        fun onItemLongClick(view: View, item: HourlyChartAdapterItem, position: Int)
    }
}
