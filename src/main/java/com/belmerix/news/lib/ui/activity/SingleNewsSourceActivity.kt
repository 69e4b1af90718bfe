/*
 * Shows the articles of one news source, passed in through the intent, in a list with native ads
 * placed between the articles. onCreate reads the source and builds the data-bound layout around
 * the ad-wrapping adapter. It then subscribes to the view model's article stream, and only after
 * that hands the source to the view model. Each Success state replaces the list items and clears
 * the refresh and progress indicators, while a Failure shows a toast and closes the screen.
 * Pull-to-refresh calls the view model's refresh, and the ad adapter is destroyed along with the
 * activity.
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
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsArticlesResponse
import com.belmerix.news.lib.data.news.model.NewsSource
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import com.belmerix.news.lib.ui.menu.SimpleMenuItem
import com.belmerix.news.lib.util.NewsArticleActions
import app.core.ActivitySingleNewsSourceBinding
import app.core.AdSpacingDecoration as AdAwareSpacingDecoration
import app.core.ArticleListener
import app.core.BindingItemAdapter
import app.core.DimensionUtils
import app.core.LazyAdPlacer
import app.core.LoadingItem
import app.core.NewsArticleItem2
import app.core.SpacingItemDecoration
import app.core.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs
import timber.log.Timber

@AndroidEntryPoint
class SingleNewsSourceActivity : SingleNewsSourceBaseActivity(), ArticleListener {

    companion object {

        /**
         * Packs the source under the "source" key that onCreate reads back with
         * getParcelableExtra.
         */
        fun createIntent(context: Context, newsSource: NewsSource) : Intent = Intent(context, SingleNewsSourceActivity::class.java)
            .putExtra("source", newsSource)

        fun start(context: Context, newsSource: NewsSource) = context.startActivity(createIntent(context, newsSource))
    }

    private lateinit var newsSource: NewsSource

    private var binding : ActivitySingleNewsSourceBinding? = null

    private val viewModel: SingleNewsSourceViewModel by viewModels()

    override val screenName: String
        get() = "single_source"

    override fun onArticleClick(v: View?, item: NewsArticleItem2, position: Int) {
        NewsArticleActivity.start(
            this,
            item.article,
            bundleOf("start_from" to screenName)
        )
    }

    override fun onShareClick(v: View?, item: NewsArticleItem2, position: Int) {
        ShareArticleDialogActivity.start(this, item.article)
    }

    override fun onOverflowClick(v: View?, item: NewsArticleItem2, position: Int) {
        v?.let {
            NewsArticleActions.showPopupMenu(
                this, it, Gravity.START, listOf<SimpleMenuItem>(
                    NewsArticleActions.SaveForLaterAction(this, item.article),
                    NewsArticleActions.ShareArticleAction(this, item.article),
                    NewsArticleActions.VisitSourceAction(this, item.article),
                )
            )
        }
    }


    /**
     * Holds the article and loading items; the RecyclerView is bound to the ad adapter that wraps
     * this one, not to this adapter directly.
     */
    private val adapter: BindingItemAdapter by lazy {
        BindingItemAdapter(this)
    }

    // Native ads: first at position 1, then every 5 items
    private val nativeAdapter: MaxRecyclerAdapter by LazyAdPlacer(
        { this }, { adapter }, R.layout.native_ad_item,
        { getString(R.string.native_ad_unit_id) }, screenName
    ) { adPlacer: MaxAdPlacerSettings ->
        adPlacer.addFixedPosition(1)
        adPlacer.setRepeatingInterval(5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checks the saved-state bundle first, then the launch intent, for the "source"
        // parcelable.
        val extraObj = savedInstanceState?.getParcelable<NewsSource>("source") ?: intent?.getParcelableExtra<NewsSource>("source")

        // Without a source there is nothing to show, so the activity finishes and returns before
        // any layout or observer is set up.
        newsSource = extraObj ?: let {
            Timber.d("onCreate: ")
            finish()
            return
        }

        val dataBinding = DataBindingUtil.setContentView<ActivitySingleNewsSourceBinding>(this, R.layout.activity_single_news_source)
        dataBinding.lifecycleOwner = this
        // The list is bound to the ad-wrapping adapter, and loadAds is called on it before it is
        // set on the binding.
        val recyclerAdapter = nativeAdapter
        recyclerAdapter.loadAds()
        dataBinding.adapter = recyclerAdapter
        // Message for an unavailable source, with the source name in bold and a line break before
        // the retry hint.
        dataBinding.text = HtmlCompat.fromHtml(
            "<b>" + newsSource.name + "</b> is currently unavailable.<br>Please try again later.",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        dataBinding.source = newsSource
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val appBarLayout = dataBinding.appBarLayout
        // App bar offsets run from 0 down to minus the scroll range, so with a range of 200 px an
        // offset of -100 gives progress 0.5, fully expanded gives 0 and fully collapsed gives 1.
        val motionLayout = dataBinding.motionLayout
        // Collapse progress follows the app bar's scroll offset
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            motionLayout.progress = abs(i).toFloat() / layout.totalScrollRange
        })
        dataBinding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_indicator)
        // A swipe asks the view model to reload; the spinner is cleared only when a Success state
        // arrives.
        dataBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }

        // Two decorations: a uniform 8 dp spacing for every item, and an ad-aware one that applies
        // only where the ad placer reports an ad.
        dataBinding.recyclerView.addItemDecoration(
            SpacingItemDecoration(DimensionUtils.dpToPx(8 as Number))
        )
        dataBinding.recyclerView.addItemDecoration(object : AdAwareSpacingDecoration(
            DimensionUtils.dpToPx(8),
            0
        ) {

            // Positions here belong to the wrapping ad adapter, since that is the adapter the
            // RecyclerView is bound to.
            override fun applyInsets(position: Int): Boolean = nativeAdapter.adPlacer.isAdPosition(position)

        })

        // Kept in a field so the observer can reach the progress bar, refresh layout and empty
        // view.
        binding = dataBinding

        val articles = viewModel.articlesResponse
        articles.observe(this) {
            // LoadReady only shows the progress bar; states other than the three handled here are
            // ignored.
            if (it is DataState.LoadReady<*>) {
                binding?.progressBar?.visibility = View.VISIBLE
            } else if (it is DataState.Success<*>) {
                // The Success data is cast to NewsArticlesResponse; a null articles list leaves
                // the current items untouched.
                val response = it.data as NewsArticlesResponse
                val list = response.articles?.map {
                    NewsArticleItem2.createDefault(it)
                }?.toMutableList<Any>()

                // Trailing loading item after the articles
                list?.let {
                    // A loading item is appended only when there are articles, so 10 articles
                    // become 11 items, while an empty response sets zero items and shows the empty
                    // view.
                    if (it.isNotEmpty()) it.add(LoadingItem())
                    adapter.setItems(it)
                }

                binding?.swipeRefreshLayout?.isRefreshing = false
                binding?.progressBar?.visibility = View.GONE
                // itemCount comes from the plain item adapter, so ad slots are not counted.
                binding?.emptyView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            } else if (it is DataState.Failure<*>) {
                Timber.d("onCreate: error. ${it.error}")
                ToastUtils.showToast(this, R.string.news_source_load_error)

                // A load error closes the screen after the toast instead of showing the empty
                // view.
                finish()
            }
        }

        // Called only after the observer above is attached.
        viewModel.setSelectedSource(newsSource)
    }

    override fun onDestroy() {
        // Destroys the ad adapter before the activity itself is torn down.
        nativeAdapter.destroy()
        super.onDestroy()
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else {
        super.onOptionsItemSelected(item)
    }
}
