/*
 * Takes a reader-mode result and its feed entry as intent extras through start, and onCreate fills
 * the toolbar, title, author, hero image and a WebView from them. The result is required: without
 * it the activity finishes before any layout is inflated. The feed entry is optional and only
 * supplies a fallback toolbar title. Both extras are Parcelable, so start and onCreate must use
 * the same keys from the companion.
 */
package com.belmerix.news.lib.ui.activity.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.belmerix.news.lib.R
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.util.ReaderModeResult
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows an article as reader mode extracted it: its title, site, author, hero image and cleaned
 * content.
 */
@AndroidEntryPoint
class ReaderModeActivity : Hilt_ReaderModeActivity() {

    companion object {
        private const val EXTRA_RESULT = "reader_mode_result"
        private const val EXTRA_FEED_ENTRY = "feed_entry"

        fun start(context: Context, result: ReaderModeResult, feedEntry: FeedEntry) {
            context.startActivity(
                Intent(context, ReaderModeActivity::class.java)
                    .putExtra(EXTRA_RESULT, result)
                    .putExtra(EXTRA_FEED_ENTRY, feedEntry)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = intent.getParcelableExtra<ReaderModeResult>(EXTRA_RESULT)
        // Returning here keeps the code below from reaching for views that setContentView never
        // created.
        if (result == null) {
            finish()
            return
        }
        val feedEntry = intent.getParcelableExtra<FeedEntry>(EXTRA_FEED_ENTRY)
        setContentView(R.layout.activity_reader_mode)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The site name wins; with none the feed entry's title is used, and with neither the title
        // is null.
        supportActionBar?.title = result.siteName ?: feedEntry?.title

        findViewById<TextView>(R.id.title).text = result.title
        findViewById<TextView>(R.id.author).apply {
            text = result.author
            // A null or blank author hides the view rather than showing it empty.
            visibility = if (result.author.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        findViewById<ImageView>(R.id.image).let { image ->
            if (result.heroImage.isNullOrBlank()) {
                // With no hero image the view is hidden; otherwise Glide loads it, tied to this
                // activity's lifecycle.
                image.visibility = View.GONE
            } else {
                Glide.with(this).load(result.heroImage).into(image)
            }
        }
        // The result's URL is the base URL, so relative links and images in the extracted HTML
        // resolve against the article's own address.
        findViewById<WebView>(R.id.web_view)
            .loadDataWithBaseURL(result.url, result.content, "text/html", "utf-8", null)
    }

    /**
     * The Up arrow closes the screen; other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
