/*
 * Shows the hourly forecast as a list grouped by calendar day, with a sticky date header per day
 * and a native banner ad pinned below the list. The fragment shares the host activity's
 * WeatherDetailsViewModel, so it observes the same weather result the activity loads. Each result
 * is regrouped into a day-of-year map and pushed into HourlyAdapter through setEntries. The
 * adapter is created in onCreate, before onCreateView hands it to the RecyclerView, and the
 * observer is bound to the view lifecycle in onViewCreated.
 */
package com.belmerix.news.lib.activity.weather

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import androidx.fragment.app.activityViewModels
import com.belmerix.launcher3.ext.dp
import com.belmerix.launcher3.util.ThemeUtils
import app.core.WeatherIconMapper
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.news.lib.R.attr as AttrIds
import com.belmerix.news.lib.R.color as ColorIds
import com.belmerix.news.lib.R.drawable as DrawableIds
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import com.belmerix.news.lib.ui.activity.weather.WeatherDetailsViewModel
import com.belmerix.news.lib.ui.activity.weather.model.WeatherDetails
import org.zakariya.stickyheaders.SectioningAdapter
import org.zakariya.stickyheaders.StickyHeaderLayoutManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HourlyDetailsFragment : Fragment() {

    companion object {
        fun create(): HourlyDetailsFragment {
            return HourlyDetailsFragment()
        }
    }

    /**
     * Set only when the host context implements DetailsNavigator; otherwise it stays null.
     */
    private var listener : DetailsNavigator? = null

    /**
     * Held by the fragment rather than the view, so it keeps its entries when the view is rebuilt.
     */
    private var adapter : HourlyAdapter? = null

    /**
     * Scoped to the activity, so this is the same instance the activity obtains with viewModels().
     */
    private val viewModel: WeatherDetailsViewModel by activityViewModels()

    /**
     * A failed result or one with no hourly list leaves the adapter untouched, so the list keeps
     * what it last showed.
     */
    private fun onHourlyResult(result: Result<WeatherDetails?>){
        result.getOrNull()?.oneCallForecast?.hourlyList?.let { hourlyS->

            // group the hourly points by day of year
            val days = mutableMapOf<Int, MutableList<DataPoint>>()
            // Null points are dropped. Points at 22:00 and 23:00 on day 150 and 00:00 on day 151
            // give two sections of sizes 2 and 1, in the order the days first appear.
            hourlyS.filterNotNull().forEach { hourly->
                val day = Calendar.getInstance().apply {
                    timeInMillis = hourly.getDateTime()!!.time
                }.get(Calendar.DAY_OF_YEAR)
                // getOrPut creates a day's list the first time that day is seen, so no stored list
                // is ever empty.
                val list = days.getOrPut(day) { mutableListOf() }
                list.add(hourly)
            }

            // setEntries copies the entry set into a list, which fixes section order to the map's
            // insertion order.
            adapter?.setEntries(days.entries)

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is DetailsNavigator){
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = HourlyAdapter(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The RecyclerView gets height 0 and weight 1, so it takes all the space left after the ad
        // strip, which wraps its content with weight 0.
        return LinearLayout(requireActivity()).apply {
            orientation = LinearLayout.VERTICAL

            addView(RecyclerView(requireActivity()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 1f)

                // Keeps the current day's header pinned at the top while that day's rows scroll
                // under it.
                layoutManager = StickyHeaderLayoutManager()
                // The label is needed because inside apply, a plain adapter would name the
                // RecyclerView's own property.
                adapter = this@HourlyDetailsFragment.adapter

            })

            addView(FrameLayout(requireActivity()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0f
                )
                // With the ad view's 2dp top and bottom margins, this shows as thin black bands
                // above and below the ad.
                setBackgroundColor(Color.BLACK)

                addView(LifecycleAwareNativeAdView(requireActivity()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 2.dp, 0, 2.dp)
                    }

                    // The tracking tokens and ad unit come from string resources and are all
                    // assigned before makeRequest below.
                    impressionToken = getString(StringIds.ad_native_impression_adjust_id)
                    clickToken = getString(StringIds.ad_native_clicked_adjust_id)
                    adUnit = getString(StringIds.native_banner_weather_details)
                    screen = "hourly_details"
                    banner = true

                    makeRequest(lifecycle)
                })



            })

        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the shared weather data already holds a value, the observer receives it when the view
        // starts, so the list fills without a new load.
        viewModel.weather.observe(viewLifecycleOwner,::onHourlyResult)
    }

    /**
     * Maps one section to each day and one item to each hourly point, and gives every section a
     * header.
     */
    class HourlyAdapter(private val context: Context) : SectioningAdapter(){

        /**
         * Stays null until setEntries runs, and getNumberOfSections reports 0 sections until then.
         */
        private var entries : List<Map.Entry<Int, List<DataPoint>>>? = null

        /**
         * For example, "Tuesday, Jun 04" for the day header and "3 PM" for a row, in an English
         * locale. Both formats use the default locale and time zone.
         */
        private val dayFormat = SimpleDateFormat("EEEE, MMM dd", Locale.getDefault())
        private val hourFormat = SimpleDateFormat("h a", Locale.getDefault())

        private val inflater = LayoutInflater.from(context)

        override fun onCreateItemViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): SectioningAdapter.ItemViewHolder {

            return ForecastViewHolder(inflater.inflate(LayoutIds.fragment_hourly_details_item, parent, false))
        }

        fun setEntries(entries: Set<Map.Entry<Int, List<DataPoint>>>) {
            this.entries = entries.toList()
            // Rebinds every section, because the number of days and their contents may all change.
            notifyAllSectionsDataSetChanged()
        }

        // number of items in the given section
        override fun getNumberOfItemsInSection(section: Int): Int {
            return this.entries!![section].value.size
        }

        // number of sections
        override fun getNumberOfSections(): Int {
            return entries?.size ?: 0
        }

        override fun onBindHeaderViewHolder(viewHolder: SectioningAdapter.HeaderViewHolder, section: Int, position: Int) {

            // Safe cast because onCreateHeaderViewHolder only ever returns TitleViewHolder.
            viewHolder as TitleViewHolder
            // Only the day of year is stored as the key, so the date is taken from the section's
            // first point.
            viewHolder.titleView.text =
                dayFormat.format(Calendar.getInstance().apply {
                    // The map key holds only the day of year, so the header date comes from the
                    // section's first point, which always exists.
                    timeInMillis = entries!![section].value[0].getDateTime()!!.time
                }.time)

        }

        @SuppressLint("SetTextI18n")
        override fun onBindItemViewHolder(
            viewHolder: SectioningAdapter.ItemViewHolder,
            section: Int,
            item: Int,
            position: Int
        ) {

            viewHolder as ForecastViewHolder
            val data = entries!![section].value[item]
            // Only the first weather entry of a point is shown.
            val weather = data.weatherList?.firstOrNull()

            // Without a weather entry, condition 0 and a null icon code are passed to the mapper.
            viewHolder.iconView.setImageResource(
                WeatherIconMapper.iconResId(weather?.conditionId ?: 0, weather?.iconCode))
            // toInt truncates toward zero: 21.7 shows as "21°" and -0.5 as "0°". A missing
            // temperature shows "-°".
            viewHolder.tempView.text = "${data.temp?.toInt()?.toString() ?: "-"}°"
            viewHolder.conditionView.text = weather?.mainInfo

            viewHolder.timeView.text = hourFormat.format(data.getDateTime()?.time)
        }

        override fun onCreateHeaderViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): SectioningAdapter.HeaderViewHolder {
            // The header is built in code. The platform simple_list_item_1 supplies the text1 view
            // that TitleViewHolder looks up, and a 1dp divider sits along the bottom edge.
            val wrapper = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                val itemOverlay = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
                addView(itemOverlay)



                val divider = View(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1.dp,
                        Gravity.BOTTOM
                    )

                    // The divider colour is read from the theme attribute, so it follows the
                    // active theme.
                    setBackgroundColor(ThemeUtils.resolveColor(context, AttrIds.sectionHeaderBackgroundColor))

                }
                addView(divider)
            }
            return TitleViewHolder(wrapper).apply {
                // Puts a tinted calendar icon to the left of the date, 12dp from the text.
                itemView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.newsActionBarBackground))
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(itemView.context, DrawableIds.ic_calendar_today_white_24dp)?.also { d ->
                        DrawableCompat.setTint(
                                d,
                                ContextCompat.getColor(itemView.context,ColorIds.logoIconTint)
                        )
                    },
                    null, null, null
                )
                titleView.compoundDrawablePadding = 12.dp
            }
        }

        class TitleViewHolder(itemView: View) :
            SectioningAdapter.HeaderViewHolder(itemView) {
            /**
             * The view is looked up once per holder, not on every bind.
             */
            val titleView: TextView = itemView.findViewById(android.R.id.text1)
        }

        class ForecastViewHolder(itemView: View) :
            SectioningAdapter.ItemViewHolder(itemView) {
            /**
             * The layout fragment_hourly_details_item must contain icon, temp, condition and time
             * views, or these lookups return null.
             */
            val iconView: ImageView = itemView.findViewById(ViewIds.icon)
            val tempView: TextView = itemView.findViewById(ViewIds.temp)
            val conditionView: TextView = itemView.findViewById(ViewIds.condition)
            val timeView: TextView = itemView.findViewById(ViewIds.time)
        }

        /**
         * Every day gets a header, so section and header counts always match.
         */
        override fun doesSectionHaveHeader(section: Int): Boolean {
            return true
        }
    }
}
