/*
 * Shows news search results for one query, with native ads placed among the articles. onCreate
 * takes the query from saved state or the launching intent and finishes at once if there is none.
 * It then observes the view model's article state and starts the search before it inflates the
 * layout. The view model's states drive the progress bar, the error view and the list items. The
 * article list adapter is wrapped by an ad adapter, and the ArticleListener callbacks open an
 * article, a share dialog or a popup menu of actions.
 */
package com.belmerix.news.lib.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.core.AdSpacingDecoration as AdAwareSpacingDecoration
import app.core.ArticleListener
import app.core.BindingItemAdapter
import app.core.DimensionUtils
import app.core.LazyAdPlacer
import app.core.NewsArticleItem2
import app.core.ActivitySearchNewsArticlesBinding
import app.core.SpacingItemDecoration
import app.core.ToastUtils
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsArticlesResponse
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import com.belmerix.news.lib.util.NewsArticleActions
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SearchNewsArticlesActivity : SearchNewsArticlesBaseActivity(), ArticleListener {
    companion object {

        /**
         * The query may be null, in which case onCreate shows a toast and finishes.
         */
        fun start(context: Context, query: String?) {
            context.startActivity(createIntent(context, query))
        }

        /**
         * The "query" key must match the one onCreate reads and onSaveInstanceState writes.
         */
        fun createIntent(context: Context, query: String?): Intent {
            return Intent(context, SearchNewsArticlesActivity::class.java).putExtra("query", query)
        }
    }

    /**
     * Set in onCreate before anything else reads it.
     */
    private lateinit var query: String
    /**
     * Nullable because it is only assigned at the end of onCreate, so the observer reaches views
     * through safe calls.
     */
    private var binding: ActivitySearchNewsArticlesBinding? = null
    private val newsAdapter by lazy { BindingItemAdapter(this) }

    /**
     * Wraps newsAdapter so ads are spliced into the article list, and this adapter, not
     * newsAdapter, is given to the layout.
     */
    private val nativeAdapter: MaxRecyclerAdapter by LazyAdPlacer(
        { this },
        { newsAdapter },
        R.layout.o1,
        { getString(R.string.F0) },
        screenName,
        {
            // The first ad goes at adapter position 2, with further ads repeating at an interval
            // of 6.
            it.addFixedPosition(2)
            it.setRepeatingInterval(6)
        }
    )

    private val viewModel: SearchNewsArticlesViewModel by viewModels()

    override fun onArticleClick(view: View?, item: NewsArticleItem2, position: Int) {
       NewsArticleActivity.start(this, item.article)
    }

    /**
     * Passed to LazyAdPlacer above to identify this screen.
     */
    override val screenName: String get() = "news_search"

    override fun onOverflowClick(view: View?, item: NewsArticleItem2, position: Int) {
        // The popup needs an anchor view, so a null view shows nothing.
        view?.let {
            NewsArticleActions.showPopupMenu(
                this,
                it,
                Gravity.START,
                listOf(
                    NewsArticleActions.SaveForLaterAction(
                        this,
                        item.article
                    ),
                    NewsArticleActions.ShareArticleAction(
                        this,
                        item.article
                    ),
                    NewsArticleActions.VisitSourceAction(
                        this,
                        item.article
                    ),
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Breadcrumb with class, method and line for crash reports
        FirebaseCrashlytics.getInstance().log(
            Throwable().stackTrace[0].className.substringAfterLast('.') + ":" +
                Throwable().stackTrace[0].methodName + "[" +
                Throwable().stackTrace[0].lineNumber + "] - "
        )
        // Saved state is checked first so that a recreated activity keeps its query, and the
        // intent extra is the fallback.
        val query = savedInstanceState?.getString("query") ?: intent?.getStringExtra("query")
        if (query != null) {
            this.query = query
        } else {
            Timber.e("onCreate: invalid search query")
            ToastUtils.show(this, R.string.z1)
            // Returning here skips the observer, the search and the layout.
            finish()
            return
        }

        // Success hides the progress bar and replaces the list. Failure shows the error view, and
        // LoadReady shows the progress bar and hides the error view.
        viewModel.articles.observe(this) {
            when (it) {
                is DataState.Success -> {
                    binding?.progressBar?.visibility = View.GONE

                    // Assumes the view model emits a NewsArticlesResponse; any other type throws
                    // ClassCastException.
                    val response: NewsArticlesResponse = it.data as NewsArticlesResponse
                    // A null article list leaves whatever items were already shown.
                    if (response.articles != null) {
                        val items: List<NewsArticleItem2> =
                            response.articles!!.map { article ->
                                NewsArticleItem2.createDefault(
                                    article
                                )
                            }
                        newsAdapter.setItems(items)
                    }
                }

                is DataState.Failure<*> -> {
                    binding?.progressBar?.visibility = View.GONE
                    binding?.errorView?.visibility = View.VISIBLE
                }

                is DataState.LoadReady -> {
                    binding?.progressBar?.visibility = View.VISIBLE
                    binding?.errorView?.visibility = View.GONE
                }
            }
        }

        // The first argument is always "news", and only the query varies.
        val searchRequest = NewsCatcherArticlesRequest.Search("news", query)
        viewModel.search(searchRequest)

        val binding = DataBindingUtil.setContentView<ActivitySearchNewsArticlesBinding>(
            this,
            R.layout.activity_search_news_articles
        )
        binding.lifecycleOwner = this
        // Ads are requested before the adapter is bound to the list.
        nativeAdapter.loadAds()
        binding.adapter = nativeAdapter
        binding.title = getString(R.string.T)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs after 100 ms on the toolbar's queue, so this title and subtitle replace whatever
        // the action bar shows at that point.
        binding.toolbar.postDelayed({
            supportActionBar?.title = getString(R.string.o1)
            supportActionBar?.subtitle = this.query
        }, 100)
        // Adds 8 dp spacing around every item.
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                DimensionUtils.dpToPx(
                    8
                )
            )
        )
        binding.recyclerView.addItemDecoration(object : AdAwareSpacingDecoration(
            DimensionUtils.dpToPx(
                8
            ),
            0
        ) {
            // True only for ad rows, so this decoration's spacing applies just to ads.
            override fun applyInsets(position: Int): Boolean {
                return nativeAdapter.adPlacer.isAdPosition(
                    position
                )
            }

        })
        this.binding = binding
    }

    override fun onDestroy() {
        // Releases the ad adapter before the activity itself is torn down.
        nativeAdapter.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Makes the toolbar's up arrow behave like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate when the activity is recreated.
        outState.putString("query", query)
    }

    override fun onShareClick(view: View?, item: NewsArticleItem2, position: Int) {
       ShareArticleDialogActivity.start(this, item.article)
    }
}
