/*
 * Shows the forecast for each upcoming day in a scrolling list, with a native banner ad pinned
 * below it. The adapter is built in onCreate before onCreateView attaches it to the RecyclerView.
 * onViewCreated then observes the weather result in the activity-scoped view model. Each
 * successful result is filtered and handed to the adapter, which turns every day into a row with a
 * date, a condition, an icon, high and low temperatures and humidity, writing "-" for missing
 * values.
 */
package com.belmerix.news.lib.activity.weather

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.belmerix.launcher3.ext.dp
import com.bumptech.glide.Glide
import com.belmerix.launcher3.util.toDisplayText
import com.belmerix.launcher3.view.ItemAdapter
import app.core.SpacingItemDecoration
import app.core.WeatherIconMapper
import com.belmerix.weather.api.model.DailyData
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import java.text.SimpleDateFormat
import java.util.Locale
import com.belmerix.news.lib.ui.activity.weather.WeatherDetailsViewModel
import com.belmerix.news.lib.ui.activity.weather.model.WeatherDetails
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import shared.toIntValue

class DailyDetailsFragment : Fragment() {
    /**
     * Set only when the host context implements DetailsNavigator; otherwise it stays null.
     */
    private var listener: DetailsNavigator? = null
    /**
     * Built once per fragment instance in onCreate, so a recreated view attaches the same adapter
     * and its current items.
     */
    private var adapter: DailyAdapter? = null
    /**
     * Scoped to the activity, so this fragment reads the same weather result as the activity and
     * any sibling fragment using it.
     */
    private val viewModel: WeatherDetailsViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DetailsNavigator) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = DailyAdapter(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val root = LinearLayout(requireActivity())
        root.orientation = LinearLayout.VERTICAL

        val recycler = RecyclerView(requireActivity())
        // A height of 0 with weight 1 makes the list take all the height the footer leaves, since
        // the footer wraps its content with weight 0.
        recycler.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        recycler.setPadding(
            8.dp,
            8.dp,
            8.dp,
            8.dp
        )
        // Lets rows scroll into the 8dp padding instead of being cut off at its edge.
        recycler.clipToPadding = false
        recycler.addItemDecoration(SpacingItemDecoration(8.dp))
        recycler.layoutManager = LinearLayoutManager(requireActivity())

        recycler.adapter = adapter
        root.addView(recycler)

        val footer = FrameLayout(requireActivity())
        footer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0f
        )
        footer.setBackgroundColor(0xFF000000.toInt())

        val nativeAdView = LifecycleAwareNativeAdView(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 2.dp, 0, 2.dp)
            }
            impressionToken = getString(StringIds.ad_native_impression_adjust_id)
            clickToken = getString(StringIds.ad_native_clicked_adjust_id)
            adUnit = getString(StringIds.native_banner_weather_details)
            screen = "daily_details"
            banner = true
            // The request is given the fragment's own lifecycle, not the view lifecycle used by
            // the observer below.
            makeRequest(this@DailyDetailsFragment.lifecycle)
        }
        footer.addView(nativeAdView)

        root.addView(footer)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the observer goes away with the view and is not stacked
        // again when the view is recreated.
        viewModel.weather.observe(viewLifecycleOwner) {
            updateItems(it)
        }
    }

    private fun updateItems(result: Result<WeatherDetails>) {
        // A failed result returns here and leaves the adapter's last items on screen. A success
        // with no forecast or no daily list sets an empty list.
        val data = result.getOrNull()
            ?: return
        // Keeps only dated entries that are not today.
        adapter?.setItems(data.oneCallForecast?.dailyList?.filterNotNull()
            ?.filter { it.dateTime?.let { date -> !DateUtils.isToday(date.time) } ?: false } ?: emptyList())
    }

    class DailyAdapter(context: Context) :
        ItemAdapter<DailyData, DailyAdapter.DailyViewHolder>(context, Glide.with(context), null) {

        /**
         * Puts the weekday abbreviation on the first line and month/day on the second; for example
         * "Tue\n03/05" is shown as "TUE\n03/05" after uppercasing.
         */
        private val dateFormat = SimpleDateFormat("EEE\nMM/dd", Locale.getDefault())

        override fun onCreateViewHolder(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): DailyViewHolder {
            val view = layoutInflater.inflate(LayoutIds.fragment_daily_details_item, parent, false)
            return DailyViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: DailyViewHolder, item: DailyData, i: Int) {
            holder.dateView.text = item.dateTime?.let {
                SpannableString(dateFormat.format(it).uppercase(Locale.getDefault())).apply {
                    // Bolds characters 0 to 3, which for a three-letter abbreviation such as "TUE"
                    // is exactly the weekday line. A null dateTime leaves the date text null.
                    setSpan(
                        CalligraphyTypefaceSpan(Typeface.DEFAULT_BOLD),
                        0,
                        3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Only the first weather entry of the day is shown. With no entries the condition text
            // is null and the icon mapper gets condition 0 with a null icon code.
            val weather = item.weatherList?.firstOrNull()
            holder.conditionView.text = weather?.mainInfo?.toDisplayText()
            holder.iconView.setImageResource(
                WeatherIconMapper.iconResId(
                    weather?.conditionId ?: 0, weather?.iconCode
                )
            )
            // A missing max temperature shows "-°", and a missing min shows "/ -°" below.
            holder.tempHighView.text = "${item.tempData?.tempMax?.toIntValue() ?: "-"}°"
            holder.tempLowView.text = "/ ${item.tempData?.tempMin?.toIntValue() ?: "-"}°"

            // A missing humidity shows "-%".
            holder.humidityView.text =
                "${item.humidity?.toIntValue() ?: "-"}%"
        }

        class DailyViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each view is looked up once per holder, so binding a row does not repeat
             * findViewById.
             */
            val dateView: TextView = itemView.findViewById(ViewIds.date)
            val conditionView: TextView = itemView.findViewById(ViewIds.condition)
            val iconView: ImageView = itemView.findViewById(ViewIds.condition_icon)
            val tempHighView: TextView = itemView.findViewById(ViewIds.temp_high)
            val tempLowView: TextView = itemView.findViewById(ViewIds.temp_low)
            val humidityView: TextView = itemView.findViewById(ViewIds.humidity)
        }
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads all its data from the shared view model.
         */
        fun newInstance(): DailyDetailsFragment = DailyDetailsFragment()
    }
}
