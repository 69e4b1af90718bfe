/*
 * Wires the reader's screen together in onCreate. The web view loads or restores the article page,
 * and the view model's topic articles fill the related list. The view model's reader-mode result
 * drives the menu through invalidateOptionsMenu and onPrepareOptionsMenu. A Firestore snapshot
 * listener keeps the comment count current until onDestroy removes it. The history entry and the
 * database update run only when there is no saved state, and the companion builds the launching
 * intents.
 */
package com.belmerix.news.lib.ui.activity.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.NewsArticleBinding
import app.core.showToast
import com.belmerix.news.lib.R
import com.belmerix.news.lib.activity.ActivityViewModelFactory
import com.belmerix.news.lib.activity.ActivityViewModelStore
import com.belmerix.news.lib.data.news.NewsDatabase
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.data.user.model.toArticleHistoryEntry
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import com.belmerix.news.lib.ui.sheets.NewsArticleBottomSheet
import com.belmerix.news.lib.util.NewsReferences
import com.belmerix.news.lib.util.ReaderModeResult
import com.google.firebase.firestore.ListenerRegistration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The article reader: shows one news article's page under its title with the related articles of
 * its topic, offers reader mode once the page parses, the article's actions and its comments. Opening
 * it marks the article clicked and read and adds it to the reading history. The article comes as
 * the "article" extra; without one the activity finishes.
 */
@AndroidEntryPoint
class NewsArticleActivity : Hilt_NewsArticleActivity() {

    /**
     * Set only after the article extra is found, so onSaveInstanceState and onBackPressed check
     * isInitialized before touching it.
     */
    private lateinit var binding: NewsArticleBinding
    private lateinit var article: NewsArticle
    /**
     * Latest reader-mode result from the view model; while null, the reader-mode item stays hidden
     * and selecting it shows an error toast.
     */
    private var readerModeResult: ReaderModeResult? = null
    /**
     * Kept so onDestroy can detach the comment-count listener; it stays null when onCreate returns
     * early.
     */
    private var commentsRegistration: ListenerRegistration? = null

