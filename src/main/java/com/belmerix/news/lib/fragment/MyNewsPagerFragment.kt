/*
 * Hosts four "My News" pages in a ViewPager and keeps it in step with a TabLayout that the host
 * passes in through setTabLayout. Swiping a page selects the tab at the same index, and selecting
 * a tab moves the pager there. Once the view exists, the adapter builds one tab per page. The tabs
 * are published with 0 to the activity-scoped CustomContentViewModel as a ContentUpdate. If
 * setTabLayout has not run by onViewCreated, an empty tab list is published.
 */
package com.belmerix.news.lib.fragment

import android.content.Context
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
import androidx.fragment.app.createViewModelLazy
import com.belmerix.news.lib.activity.ContentUpdate
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity.TabSelectionListener as TabLayoutHost
import com.belmerix.news.lib.activity.CustomContentViewModel
import com.belmerix.news.lib.view.DepthPageTransformer
import com.belmerix.news.lib.view.TabTitleView
import dagger.hilt.android.AndroidEntryPoint
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.id as ViewIds

@AndroidEntryPoint
class MyNewsPagerFragment : Hilt_MyNewsPagerFragment(), TabLayoutHost,
    ViewPager.OnPageChangeListener,
    TabLayout.OnTabSelectedListener {
    /**
     * Built in onCreate with childFragmentManager, so each page fragment is a child of this
     * fragment.
     */
    private var pagerAdapter: PagerAdapter2? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var progressBar: ProgressBar? = null
    private var emptyText: TextView? = null

    private val viewModel: CustomContentViewModel by createViewModelLazy(
        CustomContentViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Stores the host's TabLayout and registers this fragment for its selection events;
     * onViewCreated needs it set to build tabs.
     */
    override fun setTabLayout(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        tabLayout.addOnTabSelectedListener(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pagerAdapter = PagerAdapter2(childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(LayoutIds.fragment_my_news_pager, container, false)
        viewPager = view.findViewById(ViewIds.view_pager)
        // Applies DepthPageTransformer to page scrolls, with reverse drawing order off.
        viewPager?.setPageTransformer(false, DepthPageTransformer())
        viewPager?.addOnPageChangeListener(this)
        viewPager?.adapter = pagerAdapter

        progressBar = view.findViewById(ViewIds.progress_bar)
        emptyText = view.findViewById(ViewIds.empty_text)

        return view
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    override fun onPageSelected(position: Int) {
        val message = "onPageSelected: position = [${position}]"
        // Mirrors a swipe onto the tabs; getTabAt returns null for an index with no tab, and then
        // nothing happens.
        tabLayout?.getTabAt(position)?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val message = "onTabSelected: position = [${tab.position}]"
        // Mirrors a tab tap onto the pager. The position is the tab's index in the TabLayout,
        // which lines up with pages only if the tabs were added in createTabs order.
        viewPager?.setCurrentItem(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tabs are sent to the view model rather than added here; a null tabLayout or adapter
        // gives an empty list.
        viewModel.setState(
            ContentUpdate(
                0,
                pagerAdapter?.createTabs(tabLayout) ?: emptyList(),
            )
        )
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and
     * off-screen pages stay at most STARTED.
     */
    class PagerAdapter2(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Creates, but does not add, one tab per page using the same index order as getItem. With
         * count 4, this returns 4 tabs, each with a TabTitleView and matching text.
         */
        fun createTabs(tabLayout: TabLayout?): List<TabLayout.Tab> {
            if (tabLayout == null) {
                return emptyList()
            }
            val tabs: MutableList<TabLayout.Tab> = mutableListOf()
            for (i in 0 until count) {
                val title: String = getPageTitle(tabLayout.context, i)
                val titleView = TabTitleView.create(tabLayout.context, title)
                val tab = tabLayout.newTab().also {
                    it.customView = titleView
                    it.text = title
                }
                tabs.add(tab)
            }
            return tabs
        }

        override fun getItem(position: Int): Fragment {
            // Positions 0 to 3 must match getPageTitle and getCount; any other position throws.
            return when (position) {
                0 -> MyNewsSourcesFragment.create()
                1 -> MyNewsSavedArticlesFragment.newInstance()
                2 -> MyNewsArticleHistoryFragment.newInstance()
                3 -> MyNewsNotificationsFragment.newInstance()
                else -> throw IllegalArgumentException("invalid position")
            }
        }


        /**
         * An IllegalStateException during restore is logged instead of propagating out of the
         * pager's state restore.
         */
        override fun restoreState(parcelable: Parcelable?, classLoader: ClassLoader?) {
            try {
                super.restoreState(parcelable, classLoader)
            } catch (e: IllegalStateException) {
                Logger.error(e, "restoreState: error. ${e.message}")
            }
        }

        /**
         * Must equal the number of branches in getItem and getPageTitle, or tab creation and
         * paging will throw for the extra positions.
         */
        override fun getCount(): Int = 4

        private fun getPageTitle(context: Context, position: Int): String {
            return when (position) {
                0 -> MyNewsSourcesFragment.getSavedSourcesTitle(context)
                1 -> MyNewsSavedArticlesFragment.getTitle(context)
                2 -> MyNewsArticleHistoryFragment.getTitle(context)
                3 -> MyNewsNotificationsFragment.getCategoryTitle(context)
                else -> throw IllegalArgumentException("invalid position")
            }
        }
    }
}
