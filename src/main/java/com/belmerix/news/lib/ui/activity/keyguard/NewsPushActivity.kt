/*
 * Shows the article from NewsPushViewModel over the lock screen, or closes when there is none.
 * onCreate turns on show-when-locked and then inflates the layout before observing. A non-null
 * article fills the title and source. Tapping it opens the reader and finishes this activity.
 */
package com.belmerix.news.lib.ui.activity.keyguard

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the pushed news article over the lock screen; a tap opens it in the article reader.
 */
@AndroidEntryPoint
class NewsPushActivity : Hilt_NewsPushActivity() {

    private val viewModel: NewsPushViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setShowWhenLocked exists from API 27 onward; older releases fall back to the deprecated
        // window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        setContentView(R.layout.activity_news_push)
        findViewById<View>(R.id.close).setOnClickListener { finish() }
        // The view model emits null when no article from the last day is stored, so the screen
        // closes instead of staying empty.
        viewModel.article.observe(this) { article ->
            if (article == null) {
                finish()
                return@observe
            }
            findViewById<TextView>(R.id.title).text = article.title
            findViewById<TextView>(R.id.source).text = article.source
            findViewById<View>(R.id.article).setOnClickListener {
                NewsArticleActivity.start(this, article)
                finish()
            }
        }
    }
}
