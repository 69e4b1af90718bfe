/*
 * Lists news notifications and opens the tapped one as an article. onCreateView builds the binding
 * and attaches the adapter, a divider and the empty-state texts. onViewCreated then starts
 * observing notifications from the activity-scoped MyNewsViewModel; each emission hides the
 * progress bar, toggles the empty view, wraps every entry in a NotificationViewModel and hands the
 * list to the adapter. The fragment is the adapter's click handler, so taps return to onClicked,
 * which converts the notification into an article and starts NewsArticleActivity. Tab selection is
 * ignored.
 */
package com.belmerix.news.lib.ui.activity.mynews.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.toNewsArticle
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.ui.vm.MyNewsViewModel
import app.core.ClickHandler
import app.core.FragmentNewsNotificationsBinding
import app.core.NotificationViewModel
import app.core.SecondCallbackViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@Keep
@AndroidEntryPoint
class NewsNotificationsFragment : Hilt_NewsNotificationsFragment(), ClickHandler<NotificationViewModel>, CustomContentActivity.TabSelectionListener {
    companion object

    private var binding: FragmentNewsNotificationsBinding? = null
    /**
     * activityViewModels shares one instance with the host activity, so it outlives this
     * fragment's view.
     */
    private val myNewsViewModel: MyNewsViewModel by activityViewModels()
    /**
     * Built with this fragment as its ClickHandler; the same instance is bound in onCreateView and
     * filled in loadNewsNotifications.
     */
    private var adapter = SecondCallbackViewModel(this)

    private fun loadNewsNotifications() {
        // Crashlytics breadcrumb in the form "Class:method[line] - message"
        FirebaseCrashlytics.getInstance().log(
            "${
                Throwable().stackTrace[0].className.substringAfterLast(
                    '.'
                )
            }:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - loadNewsNotifications: "
        )
        // The progress bar stays visible until the first emission arrives.
        binding?.progressBar?.visibility = View.VISIBLE
        // Observing with viewLifecycleOwner ties the callback to the current view, so it stops
        // when that view is destroyed and a fresh observer is added each time onViewCreated runs.
        myNewsViewModel.newsNotifications()
            .observe(
                viewLifecycleOwner
            ) { notificationDataList ->
                binding?.progressBar?.visibility = View.GONE
                // An empty list shows the empty view, and 3 items hide it; the list is passed to
                // the adapter either way.
                binding?.emptyLayout?.emptyView?.visibility =
                    if (notificationDataList.isEmpty()) View.VISIBLE else View.GONE
                // Each notification becomes one NotificationViewModel, in the same order as the
                // source list.
                val list = notificationDataList.map { NotificationViewModel(it) }
                adapter.setItems(list)
            }
    }

    override fun onClicked(v: View, item: NotificationViewModel, position: Int) {
        Timber.d("onClicked: item = [$item], position = [$position]")
        FirebaseCrashlytics.getInstance().log(
            "${
                Throwable().stackTrace[0].className.substringAfterLast(
                    '.'
                )
            }:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClicked: "
        )
        // requireActivity throws if the fragment is detached; the start_from extra tells the
        // article screen that it was opened from notifications.
        NewsArticleActivity.start(
            requireActivity(),
            item.notification.toNewsArticle(),
            bundleOf(
                "start_from" to "notifications"
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentNewsNotificationsBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the fragment layout follow the view's lifecycle rather than
        // the fragment's.
        b.lifecycleOwner = viewLifecycleOwner
        b.setAdapter(adapter)
        b.recyclerView.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
        // The empty-state texts are set once here, and loadNewsNotifications only changes the
        // view's visibility later.
        b.emptyLayout.emptyTitle.text = getString(R.string.news_notifications_empty_title)
        b.emptyLayout.emptyMessage.text = getString(R.string.news_notifications_empty_message)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadNewsNotifications()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // no-op
    }
}
