/*
 * Shows the user's saved RSS feed sources as a sorted list and lets the user open, add, rename,
 * delete, back up and restore them. The list is loaded through the fragment-scoped view model,
 * while backup and restore go through the activity-scoped one and need a signed-in user. Adding
 * starts a search activity, and its result is inserted, opened and followed by a list reload.
 * Delete and restore also end by reloading the list through the same loader, which toggles the
 * progress and empty views. A one-shot flag set by the first added feed makes the next resume ask
 * for an app review.
 */
package com.belmerix.news.lib.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.belmerix.launcher3.dialogs.DialogUtils
import app.core.logEvent
import com.belmerix.launcher3.ext.logEventWithParams
import app.core.showToast
import com.belmerix.launcher3.ext.dp
import com.belmerix.launcher3.util.MenuHelper
import app.core.SpacingItemDecoration
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.activity.FeedSearchActivity
import com.belmerix.news.lib.activity.SingleRssFeedActivity
import com.belmerix.news.lib.model.RssFeed
import com.belmerix.news.lib.model.UserRssFeed
import com.belmerix.news.lib.ui.dialog.EditFeedDialog
import com.belmerix.news.lib.model.FeedSearchResult
import com.belmerix.news.lib.util.AppReviewService
import com.belmerix.news.lib.util.AuthGuard
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import shared.FeedHostActivity
import shared.FeedSourcesAdapter
import shared.AdRenderers2
import common.Logger
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.menu as MenuIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

@AndroidEntryPoint
class MyNewsSourcesFragment : Hilt_MyNewsSourcesFragment(), CustomContentActivity.TabSelectionListener, FeedSourcesAdapter.FeedItemListener {

    companion object {
        fun create(): MyNewsSourcesFragment {
            return MyNewsSourcesFragment()
        }

        /**
         * Used by hosts that need the tab or page label for this screen without creating the
         * fragment.
         */
        fun getSavedSourcesTitle(context: Context): String {
            return context.getString(StringIds.saved_sources)
        }
    }

    /**
     * Activity-scoped, so it is shared with the host activity and other fragments; only backup and
     * restore use it here.
     */
    private val activityViewModel: com.belmerix.news.lib.activity.MyNewsViewModel by activityViewModels()
    /**
     * Fragment-scoped model that handles loading, inserting, updating and deleting the user's
     * feeds.
     */
    private val viewModel: MyNewsViewModel by viewModels()

    /**
     * Created in onCreate, so it outlives view recreation and is reattached to each new
     * RecyclerView in onViewCreated.
     */
    private var feedAdapter: FeedSourcesAdapter? = null
    private var progressBar: View? = null
    private var emptyText: View? = null
    @Inject
    lateinit var appReviewService: AppReviewService
    /**
     * Three states: null means no feed has been added yet, true means a review request waits for
     * the next resume, and false means it was already used or skipped.
     */
    private var pendingRefresh: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The adapter reports clicks and long clicks back to this fragment through
        // FeedItemListener.
        feedAdapter = FeedSourcesAdapter(requireActivity(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.fragment_my_news_sources, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(ViewIds.progress_bar)
        emptyText = view.findViewById(ViewIds.empty_text)

        view.findViewById<RecyclerView>(ViewIds.recycler_view)?.apply {
            addItemDecoration(SpacingItemDecoration(8.dp))
            adapter = feedAdapter
        }

        view.findViewById<View>(ViewIds.fab)?.setOnClickListener {
            openSearch()
        }

        view.findViewById<LifecycleAwareNativeAdView>(ViewIds.ad_view)?.apply {
            renderers = AdRenderers2.defaultRenderers()
            // Ad loading is bound to the view lifecycle rather than the fragment's, so it follows
            // view teardown.
            makeRequest(viewLifecycleOwner.lifecycle)
        }

        loadUserFeeds()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before posting, so a review is requested at most once per fragment
        // instance.
        if (pendingRefresh == true) {
            pendingRefresh = false
            // The 800 ms delay lets the screen settle after returning from the feed screen;
            // posting on the view means nothing runs if there is no view.
            view?.postDelayed({
                activity?.let { appReviewService.requestReview(it) }
            }, 800)
        }
    }

    private fun loadUserFeeds() {
        // Crashlytics breadcrumb: frame 0 of a fresh Throwable is this method, so the log names
        // this class, method and source position.
        val crashlytics = FirebaseCrashlytics.getInstance()
        val className = Throwable().stackTrace[0].className.substringAfterLast('.')
        val methodName = Throwable().stackTrace[0].methodName
        crashlytics.log("$className:$methodName[${Throwable().stackTrace[0].lineNumber}] - ")

        progressBar?.visibility = View.VISIBLE
        emptyText?.visibility = View.GONE

        // Each emission replaces the adapter items with the feeds sorted by
        // RssFeed.DefaultComparator.
        viewModel.getUserFeeds()
            .observe(viewLifecycleOwner) { result ->
                val items = result.getOrNull()
                    ?.let { items ->
                        val sortedItems = items.sortedWith(RssFeed.DefaultComparator())
                        feedAdapter?.setItems(sortedItems.map { FeedSourcesAdapter.FeedItem(it) })
                    } != null

                // The flag is true only when the result holds a list and the adapter exists; an
                // empty list counts as success and leaves the empty text hidden.
                if (!items) {
                    result.exceptionOrNull()?.let { th ->
                        Logger.log("loadUserFeeds: error. ${th.message}")
                        // The empty text appears only when the result carries an exception.
                        emptyText?.visibility = View.VISIBLE
                    }
                }

                // The progress bar is hidden after every emission, whether it succeeded or failed.
                progressBar?.visibility = View.GONE
            }
    }

    private fun backupUserFeeds() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val className = Throwable().stackTrace[0].className.substringAfterLast('.')
        val methodName = Throwable().stackTrace[0].methodName
        crashlytics.log("$className:$methodName[${Throwable().stackTrace[0].lineNumber}] - ")

        // The backup runs only inside the signed-in callback.
        AuthGuard.withSignedInUser(requireActivity()) {
            val data = activityViewModel.backupUserFeeds()
            val owner = viewLifecycleOwner
            data.observe(owner) { result ->
                if (result.isSuccess) {
                    requireActivity().showToast(
                        getString(StringIds.backup_complete)
                    )
                } else {
                    Logger.log("onBackupUserFeeds: error. ${result.exceptionOrNull() ?: "unknown"}")
                    requireActivity().showToast(StringIds.toast_an_error_occurred)
                }

                // Removing the observers after the first result makes this a one-shot listen, so a
                // later emission on the same data cannot show a second toast.
                data.removeObservers(owner)
            }
        }
    }

