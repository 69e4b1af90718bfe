/*
 * Shows the user's news notifications as a list inside a tabbed host, reading them from a view
 * model held by the activity. onCreate builds the adapter and a data observer that toggles the
 * empty layout, so both exist before any view does. onViewCreated binds the views, attaches the
 * adapter, starts the native ad request and only then loads the data. Loading shows the progress
 * bar and observes the view model. Each emission hides the bar and replaces the adapter items.
 * Tapping an item opens the article screen, tagged as opened from notifications.
 */
package com.belmerix.news.lib.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import androidx.fragment.app.createViewModelLazy
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity.TabSelectionListener as TabLayoutHost
import com.belmerix.news.lib.activity.FeedArticleActivity
import com.belmerix.news.lib.activity.MyNewsViewModel
import com.belmerix.news.lib.data.user.model.NewsNotification
import com.belmerix.news.lib.data.user.model.toFeedEntry
import dagger.hilt.android.AndroidEntryPoint
import com.belmerix.launcher3.widget.SimpleAdapterDataObserver as AdapterDataChangeObserver
import shared.AdRenderers2.RendererSet
import common.NewsNotificationAdapter
import common.NewsNotificationItem
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

@AndroidEntryPoint
class MyNewsNotificationsFragment: Hilt_MyNewsNotificationsFragment(),
    TabLayoutHost
{
    // Uses the activity's ViewModelStore and factory, so this fragment gets the same
    // MyNewsViewModel instance as anything else that asks the activity for it.
    private val viewModel: MyNewsViewModel by createViewModelLazy(
        MyNewsViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    // Holds the latest list passed to updateAdapterItems, with null entries already removed by
    // loadNewsNotifications.
    private var newsNotifications: List<NewsNotification>? = null
    // Stays null until onViewCreated binds it, and the safe calls make every use before then a
    // no-op.
    private var progressBar: View? = null
    private var emptyLayout: View? = null
    private var adapter: NewsNotificationAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // Created in onCreate rather than with the view, so the same adapter instance is
        // reattached to each new RecyclerView; clicks are routed to onNewsNotificationClicked.
        adapter = NewsNotificationAdapter(
            requireActivity(),
            null,
            ::onNewsNotificationClicked
        )
        // Runs on every full data change: an adapter holding 0 items shows the empty layout and
        // any other count hides it; a null adapter counts as 0.
        adapter?.registerAdapterDataObserver(object               : AdapterDataChangeObserver() {
            override fun onChanged() {
                emptyLayout?.isVisible = (adapter?.itemCount ?: 0) == 0
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(LayoutIds.fragment_my_news_notifications, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(ViewIds.progress_bar)

        emptyLayout = view.findViewById(ViewIds.empty_layout)
        // The shared empty layout's title and text views are filled with notification-specific
        // strings; a missing view is simply skipped.
        emptyLayout?.findViewById<TextView>(ViewIds.title)?.let {
            it.text = getString(StringIds.empty_text_my_news_notifications_title)
        }
        emptyLayout?.findViewById<TextView>(ViewIds.text)?.let {
            it.text = getString(StringIds.empty_text_my_news_notifications_text)
        }

        view.findViewById<RecyclerView>(ViewIds.recycler_view)?.let {
            // A vertical DividerItemDecoration draws a line between consecutive rows.
            val divider = DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
            it.addItemDecoration(divider)
            it.adapter = adapter
        }

        // Renderers are set before makeRequest, and the request is tied to the view lifecycle
        // rather than the fragment's.
        view.findViewById<LifecycleAwareNativeAdView>(ViewIds.ad_view)?.let {
            it.renderers = RendererSet.getRenderers().toTypedArray()
            it.makeRequest(viewLifecycleOwner.lifecycle)
        }

        // Called last so the progress bar and the adapter-backed RecyclerView are already bound
        // when results arrive.
        loadNewsNotifications()
    }


    override fun onTabSelected(tab: TabLayout.Tab) {

    }


    private fun loadNewsNotifications() {
        // Crashlytics breadcrumb: simple class name, method and line of this call
        FirebaseCrashlytics.getInstance().log(
            "${Throwable().stackTrace[0].className.substringAfterLast('.')}:" +
                "${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadNewsNotifications: "
        )
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, and
        // each new view subscribes again. A null result becomes an empty list and null entries are
        // dropped, so [a, null, b] yields two rows.
        progressBar?.isVisible = true
        viewModel.getNewsNotifications().observe(viewLifecycleOwner) { newsNotifications ->
            handleNotificationsLoaded(newsNotifications?.filterNotNull() ?: emptyList())
        }

    }

    private fun handleNotificationsLoaded(newsNotifications: List<NewsNotification>) {
        // Hidden on every emission, including an empty one, which leaves the empty layout to the
        // adapter observer.
        progressBar?.isVisible = false
        updateAdapterItems(newsNotifications)
    }

    private fun onNewsNotificationClicked(
        view: View,
        newsNotification: NewsNotification,
        position: Int,
    ) {
        FirebaseCrashlytics.getInstance().log(
            "${Throwable().stackTrace[0].className.substringAfterLast('.')}:" +
                "${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onNewsNotificationClicked: "
        )
        // The notification is turned into a feed entry, and the extra "start_from" =
        // "notifications" tells FeedArticleActivity where the open came from.
        val feedEntry = newsNotification.toFeedEntry()
        FeedArticleActivity.start(
            requireActivity(),
            feedEntry,
            bundleOf("start_from" to "notifications")
        )
    }

    private fun updateAdapterItems(newsNotifications: List<NewsNotification>) {
        // Leaves a breadcrumb in the same format as loadNewsNotifications.
        FirebaseCrashlytics.getInstance().log(
            "${Throwable().stackTrace[0].className.substringAfterLast('.')}:" +
                "${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - updateAdapterItems: "
        )
        // Each notification is wrapped in one NewsNotificationItem, so 3 notifications give 3
        // items. With no adapter the items are not set, but the list is still stored below.
        adapter?.let {
            val items = if (newsNotifications.isNotEmpty()) {
                newsNotifications.map {
                    NewsNotificationItem(it)
                }
            } else {
                emptyList()
            }
            it.setItems(items)
        }
        this.newsNotifications = newsNotifications
    }

    companion object {

        fun newInstance(): MyNewsNotificationsFragment {
            return MyNewsNotificationsFragment()
        }

        /**
         * Used by MyNewsPagerFragment.PagerAdapter2 as the title of the fourth tab.
         */
        fun getCategoryTitle(context: Context): String = context.getString(StringIds.cat_notifications)
    }

}
