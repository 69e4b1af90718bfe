/*
 * Shows either a web page or a supplied HTML string inside an activity with a toolbar, a progress
 * bar and an options menu. Callers build the launch intent through the companion object. onCreate
 * copies its extras into the fields, then initViews inflates the layout, creates the WebView once
 * and loads the content into it. The WebViewClient keeps the toolbar title, subtitle, progress bar
 * and close/back icon in step with the page, and it decides where tapped links go. Back, home and
 * the menu items all act on the single shared WebView, which survives configuration changes while
 * the layout around it is rebuilt.
 */
package com.belmerix.launcher3.dialogs

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.net.MailTo
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.android.launcher3.R
import app.core.DimensionUtils
import app.core.OverlayUtil
import app.core.ToastUtils

@SuppressLint("SetJavaScriptEnabled")
class WebViewDialogActivity : AppCompatActivity() {

    /**
     * This is the launch url from the intent. It is the first subtitle, the subtitle fallback, and
     * the link that copy and open-in-browser use.
     */
    private var url = "about:blank"
    /**
     * When this is null or empty, the url loads instead.
     */
    private var html: String? = null
    private var floating = false
    private var useWideViewPort = false

    private var progressBar: View? = null
    private var webViewPlaceholder: FrameLayout? = null
    private var webView: WebView? = null

