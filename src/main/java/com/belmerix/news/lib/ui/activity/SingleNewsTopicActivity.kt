/*
 * Shows the articles of one news topic in a list with native ads and a header that animates as the
 * app bar collapses. onCreate takes the topic from saved state or the launching intent, inflates
 * the layout and wires the toolbar, pull-to-refresh and list decorations, then calls
 * loadNewsTopic. loadNewsTopic observes the view model's articlesResponse and hands it the topic:
 * a success replaces the list, and a failure closes the screen. The ad placer is built around
 * newsAdapter and is destroyed in onDestroy, and the ArticleListener callbacks open other screens
 * for the tapped article.
 */
package com.belmerix.news.lib.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import com.belmerix.news.lib.ui.menu.SimpleMenuItem
import com.belmerix.news.lib.util.NewsArticleActions
import dagger.hilt.android.AndroidEntryPoint
import app.core.ActivitySingleNewsTopicBinding
import app.core.AdSpacingDecoration as AdAwareSpacingDecoration
import app.core.ArticleListener
import app.core.BindingItemAdapter
import app.core.DimensionUtils
import app.core.LazyAdPlacer
import app.core.LoadingItem
import app.core.NetworkUtils
import app.core.NewsArticleItem2
import app.core.SpacingItemDecoration
import app.core.ThemeColors
import app.core.ToastUtils
import kotlin.math.abs
import timber.log.Timber

@AndroidEntryPoint
class SingleNewsTopicActivity : SingleNewsTopicBaseActivity(), ArticleListener {

    /**
     * viewModels() scopes the view model to this activity, so it and its LiveData survive
     * configuration changes.
     */
    private val viewModel: SingleNewsTopicViewModel by viewModels()

    /**
     * Assigned in onCreate before loadNewsTopic or any listener reads it.
     */
    private lateinit var topic: NewsTopic

    override val screenName: String
        get() = "single_topics"

    /**
     * Null until setContentView runs, and it stays null if onCreate finishes early, so every
     * access goes through ?.
     */
    private var binding: ActivitySingleNewsTopicBinding? = null

    private val newsAdapter by lazy { BindingItemAdapter(this) }

    /**
     * The provider lambdas defer reading this, newsAdapter and the ad unit string until the
     * delegate calls them; the builder sets fixed position 1 and a repeating interval of 5.
     */
    private val maxAdapter by LazyAdPlacer(
        activityProvider = { this },
        adapterProvider = { newsAdapter },
        layoutId = R.layout.native_ad_item,
        adUnitIdProvider = { getString(R.string.ad_header_message) },
        screenName = "single_topic",
        placerBuilder = {
            it.addFixedPosition(1)
            it.repeatingInterval = 5
        }
    )

