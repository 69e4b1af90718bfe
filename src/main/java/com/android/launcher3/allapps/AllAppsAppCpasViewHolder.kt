/*
 * Holds the sponsored-apps section of the all-apps grid: a title, an info icon that opens an
 * explanatory dialog, and a ViewPager of app strips with an ink page indicator. The constructor
 * sizes the pager to one all-apps cell. bindTo attaches a pager adapter, links the indicator on
 * the first bind only, and registers the pager with the drawer transition controller.
 */
package com.android.launcher3.allapps

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.launcher3.LauncherAppState
import com.android.launcher3.R
import com.belmerix.launcher3.view.InkPageIndicator
import kotlin.math.max

class AllAppsAppCpasViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    AllAppsGridAdapter.ViewHolder(layoutInflater.inflate(R.layout.all_apps_cpas_container, parent, false)) {

    private val titleView: TextView = itemView.findViewById(R.id.section_name)
    private val infoView: ImageView = itemView.findViewById(R.id.ic_info)
    private val viewPager: AppCpasViewPager = itemView.findViewById(R.id.app_cpas_view_pager)
    private val pageIndicator: InkPageIndicator = itemView.findViewById(R.id.app_cpas_page_indicator)
    private var isPageIndicatorBound = false

    init {
        titleView.setText(R.string.suggested_apps_section_name)
        infoView.setOnClickListener {
            AlertDialog.Builder(itemView.context)
                .setTitle(R.string.suggested_apps_section_name)
                .setMessage(R.string.sponsored_apps_message)
                .setPositiveButton(android.R.string.ok, { di, _ -> di.dismiss() })
                .create()
                .show()
        }
        val deviceProfile = LauncherAppState.getIDP(itemView.context).getDeviceProfile(itemView.context)
        viewPager.layoutParams.height = deviceProfile.allAppsCellHeightPx
    }

    fun bindTo(adapter: AllAppsAppCpasPagerAdapter, allAppTransitionController: AllAppsTransitionController) {
        viewPager.adapter = adapter
        // Keeps every page alive offscreen; for example, 3 pages give a limit of 2. max stops an
        // empty adapter from producing -1.
        viewPager.offscreenPageLimit = max(0, adapter.count - 1)
        // A view holder can be rebound, so the pager and indicator are linked only once. Later
        // binds just mark page 0 as selected.
        if (!isPageIndicatorBound) {
            viewPager.setPageIndicator(pageIndicator)
            pageIndicator.setViewPager(viewPager)
            isPageIndicatorBound = true
        } else {
            pageIndicator.onPageSelected(0)
        }
		// Registers the pager as an app-drawer listener on each bind.
		allAppTransitionController.addAppDrawerListener(viewPager)
    }
}
