/*
 * Splits a list of CpaAppInfo into pages of numAppsPerRow items and shows each page in a ViewPager
 * as one horizontal strip of equally wide app icons. setAppCpaAppInfos rebuilds the pages and
 * notifies the pager. Because getItemPosition returns POSITION_NONE, the pager then recreates
 * every visible strip. Taps go to the optional listener with the inflated item view, whose
 * BubbleTextView carries the CpaAppInfo as its tag.
 */
package com.android.launcher3.allapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.core.CpaAppInfo
import app.core.DimensionUtils
import com.android.launcher3.BubbleTextView
import com.android.launcher3.LauncherAppState
import com.android.launcher3.R
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class AllAppsAppCpasPagerAdapter(context: Context, private val listener: View.OnClickListener?) :
	PagerAdapter() {

	private val deviceProfile = LauncherAppState.getIDP(context).getDeviceProfile(context)
	private val layoutInflater = LayoutInflater.from(context)
	private var appInfos = mutableListOf<CpaAppInfo>()
	private var pages = mutableListOf<MutableList<CpaAppInfo>>()
	private var numAppsPerRow = 0

	fun setAppCpaAppInfos(appInfos: List<CpaAppInfo>, numAppsPerRow: Int) {
		// Rebuilds only when the list contents (compared by list equality) or the row size
		// changed, so repeated binds with the same data skip the notify.
		if (this.appInfos != appInfos || this.numAppsPerRow != numAppsPerRow) {
			this.appInfos.clear()
			pages.clear()
			// A row size of zero or an empty list leaves no pages, so getCount is 0, though the
			// list and row size are still stored.
			if (numAppsPerRow > 0 && appInfos.isNotEmpty()) {
				val counter = AtomicInteger()
				appInfos.forEach {
					// A new page starts at every multiple of numAppsPerRow: 7 apps with 3 per row
					// give pages of 3, 3 and 1, so the count is 3.
					if (counter.getAndIncrement() % numAppsPerRow == 0) {
						pages.add(mutableListOf<CpaAppInfo>())
					}
					pages[pages.size - 1].add(it)
				}
			}
			this.appInfos.addAll(appInfos)
			this.numAppsPerRow = numAppsPerRow
			notifyDataSetChanged()
		}
	}

	override fun getCount() = pages.size

	fun getPage(position: Int): List<CpaAppInfo> = pages[position]

	override fun isViewFromObject(view: View, `object`: Any): Boolean {
		// instantiateItem returns the strip view itself as the key, so identity is the match.
		return view === `object`
	}

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		// first create a horizontal layout
		val strip = LinearLayout(container.context).apply {
			layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			orientation = LinearLayout.HORIZONTAL
			setPadding(DimensionUtils.dpToPx(4), 0, DimensionUtils.dpToPx(4), 0)
			dividerDrawable = ContextCompat.getDrawable(context, R.drawable.space_4)
			showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
		}
		// add a view for each app of this page
		pages[position].forEach {
			val view = layoutInflater.inflate(R.layout.all_apps_icon, container, false)
			// Zero width with weight 1 splits the strip equally among the page's icons. Height is
			// one all-apps cell, matching the pager height the view holder sets.
			view.layoutParams = LinearLayout.LayoutParams(
				0,
				deviceProfile.allAppsCellHeightPx,
				1f
			)
			view.setOnClickListener { listener?.onClick(it) }
			view.findViewById<BubbleTextView>(R.id.icon).also { bubbleTextView ->
				bubbleTextView.applyFromAppCpaAppInfo(it)
				bubbleTextView.tag = it
			}
			strip.addView(view)
		}
		// finally add view to the main container view
		container.addView(strip)
		return strip
	}

	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		try {
			container.removeView(`object` as View)
		} catch (err: Exception) {
			Timber.e("destroyItem: error removing child view, %s", err.message)
		}
	}

	override fun getItemPosition(`object`: Any): Int {
		// Forces every page to be rebuilt after notifyDataSetChanged, since the page contents may
		// have moved.
		return POSITION_NONE
	}
}