    /**
     * refresh is passed straight to setTopic and is true only when the call comes from
     * pull-to-refresh.
     */
    private fun loadNewsTopic(refresh: Boolean = false) {
        // When offline, nothing is loaded or observed, and the refresh indicator is reset
        // here.
        if (!NetworkUtils.isOnline(this)) {
            ToastUtils.showToast(this, R.string.no_network_connection)
            binding?.swipeRefreshLayout?.isRefreshing = false
            return
        }

        // The observer is registered only once, although pull-to-refresh calls this method again.
        if (!viewModel.articlesResponse.hasObservers()) viewModel.articlesResponse.observe(this) {
            when (it) {
                is DataState.Success -> {
                    // Clears the previous result before the new list is set.
                    newsAdapter.clear()

                    // A non-empty article list gets a trailing LoadingItem, so the empty view shows
                    // when articles is null or empty.
                    newsAdapter.setItems(it.data.articles
                        ?.mapTo(mutableListOf<Any?>()) { NewsArticleItem2.createDefault(it) }
                        ?.also { articles -> if (articles.isNotEmpty()) articles.add(LoadingItem()) }
                        ?: emptyList())

                    binding?.swipeRefreshLayout?.isRefreshing = false
                    binding?.progress?.visibility = View.GONE
                    // With 3 articles the adapter holds 4 items and the empty view is hidden; with
                    // null or no articles itemCount is 0 and it shows.
                    binding?.emptyView?.visibility = if (newsAdapter.itemCount == 0) View.VISIBLE else View.GONE
                }
                is DataState.Failure -> {
                    Timber.d("onCreate: error. ${it.error}")
                    ToastUtils.showToast(this, R.string.error_generic)
                    // Any load error closes the screen, including one that follows a
                    // pull-to-refresh.
                    finish()
                }
                is DataState.LoadReady -> {
                    // Only the Success branch hides the progress view again, because Failure
                    // finishes the activity.
                    binding?.progress?.visibility = View.VISIBLE
                }
            }
        }

        // Registered after the observer, so the states this produces reach the branches above.
        viewModel.setTopic(topic, refresh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is read first, so a recreated activity reuses the topic stored in
        // onSaveInstanceState; otherwise the extra put by start is used.
        topic = (savedInstanceState?.getParcelable<NewsTopic>("topic")
            ?: intent?.getParcelableExtra<NewsTopic>("topic")) ?: run {
            ToastUtils.showToast(this, R.string.error_generic)
            finish()
            // Returning here skips the layout and the load when no topic was found.
            return
        }

        binding = DataBindingUtil.setContentView<ActivitySingleNewsTopicBinding>(this, R.layout.activity_single_news_topic)
            .also {
                it.lifecycleOwner = this
                // Ads are requested once, when the placer is handed to the binding.
                it.maxAdapter = maxAdapter.apply { loadAds() }
                // Compact mode turns the <br> into a line break.
                it.errorMessage = HtmlCompat.fromHtml(
                    "An error occurred.<br>Please try again later.",
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                it.topic = this.topic

                // Captured for the offset listener below: with a scroll range of 200, an offset of
                // -100 gives progress 0.5, and -200 (fully collapsed) gives 1.0.
                val motionLayout = it.motionLayout
                setSupportActionBar(it.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                // Drive the header animation by how far the app bar has collapsed
                it.appBarLayout.addOnOffsetChangedListener { appBarLayout, offset ->
                    motionLayout.progress = abs(offset).toFloat() / appBarLayout.totalScrollRange
                }

                it.swipeRefreshLayout.apply {
                    setColorSchemeColors(*ThemeColors.swipeRefreshColors(this@SingleNewsTopicActivity))
                    setOnRefreshListener { loadNewsTopic(refresh = true) }
                }


                it.recyclerView.apply {
                    addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPxFromNumber(8)))
                    addItemDecoration(object : AdAwareSpacingDecoration(DimensionUtils.dpToPx(8)) {
                        override fun applyInsets(adapterPosition: Int): Boolean {
                            // Adds the extra insets only at positions the ad placer reports as
                            // ads.
                            return maxAdapter.adPlacer.isAdPosition(adapterPosition)
                        }
                    })
                }
            }

        loadNewsTopic()
    }

    override fun onArticleClick(v: View?, item: NewsArticleItem2, position: Int) {
        // The bundle tells the article screen where it was opened from, plus the article's source
        // and the topic's category.
        NewsArticleActivity.start(this, item.article, bundleOf(
            "start_from" to "news_topic",
            "key" to item.article.source,
            "type" to topic.category
        ))
    }

    override fun onOverflowClick(v: View?, item: NewsArticleItem2, position: Int) {
        // When v is null, no menu is shown.
        v?.let {
            NewsArticleActions.showPopupMenu(
                this,
                it,
                Gravity.END,
                listOf<SimpleMenuItem>(
                    NewsArticleActions.SaveForLaterAction(this, item.article),
                    NewsArticleActions.ShareArticleAction(this, item.article),
                    NewsArticleActions.VisitSourceAction(this, item.article)
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onShareClick(v: View?, item: NewsArticleItem2, position: Int) {
        ShareArticleDialogActivity.start(this, item.article)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same "topic" key that onCreate reads back.
        outState.putParcelable("topic", topic)
    }

    override fun onDestroy() {
        // Ad resources are released before the activity's own teardown.
        maxAdapter.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Puts the topic under the "topic" extra that onCreate reads.
         */
        fun start(context: Context, topic: NewsTopic) {
            context.startActivity(Intent(context, SingleNewsTopicActivity::class.java).putExtra("topic", topic))
        }
    }
}
