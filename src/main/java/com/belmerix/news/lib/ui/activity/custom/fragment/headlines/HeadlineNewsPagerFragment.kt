/*
 * Hosts one HeadlineNewsFragment page per topic in a ViewPager and keeps the pager, the host's
 * TabLayout and topicId in step. Each emission of the view model's topic list publishes a
 * ContentUpdate with the index and tabs to the activity-scoped view model, hands the list to the
 * adapter and moves the pager to the topic in topicId. The TabLayout is not created here: the host
 * passes it in through setTabLayout, and tab selection and page selection each move the other.
 * topicId survives recreation through saved state and otherwise comes from the newInstance
 * argument.
 */
package com.belmerix.news.lib.ui.activity.custom.fragment.headlines

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.core.ZoomOutPageTransformer
import com.google.android.material.tabs.TabLayout
import com.belmerix.news.lib.R
import com.belmerix.news.lib.activity.ContentUpdate
import com.belmerix.news.lib.activity.CustomContentViewModel
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.view.TabTitleView
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * The headlines tab: one page per news topic, with the hub's tab row showing the topics.
 */
@AndroidEntryPoint
class HeadlineNewsPagerFragment : Hilt_HeadlineNewsPagerFragment(),
        CustomContentActivity.TabSelectionListener,
        ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    /**
     * Scoped to the activity, so the ContentUpdate set here is seen by anything else using that
     * activity's CustomContentViewModel.
     */
    private val sharedViewModel by activityViewModels<CustomContentViewModel>()
    /**
     * Scoped to this fragment; each page makes its own HeadlineNewsViewModel in its own scope.
     */
    private val viewModel by viewModels<HeadlineNewsViewModel>()

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: TopicPagerAdapter? = null
    private var progressBar: ProgressBar? = null
    private var emptyText: TextView? = null

    /**
     * The topic to show first; -1 selects the first topic.
     */
    private var topicId: Long = -1L
    private var topics: List<NewsTopic> = emptyList()

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the others go
     * no further than started.
     */
    class TopicPagerAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private var topics: List<NewsTopic> = emptyList()

        /**
         * The page last made primary, null until a page is shown.
         */
        var currentFragment: HeadlineNewsFragment? = null
            private set

        fun setTopics(topics: List<NewsTopic>) {
            this.topics = topics
            notifyDataSetChanged()
        }

        override fun getCount(): Int = topics.size

        // Called only for positions with no existing page; each page receives its topic through
        // newInstance's arguments.
        override fun getItem(position: Int): Fragment = HeadlineNewsFragment.newInstance(topics[position])

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            try {
                // Restoring saved pages can throw IllegalStateException; it is logged rather than
                // allowed to end the screen.
                super.restoreState(state, loader)
            } catch (e: IllegalStateException) {
                Timber.e(e, "restoreState: error. ${e.message}")
            }
        }

        // The pager calls this for the page it makes current, so refreshFeeds reaches the page on
        // screen; other item types leave the last page in place.
        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            if (item is HeadlineNewsFragment) {
                currentFragment = item
            }
            super.setPrimaryItem(container, position, item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the argument, so recreation returns to the last selected topic;
        // with neither, -1 picks the first topic.
        topicId = savedInstanceState?.getLong("topic_id") ?: arguments?.getLong("topic_id", -1L) ?: -1L
        // Made once per fragment instance, so a view rebuilt in onCreateView reattaches the same
        // adapter.
        pagerAdapter = TopicPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_live_news_pager, container, false)
        viewPager = view.findViewById(R.id.pager)
        viewPager?.setPageTransformer(false, ZoomOutPageTransformer())
        // Page changes reach onPageSelected, which moves topicId and the tab to follow a swipe.
        viewPager?.addOnPageChangeListener(this)
        viewPager?.adapter = pagerAdapter
        progressBar = view.findViewById(R.id.progressBar)
        emptyText = view.findViewById(R.id.empty_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar?.visibility = View.VISIBLE
        // Observed with the view lifecycle, so a rebuilt view receives the current topics again.
        viewModel.topics.observe(viewLifecycleOwner) { topics ->
            this.topics = topics
            // Taken from the list just stored; topics with ids 5, 9 and 12 and topicId 9 give
            // index 1, while an id not in the list gives 0.
            val index = selectedIndex()
            // Each emission publishes a new ContentUpdate carrying the index and freshly made
            // tabs.
            sharedViewModel.setState(ContentUpdate(index, createTabList(topics)))
            // The topics reach the adapter before the page is set, as the pager bounds it by the count.
            pagerAdapter?.setTopics(topics)
            viewPager?.currentItem = index
            progressBar?.visibility = View.GONE
            // The empty message shows only when the topic list itself is empty.
            emptyText?.visibility = if (topics.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the topic last chosen by a swipe, a tab or updateTopicId.
        outState.putLong("topic_id", topicId)
    }

    /**
     * Reloads the headlines of the page on screen.
     */
    fun refreshFeeds() {
        // Does nothing until the pager has made some page current.
        pagerAdapter?.currentFragment?.refresh()
    }

    /**
     * Shows the given topic's page; with the topics not loaded yet, they open on it.
     */
    fun updateTopicId(topicId: Long) {
        this.topicId = topicId
        if (topics.isNotEmpty()) {
            // Selecting a tab that is not yet selected calls onTabSelected, which also moves the
            // pager; the direct assignment below still moves it when there is no TabLayout.
            tabLayout?.getTabAt(selectedIndex())?.select()
            viewPager?.currentItem = selectedIndex()
        }
    }

    /**
     * indexOfFirst gives -1 for -1 or an unknown id, and coerceAtLeast turns that into 0, the
     * first page.
     */
    private fun selectedIndex(): Int = topics.indexOfFirst { it.id == topicId }.coerceAtLeast(0)

    /**
     * Yields no tabs if setTabLayout has not been called yet.
     */
    private fun createTabList(topics: List<NewsTopic>): List<TabLayout.Tab> {
        // Each tab carries its topic in the tag and shows the name through a TabTitleView.
        return tabLayout?.let { layout ->
            topics.map { topic ->
                layout.newTab().apply {
                    customView = TabTitleView.create(requireActivity(), topic.name)
                    text = topic.name
                    tag = topic
                }
            }
        } ?: emptyList()
    }

    // CustomContentActivity.TabSelectionListener impl.
    override fun setTabLayout(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        // From here on, tab taps reach onTabSelected.
        tabLayout.addOnTabSelectedListener(this)
    }

    // TabLayout.OnTabSelectedListener impl.
    override fun onTabSelected(tab: TabLayout.Tab) {
        // tab.position equals the page index because tabs are built in the same order as the
        // topics.
        viewPager?.currentItem = tab.position
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // A position outside the list keeps the old topicId.
        topicId = topics.getOrNull(position)?.id ?: topicId
        // Selecting a tab that is already selected goes to onTabReselected, which does nothing, so
        // the page and tab listeners do not call each other endlessly.
        tabLayout?.getTabAt(position)?.select()
    }

    companion object {
        fun newInstance(topicId: Long?): HeadlineNewsPagerFragment =
                HeadlineNewsPagerFragment().apply {
                    // A null id is stored as -1, so onCreate picks the first topic.
                    arguments = bundleOf("topic_id" to (topicId ?: -1L))
                }
    }
}
