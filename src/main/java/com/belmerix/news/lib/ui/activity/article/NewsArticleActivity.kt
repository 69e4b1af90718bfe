package com.belmerix.news.lib.ui.activity.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.core.NewsArticleBinding
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.NewsDatabase
import com.belmerix.news.lib.data.news.model.NewsArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The article reader: shows one news article's page under its title and marks the article clicked
 * and read. The article comes as the "article" extra; without one the activity finishes.
 */
class NewsArticleActivity : AppCompatActivity() {

    private lateinit var binding: NewsArticleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val article = intent.getParcelableExtra<NewsArticle>(EXTRA_ARTICLE)
        if (article == null) {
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
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.isGone = true
            }
        }
        if (savedInstanceState == null || binding.webView.restoreState(savedInstanceState) == null) {
            binding.webView.loadUrl(article.link)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            markAsClickedAndRead(NewsDatabase.getInstance(applicationContext), article)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::binding.isInitialized) binding.webView.saveState(outState)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::binding.isInitialized && binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_ARTICLE = "article"

        /**
         * The extras (where the reader was opened from, the source, the topic's category) ride
         * along with the article.
         */
        fun newIntent(context: Context, article: NewsArticle, args: Bundle?): Intent =
            Intent(context, NewsArticleActivity::class.java)
                .putExtra(EXTRA_ARTICLE, article)
                .apply { args?.let { putExtras(it) } }

        fun createIntent(context: Context, article: NewsArticle, extras: Bundle? = null): Intent =
            newIntent(context, article, extras)

        fun start(context: Context, article: NewsArticle, extras: Bundle? = null) {
            context.startActivity(createIntent(context, article, extras))
        }
    }
}
