/*
 * Shows a help page in a WebView with JavaScript enabled and loads a fixed remote page once
 * settings are applied. When the app theme is dark on Android 10 or later, the page is rendered
 * dark as well. Two buttons branch off: one passes the id "suggestion" to openTopic, the same call
 * topic rows make, and the other opens the topic list screen.
 */
package com.belmerix.news.lib.activity.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.launcher3.util.ThemeUtils
import com.belmerix.news.lib.R.id as ViewIds

class HelpAndSupportWebViewActivity : HelpAndSupportBaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_help_and_support_webview)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val webView = findViewById<WebView>(ViewIds.web_view)
        with(webView.settings) {
            // Lets the loaded page run its scripts; the matching lint warning is suppressed on
            // onCreate.
            javaScriptEnabled = true
        }
        
        // Force dark web content when the app uses a dark theme on Android 10 or later.
        val currentConfig = resources.configuration
        // The SDK check guards forceDark, which only exists from Android 10 (API 29).
        if (ThemeUtils.isDarkTheme(currentConfig) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.settings.forceDark = WebSettings.FORCE_DARK_ON
        }

        // Loaded after the settings above so they apply to the first page load.
        webView.loadUrl("https://helpdesk.example/support.html")

        findViewById<View>(ViewIds.make_suggestion_button).setOnClickListener { openTopic("suggestion") }
        // this is the activity, used as the Context for launching the topic list.
        findViewById<View>(ViewIds.get_support_button).setOnClickListener { HelpAndSupportTopicsActivity.start(this) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar Up arrow behaves like Back, and returning true marks the event as
                // handled.
                onBackPressed()
                true
            }
            
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun start(context: Context) {
            // An explicit intent with no extras, so the screen needs no input.
            val intent = Intent(context, HelpAndSupportWebViewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
