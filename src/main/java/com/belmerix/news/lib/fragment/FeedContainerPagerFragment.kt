/*
 * Shows one pager page per RSS feed and keeps the pager in step with a TabLayout that the host
 * activity passes in through setTabLayout. Once the view exists, onViewCreated registers for
 * settings changes and calls loadRssFeeds, which observes FeedContainerViewModel.getFeeds. On
 * success it builds one tab per feed, sends the tabs and start index to the activity-scoped view
 * model, and gives the list to FeedPagerAdapter. Page changes select the matching tab and tab
 * selections move the pager. The feed to open first comes from saved state or the activity intent.
 */
package com.belmerix.news.lib.fragment

import android.content.SharedPreferences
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
import com.google.android.gms.common.annotation.KeepName
import com.google.android.material.tabs.TabLayout
import com.belmerix.launcher3.ext.AnalyticsEvents
import com.belmerix.launcher3.settings.Settings
import app.core.ToastUtils
import com.belmerix.news.lib.activity.ContentUpdate
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity.TabSelectionListener as TabLayoutHost
import com.belmerix.news.lib.activity.CustomContentViewModel
import com.belmerix.news.lib.model.RssFeed
import com.belmerix.news.lib.view.DepthPageTransformer
import com.belmerix.news.lib.view.TabTitleView
import dagger.hilt.android.AndroidEntryPoint
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