    private fun restoreUserFeeds() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val className = Throwable().stackTrace[0].className.substringAfterLast('.')
        val methodName = Throwable().stackTrace[0].methodName
        crashlytics.log("$className:$methodName[${Throwable().stackTrace[0].lineNumber}] - ")

        AuthGuard.withSignedInUser(requireActivity()) {
            val data = activityViewModel.restoreUserFeeds()
            val owner = viewLifecycleOwner
            data.observe(owner) { result ->
                if (result?.isSuccess == true) {
                    requireActivity().showToast(
                        getString(StringIds.restore_complete)
                    )

                    // The list is reloaded after a successful restore so that the restored feeds
                    // appear.
                    loadUserFeeds()
                } else {
                    Logger.log("onRestoreUserFeeds: error. ${result?.exceptionOrNull() ?: "unknown"}")
                    requireActivity().showToast(StringIds.toast_an_error_occurred)
                }

                data.removeObservers(owner)
            }
        }
    }

    private fun openUserFeed(feed: RssFeed) {
        val message = "onSelectUserFeed: feed = [$feed]"
        val crashlytics = FirebaseCrashlytics.getInstance()
        val className = Throwable().stackTrace[0].className.substringAfterLast('.')
        val methodName = Throwable().stackTrace[0].methodName
        crashlytics.log("$className:$methodName[${Throwable().stackTrace[0].lineNumber}] - ")

        // Hands the feed to the single-feed screen.
        SingleRssFeedActivity.start(requireActivity(), feed)
    }

    private fun openSearch() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val className = Throwable().stackTrace[0].className.substringAfterLast('.')
        val methodName = Throwable().stackTrace[0].methodName
        crashlytics.log("$className:$methodName[${Throwable().stackTrace[0].lineNumber}] - ")

        // Start the search activity.
        searchLauncher.launch(FeedSearchActivity.createIntent(requireActivity()))
    }

    /**
     * Registered as a property initializer, so it is in place before the fragment starts, which
     * registerForActivityResult requires.
     */
    private val searchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Process the activity result to check if user has selected a feed.
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a result with RESULT_OK and a FeedSearchResult under the "feed" extra goes on;
            // a cancelled search or a missing extra does nothing.
            result.data
                ?.getParcelableExtra<FeedSearchResult>("feed")
                ?.let { feed ->
                    val userFeed = UserRssFeed(
                        name = feed.name,
                        url = feed.link,
                        icon = feed.icon
                    )

                    // Add the feed and refresh adapter afterwards.
                    viewModel.insertFeed(userFeed) { feed ->
                        requireActivity().logEventWithParams("feed_added", mapOf(
                            "title" to (feed.name ?: "not set")
                        ))

                        // null becomes true, which schedules a review for the next onResume; true
                        // or false becomes false. So only the first added feed can trigger a
                        // review, and a second add before any resume cancels it.
                        pendingRefresh = pendingRefresh == null
                        // The feed passed to this callback is the inserted one from the view
                        // model, not the search result, and it opens right away; the list behind
                        // it is then reloaded.
                        openUserFeed(feed)
                        loadUserFeeds()
                    }
                }
        }
    }

    private fun confirmDeleteUserFeed(feed: RssFeed) {
        val message = "onDeleteUserFeed: feed = [$feed]"
        val crashlytics = FirebaseCrashlytics.getInstance()
        val className = Throwable().stackTrace[0].className.substringAfterLast('.')
        val methodName = Throwable().stackTrace[0].methodName
        crashlytics.log("$className:$methodName[${Throwable().stackTrace[0].lineNumber}] - ")

        // The delete only happens after the confirm button; the dialog has no message body.
        DialogUtils.createConfirmDialog(
            requireActivity(),
            getString(StringIds.dialog_title_delete_feed),
            null
        ) { _, _ ->
            viewModel.deleteFeed(feed) { isDeleted ->
                if (isDeleted) {
                    // An analytics event, a toast and a reload follow only when the view model
                    // reports the row as deleted; a false result changes nothing.
                    requireActivity().logEvent("feed_removed")

                    requireActivity().showToast(StringIds.toast_feed_deleted)
                    loadUserFeeds()
                }
            }
        }.show()
    }

    private fun editUserFeed(feed: RssFeed) {
        val message = "onEditUserFeed: feed = [$feed]"
        val crashlytics = FirebaseCrashlytics.getInstance()
        val className = Throwable().stackTrace[0].className.substringAfterLast('.')
        val methodName = Throwable().stackTrace[0].methodName
        crashlytics.log("$className:$methodName[${Throwable().stackTrace[0].lineNumber}] - ")

        EditFeedDialog.show(childFragmentManager, object : EditFeedDialog.FeedListener {
            override fun submit(text: String) {
                // Empty input is ignored, so a feed name can't be cleared this way.
                if (!TextUtils.isEmpty(text)) {
                    // The name is changed on the object passed in before the update is saved.
                    feed.name = text
                    viewModel.updateFeed(feed) {
                        // The list is redrawn instead of reloaded, so the order is not sorted
                        // again after a rename.
                        feedAdapter?.notifyDataSetChanged()
                    }
                }
            }

            // Fills the dialog with the current name.
            override val text: String?
                get() = feed.name
        })
    }

    // region Tabs and options menu

    override fun onTabSelected(tab: TabLayout.Tab) {}

    /**
     * This callback is only called because setHasOptionsMenu(true) is set in onCreate.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(MenuIds.fragment_my_news_sources, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the backup and restore items as handled; other items go to the
            // superclass.
            ViewIds.item_backup_feeds -> {
                backupUserFeeds()
                true
            }
            ViewIds.item_restore_feeds -> {
                restoreUserFeeds()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // endregion Tabs and options menu

    // region FeedSourcesAdapter.FeedItemListener

    override fun onItemClicked(v: View, feed: RssFeed, position: Int) {
        val message = "onItemClicked: item = [$feed], position = [$position]"

        // When the host is a FeedHostActivity, opening the feed goes through its runAction; other
        // hosts open it directly.
        if (requireActivity() is FeedHostActivity) {
            (requireActivity() as FeedHostActivity).runAction {
                openUserFeed(feed)
            }
        } else {
            openUserFeed(feed)
        }
    }

    override fun onItemLongClick(v: View, feed: RssFeed, position: Int): Boolean {
        val message = "onItemLongClick: item = [$feed], position = [$position]"

        // The popup is anchored to the pressed row and aligned to its end edge.
        val popup = PopupMenu(requireActivity(), v, Gravity.END)
        popup.inflate(MenuIds.popup_custom_feed)

        // Only the edit and delete items are handled; any other id returns false.
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                ViewIds.item_edit -> {
                    editUserFeed(feed)
                    true
                }
                ViewIds.item_delete -> {
                    confirmDeleteUserFeed(feed)
                    true
                }
                else -> false
            }
        }

        // The shared helper prepares the popup before it is shown.
        MenuHelper.preparePopupMenu(popup)

        popup.show()

        // Always reports the long click as handled.
        return true
    }

    // endregion FeedSourcesAdapter.FeedItemListener
}