    /**
     * Built lazily on first access from the activity's store, factory and extras, so nothing is
     * created if the activity finishes before any observer is set.
     */
    private val viewModel: NewsArticleViewModel by ViewModelLazy(
        NewsArticleViewModel::class,
        ActivityViewModelStore(this),
        ActivityViewModelFactory(this),
        NewsArticleActivityViewModelExtras(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra finishes the activity and returns before any view is set up, leaving
        // binding and article uninitialized.
        article = intent.getParcelableExtra(EXTRA_ARTICLE) ?: run {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_article)
        binding.setActivity(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = article.title
        binding.searchBar.setLifecycle(lifecycle)
        binding.webView.setLifecycle(lifecycle)
        binding.webView.settings.javaScriptEnabled = true
        // The client only hides the progress bar when a page finishes; with a client set, followed
        // links open inside this web view.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.isGone = true
            }
        }
        // A fresh start loads the link; on recreation the saved web-view history is restored, and
        // the link is loaded only when restoreState returns null.
        if (savedInstanceState == null || binding.webView.restoreState(savedInstanceState) == null) {
            binding.webView.loadUrl(article.link)
        }

        val related = RelatedArticlesAdapter()
        findViewById<RecyclerView>(R.id.related_articles).apply {
            layoutManager = LinearLayoutManager(this@NewsArticleActivity)
            adapter = related
        }
        // Drops the current article by id or by link, then keeps at most RELATED_COUNT; for
        // example, 8 topic articles including this one give the first 5 of the other 7.
        viewModel.topicArticles.observe(this) { articles ->
            related.submit(articles.filter { it.id != article.id && it.link != article.link }.take(RELATED_COUNT))
        }
        // An article without a topic id falls back to the no-argument setTopicId overload.
        article.topicId?.let { viewModel.setTopicId(it) } ?: viewModel.setTopicId()
        // Each new result redraws the menu, so onPrepareOptionsMenu can show or hide reader mode.
        viewModel.readerModeResult.observe(this) { result ->
            readerModeResult = result
            invalidateOptionsMenu()
        }
        viewModel.setArticleUrl(article.link)

        // The comment collection is looked up from the article link, and both the comment screen
        // and the count below use that same reference.
        val comments = NewsReferences.getForumComments(NewsReferences.getForumUidForArticle(article.link))
        findViewById<View>(R.id.comment_input).setOnClickListener {
            startActivity(DocCommentsListActivity.createIntent(this, comments))
        }
        findViewById<TextView>(R.id.comments_count_text).also { countView ->
            commentsRegistration = comments.addSnapshotListener { value, _ ->
                val count = value?.size() ?: 0
                // A null snapshot counts as zero, which hides the count view.
                countView.text = count.toString()
                countView.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }

        // Runs only on a fresh start, so recreating the activity, as on rotation, neither adds
        // another history entry nor updates the database again.
        if (savedInstanceState == null) {
            // The history entry is built from a copy marked clicked and read; the article field
            // itself is left unchanged for the menu and intents.
            viewModel.addArticleEntry(article.copy(clicked = true, read = true).toArticleHistoryEntry())
            // The database update runs on the IO dispatcher within the activity's lifecycle scope.
            lifecycleScope.launch(Dispatchers.IO) {
                markAsClickedAndRead(NewsDatabase.getInstance(applicationContext), article)
            }
        }
    }

    override fun onDestroy() {
        // Stops count updates to a view that is going away; the safe call covers the early-finish
        // path where no listener was added.
        commentsRegistration?.remove()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarded because state can be saved after an early finish, when binding was never set.
        if (::binding.isInitialized) binding.webView.saveState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_news_article, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Reader mode is offered only for a page that parsed into readable text.
        menu.findItem(R.id.item_reader_mode)?.isVisible = readerModeResult?.isReadable ?: false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.item_reader_mode -> {
            // With no result yet, selection shows an error toast instead of starting reader mode;
            // the entry passes the article's media as imageUrl.
            readerModeResult?.let { result ->
                ReaderModeActivity.start(this, result, FeedEntry(
                    link = article.link, title = article.title, source = article.source,
                    sourceUrl = article.sourceUrl, imageUrl = article.media, author = article.author
                ))
            } ?: showToast(R.string.toast_an_error_occurred)
            true
        }
        R.id.item_share -> {
            ShareArticleDialogActivity.start(this, article)
            true
        }
        R.id.item_more -> {
            NewsArticleBottomSheet.newInstance(article).show(supportFragmentManager, "news_article_menu")
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the web view's own history first and leaves the activity only when
        // none is left.
        if (::binding.isInitialized && binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /** The other articles of the topic, one title a row; a tap opens the article here. */
    private inner class RelatedArticlesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<NewsArticle> = emptyList()

        fun submit(items: List<NewsArticle>) {
            this.items = items
            // Each submission replaces the whole list and redraws every row.
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val related = items[position]
            (holder.itemView as TextView).text = related.title
            holder.itemView.setOnClickListener {
                // Opens the related article as a new instance of this activity, with a start_from
                // extra of related_article.
                start(this@NewsArticleActivity, related, bundleOf("start_from" to "related_article"))
            }
        }
    }

    companion object {
        private const val EXTRA_ARTICLE = "article"
        private const val RELATED_COUNT = 5

        /**
         * The extras (where the reader was opened from, the source, the topic's category) ride
         * along with the article.
         */
        fun newIntent(context: Context, article: NewsArticle, args: Bundle?): Intent =
            Intent(context, NewsArticleActivity::class.java)
                .putExtra(EXTRA_ARTICLE, article)
                .apply { args?.let { putExtras(it) } }

        /**
         * Same as newIntent, but extras default to null so callers may omit them.
         */
        fun createIntent(context: Context, article: NewsArticle, extras: Bundle? = null): Intent =
            newIntent(context, article, extras)

        fun start(context: Context, article: NewsArticle, extras: Bundle? = null) {
            context.startActivity(createIntent(context, article, extras))
        }
    }
}