    /**
     * This runs from onCreate and again after every configuration change. Each run sets a fresh
     * content view. Only the first run builds and loads the WebView. Later runs re-add the
     * existing WebView, so its page and history are kept.
     */
    private fun initViews() {
        setContentView(R.layout.activity_web_view_dialog)

        // The cast assumes the root's layout params are MarginLayoutParams and throws otherwise. A
        // floating launch insets the root by 16dp on all four sides.
        if (floating) findViewById<View>(R.id.root)?.also { view ->
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            val margin = DimensionUtils.dpToPx(16)
            lp.setMargins(
                margin,
                margin,
                margin,
                margin
            )

        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        // This shows the launch url until the first page commits and onPageCommitVisible replaces
        // it.
        supportActionBar?.subtitle = url

        progressBar = findViewById(R.id.progress_bar)
        webViewPlaceholder = findViewById(R.id.webViewPlaceholder)

        // The WebView is null only on the first call.
        if (webView == null) {
            webView = WebView(this).apply {

                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadsImagesAutomatically = true
                    useWideViewPort = this@WebViewDialogActivity.useWideViewPort
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                }
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    // enable automatic dark mode
                    WebSettingsCompat.setForceDark(
                        settings, WebSettingsCompat.FORCE_DARK_AUTO
                    )
                }
                scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                isScrollbarFadingEnabled = true

                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        progressBar?.visibility = View.VISIBLE
                    }

                    override fun onPageCommitVisible(view: WebView?, url: String?) {
                        progressBar?.visibility = View.GONE
                        // The title falls back to the app name when the page has none. The
                        // subtitle falls back to the launch url.
                        supportActionBar?.title =
                            view?.title ?: getString(R.string.app_name)
                        supportActionBar?.subtitle = view?.url ?: this@WebViewDialogActivity.url
                        // The icon follows the same test as onBackPressed: an arrow when there is
                        // history to go back to, a close icon when home would leave the activity.
                        if (canGoBack()) {
                            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
                        } else {
                            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
                        }
                    }

                    // only network urls load in place; mailto links go to a chooser, the rest is blocked
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        return request?.url?.toString()?.let { url ->
                            when {
                                MailTo.isMailTo(url) -> openMailChooser(url)
                                URLUtil.isNetworkUrl(url) -> false
                                else -> true
                            }
                        } ?: true
                    }
                }

                val pageUrl = this@WebViewDialogActivity.url
                // HTML is used whenever the html extra is non-empty, whatever the launch url is.
                // Otherwise the launch url loads.
                if (html.isNullOrEmpty()) {
                    loadUrl(pageUrl)
                } else {
                    loadData(html!!, "text/html", null)
                }
            }
        }

        // On later calls this puts the same WebView into the newly inflated placeholder.
        webViewPlaceholder?.addView(webView)
    }

    /**
     * This returns false if any step throws. The toast shows only after the clip has been set.
     */
    private fun copyLink(url: String): Boolean {
        return runCatching {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(
                    ClipData.newUri(
                        contentResolver, getString(R.string.app_name), Uri.parse(url)
                    )
                )
            ToastUtils.showToast(this, R.string.toast_copied_to_clipboard)
        }.isSuccess
    }

    /**
     * This returns true only when a WebView exists to reload.
     */
    private fun onRefreshSelected(item: MenuItem) =
        when {
            webView != null -> {
                webView?.reload()
                true
            }
            else -> false
        }

    /**
     * The url here is the activity's launch url, not the page the WebView currently shows.
     */
    private fun onCopyLinkSelected(item: MenuItem) = item.run { copyLink(url) }

    private fun onOpenInBrowserSelected(item: MenuItem) = item.run { openInBrowser(url) }

    private fun openInBrowser(url: String): Boolean =
        runCatching {
            startActivity(
                Intent.createChooser(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(url)
                    ),
                    getString(R.string.open_with)
                )
            )
        }.isSuccess

    private fun openMailChooser(url: String): Boolean =
        runCatching {
            startActivity(
                Intent.createChooser(
                    Intent(
                        Intent.ACTION_SENDTO, Uri.parse(url)
                    ),
                    getString(R.string.open_with)
                )
            )
        }.isSuccess

    /**
     * After finishing, the WebView drops its history and loads a blank page before it is passed to
     * OverlayUtil.detach.
     */
    override fun finish() {
        super.finish()
        webView?.clearHistory()
        webView?.loadUrl("about:blank")
        webView?.let(OverlayUtil::detach)
    }

    /**
     * This steps back through page history first and leaves the activity only when there is none.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The WebView is handed to OverlayUtil.detach before initViews re-adds it to the new
        // layout.
        webView?.let(OverlayUtil::detach)
        super.onConfigurationChanged(newConfig)
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each extra that is missing falls back to the field's current default, so a bare intent
        // opens about:blank, not floating, without a wide viewport.
        url = intent?.getStringExtra("url") ?: url
        html = intent?.getStringExtra("html")
        floating = intent?.getBooleanExtra("floating", floating) ?: floating
        useWideViewPort =
            intent?.getBooleanExtra("use_wide_view_port", useWideViewPort) ?: useWideViewPort
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 100, 0, R.string.refresh)
            .setOnMenuItemClickListener { onRefreshSelected(it) }
        menu.add(0, 101, 0, R.string.copy_link)
            .setOnMenuItemClickListener { onCopyLinkSelected(it) }
        menu.add(
            0, 102, 0, R.string.fallback_menu_item_open_in_browser
        ).setOnMenuItemClickListener {
            onOpenInBrowserSelected(it)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home reuses the back logic, so the toolbar button steps back in history or
                // closes, matching its icon.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate has already started loading the launch content, so the saved
        // WebView state is applied over that first load.
        webView?.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView state shares the bundle with the activity's own saved state.
        webView?.saveState(outState)
    }

    companion object {
        /**
         * The extra keys must match those read in onCreate. A null html is stored as null and is
         * then treated as no HTML.
         */
        fun buildIntent(
            context: Context,
            url: String,
            html: String?,
            floating: Boolean,
            useWideViewPort: Boolean
        ): Intent {
            return Intent(context, WebViewDialogActivity::class.java)
                .putExtra("url", url)
                .putExtra("html", html)
                .putExtra("floating", floating)
                .putExtra("use_wide_view_port", useWideViewPort)
        }

        /**
         * JvmOverloads gives Java callers overloads that omit trailing parameters, using the same
         * defaults shown here.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            url: String = "about:blank",
            html: String? = null,
            floating: Boolean = false,
            useWideViewPort: Boolean = false
        ) {
            context.startActivity(buildIntent(context, url, html, floating, useWideViewPort))
        }
    }
}
