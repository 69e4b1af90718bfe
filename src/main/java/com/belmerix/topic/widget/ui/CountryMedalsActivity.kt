/*
 * Shows one country's medal page in a WebView, with the whole layout built in code: a toolbar on
 * top, the web content filling the middle, and a native ad banner at the bottom. The MedalCount is
 * read from saved state or from the launching intent under the "medal_count" key. If neither has
 * one, the activity finishes before building any views. The WebViewClient callbacks toggle the
 * progress bar and update the toolbar title as each page loads, and the companion builds the
 * intent that other code uses to open this screen.
 */
package com.belmerix.topic.widget.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.topic.widget.model.MedalCount
import com.belmerix.topic.widget.olympics.medals.R

import app.core.DimensionUtils

import timber.log.Timber

class CountryMedalsActivity : AppCompatActivity() {

    /**
     * Assigned only in onCreate; onDestroy checks isInitialized because an early finish leaves it
     * unset.
     */
    private lateinit var webView: WebView
    /**
     * Shown by onPageStarted and hidden by onPageFinished in the WebViewClient below.
     */
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked first and falls back to the intent extra when the bundle lacks
        // the key; a null from either branch reaches the run block.
        val medalCount: MedalCount = when {
            savedInstanceState != null ->
                savedInstanceState.getParcelable<MedalCount>("medal_count")
                    ?: intent?.getParcelableExtra<MedalCount>("medal_count")
            else ->
                intent?.getParcelableExtra<MedalCount>("medal_count")
        } ?: run {
            Timber.d("onCreate: invalid medal count extra")
            // finish() alone does not stop onCreate, so the return that follows skips building the
            // views when there is no data.
            finish()
            return
        }

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }

        val toolbar = Toolbar(layout.context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_background))
        }
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = medalCount.country
        }

        // Resolves the theme's actionBarSize for the toolbar height; if the attribute is missing,
        // 25dp converted to pixels is used instead.
        val typedArray = layout.context.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val height = typedArray.getDimensionPixelSize(0, DimensionUtils.dpToPx(25))
        // The TypedArray must be recycled once the dimension has been read.
        typedArray.recycle()

        layout.addView(toolbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))

        val frameLayout = FrameLayout(layout.context)
        val view = WebView(frameLayout.context).apply {
            settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            }
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    progressBar.visibility = View.VISIBLE
                }

                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    // Replaces the country title with the page's own title once content is
                    // visible, and keeps the country name when the page reports no title.
                    supportActionBar?.title = view?.title ?: medalCount.country
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning false lets this WebView load every navigated link itself instead
                    // of passing it to another app.
                    return false
                }
            }
            loadUrl(medalCount.url)
        }
        webView = view
        frameLayout.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // Uses the horizontal style in indeterminate mode and is centered over the WebView in the
        // same FrameLayout.
        val bar = ProgressBar(frameLayout.context, null, android.R.attr.progressBarStyleHorizontal).apply {
            isIndeterminate = true
        }
        progressBar = bar
        frameLayout.addView(
            bar,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )

        // The web content takes all remaining vertical space
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f
        }
        layout.addView(frameLayout, params)

        val adContainer = FrameLayout(layout.context)
        val adView = LifecycleAwareNativeAdView(adContainer.context).apply {
            adUnitId = context.getString(R.string.native_ad_unit_id)
            screenName = "olympic_medals"
            banner = true
            makeRequest(this@CountryMedalsActivity)
        }
        adContainer.addView(adView)
        layout.addView(adContainer)

        setContentView(layout)
    }

    override fun onDestroy() {
        // False when onCreate finished early because there was no medal count, so there is no
        // WebView to release.
        if (::webView.isInitialized) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts the same as back and closes this screen.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Stores the MedalCount under the same "medal_count" key that onCreate reads.
         */
        fun createIntent(context: Context, medalCount: MedalCount): Intent =
            Intent(context, CountryMedalsActivity::class.java)
                .putExtra("medal_count", medalCount)

        fun start(context: Context, medalCount: MedalCount) {
            context.startActivity(createIntent(context, medalCount))
        }
    }
}
