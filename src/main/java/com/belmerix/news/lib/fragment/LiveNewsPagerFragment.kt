/*
 * Loads the list of live-news playlists from a view model and shows each one as a LiveNewsFragment
 * page in a ViewPager kept in step with a TabLayout that the host hands over through setTabLayout.
 * The pager adapter is made in onCreate and attached in onCreateView. onViewCreated starts
 * observing the playlists, and each result either publishes tabs and fills the adapter or shows
 * the empty text. Page selection selects the matching tab, and tab selection sets the page. If
 * setTabLayout is never called, no tabs are built and only swiping changes pages.
 */
package com.belmerix.news.lib.fragment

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
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.belmerix.news.lib.activity.ContentUpdate
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.activity.CustomContentViewModel
import com.belmerix.news.lib.activity.LiveNewsResponse
import com.belmerix.news.lib.activity.LiveNewsViewModel
import com.belmerix.news.lib.view.DepthPageTransformer
import com.belmerix.news.lib.view.TabTitleView
import dagger.hilt.android.AndroidEntryPoint
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.id as ViewIds
import retrofit2.Response

@AndroidEntryPoint
class LiveNewsPagerFragment : Hilt_LiveNewsPagerFragment(), CustomContentActivity.TabSelectionListener, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    private var pagerAdapter: PagerAdapter2? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var progressBar: ProgressBar? = null
    private var emptyText: TextView? = null
    private var items: List<LiveNewsResponse.Item>? = null
    private val customViewModel: CustomContentViewModel by activityViewModels()
    private val viewModel: LiveNewsViewModel by viewModels()

    /**
     * Builds one tab per playlist, titled by its name, with a TabTitleView as custom view. The
     * tabs are not added here; the caller publishes them. Returns an empty list when no tab layout
     * has been set.
     */
    private fun createTabs(sections: List<LiveNewsResponse.Item>): List<TabLayout.Tab> =
        tabLayout?.let { tabLayout ->
            sections.map { item ->
                val title = item.name
                val tab = tabLayout.newTab()
                tab.customView = TabTitleView.create(requireActivity(), title)
                tab.text = item.name
                tab
            }
        } ?: emptyList()

    override fun setTabLayout(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        // Registering here is what lets tab taps drive the pager through onTabSelected.
        this.tabLayout?.addOnTabSelectedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses childFragmentManager so the pages are nested under this fragment. It is made in
        // onCreate, so the adapter and its playlists survive view recreation.
        pagerAdapter = PagerAdapter2(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_live_news_pager, container, false)
        viewPager = view.findViewById(ViewIds.view_pager)
        viewPager?.setPageTransformer(false, DepthPageTransformer())
        viewPager?.addOnPageChangeListener(this)
        viewPager?.adapter = pagerAdapter
        progressBar = view.findViewById(ViewIds.progress_bar)
        emptyText = view.findViewById(ViewIds.empty_text)
        return view
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val message = "onPageSelected: position = [${position}]"
        // Selecting an already selected tab does not fire onTabSelected again, so the page and tab
        // listeners stop after one round.
        tabLayout?.getTabAt(position)?.select()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val message = "onTabSelected: position = [${tab.position}]"
        // Setting the page already shown does not fire onPageSelected again, which ends the round
        // trip from the tab side.
        viewPager?.currentItem = tab.position
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPlaylists()
    }

    private fun loadPlaylists() {
        // crash report breadcrumb: class:method[line] - message
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadPlaylists")
        progressBar?.visibility = View.VISIBLE
        // Tied to viewLifecycleOwner, so the observer goes away with the view and is added again
        // on the next onViewCreated. LiveData hands the latest value to a new observer.
        viewModel.playlists.observe(viewLifecycleOwner, ::handlePlaylistResult)
    }

    /**
     * A null result, a failure, a null body or null items all fall through to the run block, which
     * logs the exception message (or "unknown") and shows the empty text. A non-empty list
     * publishes tabs with index 0 and fills the adapter. An empty list only shows the empty text
     * and leaves the adapter as it was. Either way the spinner is hidden.
     */
    private fun handlePlaylistResult(result: Result<Response<LiveNewsResponse>>?) {
        result
            ?.getOrNull()
            ?.body()
            ?.items
            ?.let {
                when {
                    it.isNotEmpty() -> {
                        customViewModel.updateContent(ContentUpdate(0, createTabs(it)))
                        pagerAdapter?.playlists = it
                        emptyText?.visibility = View.GONE
                    }
                    else -> {
                        emptyText?.visibility = View.VISIBLE
                    }
                }
                items = it
            }
            ?: run {
                Logger.d("loadPlaylists: error. ${result?.exceptionOrNull()?.message ?: "unknown"}")
                emptyText?.visibility = View.VISIBLE
            }
        progressBar?.visibility = View.GONE
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and
     * neighbouring pages stop at STARTED.
     */
    class PagerAdapter2(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var playlists: List<LiveNewsResponse.Item>? = null
        set(value) {
            field = value
            // Notifying makes the pager read getCount again and rebuild its pages for the new
            // list.
            notifyDataSetChanged()
        }

        override fun getCount(): Int = playlists?.size ?: 0
        /**
         * The pager asks only for positions below getCount, which is 0 while playlists is null.
         * Each call creates a fresh page, and the adapter restores any saved state for it.
         */
        override fun getItem(position: Int): Fragment = LiveNewsFragment.create(playlists!![position])
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            try {
                // A failed restore is logged and dropped, so the pager starts without the saved
                // page states instead of throwing.
                super.restoreState(state, loader)
            } catch (e: IllegalStateException) {
                Logger.e(e, "restoreState: error. ${e.message}")
            }
        }
    }
}