@KeepName
@AndroidEntryPoint
class FeedContainerPagerFragment : Hilt_FeedContainerPagerFragment(), TabLayoutHost,
        ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /* Members ****************************************************************************************************** */

    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var pagerAdapter: FeedPagerAdapter? = null
    private var progressBar: ProgressBar? = null
    private var emptyText: TextView? = null
    /**
     * The feed to open first, found in the loaded list by equality; paging never changes it.
     */
    private var feed: RssFeed? = null
    private val activityViewModel by activityViewModels<CustomContentViewModel>()
    private val viewModel by viewModels<FeedContainerViewModel>()
    private var feeds: List<RssFeed> = emptyList()

    /* Methods ****************************************************************************************************** */

    /**
     * Loads RSS feeds: default feeds + [LocalRssFeed] + non-pinned feeds.
     */
    private fun loadRssFeeds() {

        // Stack frame 0 of a Throwable built here is this method, so the Crashlytics breadcrumb
        // records this class, method and line.
        com.google.firebase.crashlytics.FirebaseCrashlytics
            .getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadRssFeeds")

        progressBar?.visibility = View.VISIBLE
        // getFeeds returns a new LiveData on each call, so every load adds its own observer tied
        // to this fragment's lifecycle.
        viewModel.getFeeds().observe(this) { result ->
            result.onSuccess { feeds ->

                val index = feeds.indexOfFirst {
                    // indexOfFirst gives -1 when feed is null or not in the list, and
                    // coerceAtLeast turns that into page 0.
                    it == this.feed
                }.coerceAtLeast(0)

                // If setTabLayout has not been called yet, newTab() yields null and mapNotNull
                // drops it, so the tab list is empty.
                val tabs = feeds.mapNotNull { feed ->

                    val tab = tabLayout?.newTab()?.apply {
                        customView = TabTitleView.create(requireActivity(), feed.name)
                        // The tag carries the feed so code that receives the tab can read it.
                        tag = feed
                    }
                    tab
                }

                // The start index and tabs go to the view model shared with the host activity.
                activityViewModel.setState(ContentUpdate(index, tabs))

                this.feeds = feeds

                // The adapter gets its feeds before currentItem is set, because ViewPager ignores
                // setCurrentItem while the adapter count is 0.
                pagerAdapter?.setFeeds(feeds)
                viewPager?.currentItem = index

                progressBar?.visibility = View.GONE
                emptyText?.visibility = View.GONE
            }.onFailure { error ->

                ToastUtils.showToast(requireActivity(), StringIds.toast_an_error_occurred)

                // The cause is wrapped so the logged error keeps the original failure.
                AnalyticsEvents.logError(requireActivity(), RuntimeException("load error", error))

                progressBar?.visibility = View.GONE
                // The empty view replaces the pager content when loading fails.
                emptyText?.visibility = View.VISIBLE

            }
        }
    }

    /* -------------------------------------------------------------------------------------------- */
    /** [TabLayoutHost] */

    override fun setTabLayout(tabLayout: TabLayout) {
        // The pager tracks this TabLayout from here on, and its tab selections move the pager
        // through onTabSelected.
        this.tabLayout = tabLayout
        tabLayout.addOnTabSelectedListener(this)
    }

    /* -------------------------------------------------------------------------------------------- */
    /** [Fragment] */

    fun refreshRssFeed() {

        com.google.firebase.crashlytics.FirebaseCrashlytics
            .getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - refreshRssFeed")

        // Only the primary page reloads, and nothing happens until a page has become primary.
        pagerAdapter?.currentFragment?.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Saved state takes priority over the intent, so a recreated fragment keeps its own saved
        // feed.
        feed = savedInstanceState?.getParcelable<RssFeed>("feed") ?: requireActivity().intent?.getParcelableExtra<RssFeed>("feed")
        // The adapter is created once per fragment and uses childFragmentManager, so the page
        // fragments belong to this fragment and outlive view recreation.
        pagerAdapter = FeedPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(LayoutIds.fragment_live_news_pager, container, false)

        viewPager = view.findViewById(ViewIds.pager)
        viewPager?.setPageTransformer(false, DepthPageTransformer())
        viewPager?.addOnPageChangeListener(this)
        viewPager?.adapter = pagerAdapter

        progressBar = view.findViewById(ViewIds.progressBar)
        emptyText = view.findViewById(ViewIds.empty_view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Matches the registerListener call in onViewCreated, so each created view has exactly one
        // registration.
        Settings.getInstance(requireActivity()).unregisterListener(this)
    }

    /* -------------------------------------------------------------------------------------------- */
    /** [ViewPager.OnPageChangeListener] */

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {

        // Selecting the tab calls onTabSelected, which sets the same page again, and ViewPager
        // ignores that call, so the loop ends.
        tabLayout?.getTabAt(position)?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the initially requested feed is saved, not the page currently shown.
        outState.putParcelable("feed", feed)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only this key triggers a full reload of the feed list and tabs.
        when (key) {
            "launcher.last_trending_topics_sync"        -> // reload local lists
                loadRssFeeds()
        }
    }

    /* -------------------------------------------------------------------------------------------- */
    /** [TabLayout.OnTabSelectedListener] */

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {

        // Tab positions match pager positions because both are built from the same list in the
        // same order.
        viewPager?.currentItem = tab.position
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Registration happens before the first load, so a sync finishing during loading still
        // triggers a reload.
        Settings.getInstance(requireActivity()).registerListener(this)

        loadRssFeeds()
    }

    /* List adapter ************************************************************************************************* */

    class FeedPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /* Members ****************************************************************************************************** */

        private var feeds: List<RssFeed>? = null

        /**
         * Set in setPrimaryItem, so it is null until the pager first shows a page.
         */
        private var _currentFragment: FeedContainerFragment? = null
        val currentFragment: FeedContainerFragment?
            get() = _currentFragment

        /* Methods ****************************************************************************************************** */

        fun setFeeds(feeds: List<RssFeed>) {
            this.feeds = feeds
            // getItemPosition reports every existing page as gone, so the pages are rebuilt for the
            // new feeds here.
            notifyDataSetChanged()
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged destroy all pages and rebuild them from
         * the current feeds.
         */
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        /* -------------------------------------------------------------------------------------------- */
        /** [FragmentStatePagerAdapter] */

        override fun getCount() = feeds?.size ?: 0

        override fun getItem(position: Int): Fragment {
            // getItem is only called while getCount is above 0, so feeds is set by then; the flag
            // is true for page 0 only.
            return FeedContainerFragment.create(feeds!![position], position == 0)
        }

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            try {
                // An IllegalStateException while restoring is logged and ignored, so the pager
                // starts without its saved page state.
                super.restoreState(state, loader)
            } catch (e: IllegalStateException) {
                Logger.error(e, "restoreState: error. ${e.message}")
            }
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            // Only FeedContainerFragment pages are tracked, and the field changes only when the
            // primary page changes.
            if (_currentFragment != item && item is FeedContainerFragment) {

                _currentFragment = item

            }
            super.setPrimaryItem(container, position, item)
        }
    }
}
