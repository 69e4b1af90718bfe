/*
 * Shows live news playlists as swipeable pages in a ViewPager, with matching tabs in a TabLayout
 * that the host activity supplies. Once the view exists, the fragment observes the playlists from
 * its view model. A non-empty list publishes tab objects through the activity-scoped shared view
 * model and is handed to the pager adapter. An empty or failed result shows the empty text
 * instead. Tab and page selection are mirrored both ways, and the adapter is built once in
 * onCreate so the same instance is reattached whenever the view is recreated.
 */
package com.belmerix.news.lib.ui.activity.livenews

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.belmerix.news.lib.activity.CustomContentViewModel as PreferencesViewModel
import com.belmerix.news.lib.activity.ContentUpdate as SectionsUpdate
import com.belmerix.news.lib.view.TabTitleView as TabItemView
import app.core.ZoomOutPageTransformer
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R
import com.belmerix.news.lib.api.live.model.LiveNewsResponse
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.activity.LiveNewsViewModel
import com.belmerix.news.lib.fragment.LiveNewsFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class LiveNewsPagerFragment : Hilt_LiveNewsPagerFragment(),
        CustomContentActivity.TabSelectionListener,
        ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    /**
     * Activity-scoped, so the tab list published here reaches the activity that owns the
     * TabLayout.
     */
    private val sharedViewModel by activityViewModels<PreferencesViewModel>()
    private val liveNewsViewModel by viewModels<LiveNewsViewModel>()

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: SectionPagerAdapter? = null
    private var progressBar: ProgressBar? = null
    private var emptyText: TextView? = null
    private var items: List<LiveNewsResponse.Item>? = null

    class SectionPagerAdapter(
            fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private var playlists: List<LiveNewsResponse.Item>? = null

        fun setPlaylists(playlists: List<LiveNewsResponse.Item>) {
            this.playlists = playlists
            // Makes the pager query getCount again and rebuild its pages for the new list.
            notifyDataSetChanged()
        }

        /**
         * Returns 0 until setPlaylists runs, so the pager shows no pages and never calls getItem
         * before the list exists.
         */
        override fun getCount(): Int = playlists?.size ?: 0

        /**
         * Only reached for indices below getCount, so playlists is set here; for example, with 3
         * items i ranges over 0..2.
         */
        override fun getItem(i: Int): Fragment = LiveNewsFragment.create(playlists!![i])

        /**
         * If restoring saved page state throws IllegalStateException, the error is logged and the
         * pager continues without that state instead of crashing.
         */
        override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
            try {
                super.restoreState(parcelable, loader)
            } catch (e: IllegalStateException) {
                Timber.e(e, "restoreState: error. ${e.message}")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the child fragment manager so the page fragments are owned by this fragment.
        pagerAdapter = SectionPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_live_news_pager, container, false)
        this.viewPager = view.findViewById(R.id.pager)
        this.viewPager?.setPageTransformer(false, ZoomOutPageTransformer())
        this.viewPager?.addOnPageChangeListener(this)
        this.viewPager?.adapter = pagerAdapter
        this.progressBar = view.findViewById(R.id.progressBar)
        this.emptyText = view.findViewById(R.id.empty_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPlaylists()
    }

    // CustomContentActivity.TabSelectionListener impl.
    override fun setTabLayout(tabLayout: TabLayout) {
        // Until the activity calls this, tabLayout is null and createTabList returns no tabs.
        this.tabLayout = tabLayout
        this.tabLayout?.addOnTabSelectedListener(this)
    }

    // TabLayout.OnTabSelectedListener impl.
    override fun onTabSelected(tab: TabLayout.Tab) {
        Timber.d("onTabSelected: position = [${tab.position}]")
        // Selecting tab 2 moves the pager to 2, and the pager then calls onPageSelected(2).
        // Selecting an already-selected tab only reaches the empty onTabReselected, so the round
        // trip stops there.
        viewPager?.currentItem = tab.position
    }

    // TabLayout.OnTabSelectedListener impl.
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    // TabLayout.OnTabSelectedListener impl.
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected: position = [$position]")
        // getTabAt yields null when the position has no tab, and then nothing is selected.
        tabLayout?.getTabAt(position)?.select()
    }

    /**
     * Each section becomes one tab carrying a TabItemView and the section name. The result is
     * empty when no TabLayout has been set.
     */
    private fun createTabList(sections: List<LiveNewsResponse.Item>): List<TabLayout.Tab> {
        return tabLayout?.let { layout ->
            sections.map { section ->
                val name = section.name
                val view = TabItemView.create(requireActivity(), name)
                layout.newTab().apply {
                    customView = view
                    text = name
                }
            }
        } ?: emptyList()
    }

    private fun loadPlaylists() {
        // Logs a breadcrumb of class, method and line before the request starts.
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadPlaylists")

        progressBar?.visibility = View.VISIBLE
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // registered again on the next onViewCreated.
        liveNewsViewModel.getPlaylists().observe(viewLifecycleOwner, { res ->
            res.getOrNull()?.body()?.let { list ->
                list.items?.let { sections ->
                    if (sections.isNotEmpty()) {
                        // Tabs are published before the adapter receives the same list, so both
                        // use the same section order.
                        sharedViewModel.setState(SectionsUpdate(0, createTabList(sections)))
                        pagerAdapter?.setPlaylists(sections)
                        emptyText?.visibility = View.GONE
                    } else {
                        emptyText?.visibility = View.VISIBLE
                    }
                    items = sections
                }
            } ?: run {
                // Reached when the result failed, the body is null, or items is null. Only the
                // first case carries an exception, so the others log "unknown".
                val errorMessage = res.exceptionOrNull()?.message ?: "unknown"
                Timber.e("loadPlaylists: error. $errorMessage")
                emptyText?.visibility = View.VISIBLE
            }

            // Runs after every outcome, so the spinner never stays visible.
            progressBar?.visibility = View.GONE
        })
    }
}
