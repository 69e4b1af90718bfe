/*
 * Shows a web page inside the app with a custom app bar, starting from the "url" and "title"
 * intent extras. onCreate caches colors, wires the bar buttons, and sets up the WebView with
 * JavaScript enabled and three helpers: a JavaScript bridge, a page client and a progress client.
 * Each time a page finishes, the page client shows the page title and host, then runs a script
 * that reads the page's theme-color meta tag and passes it to the bridge. The bridge tints the app
 * bar on the UI thread and picks dark or light foreground colors from the color's luminance. The
 * overflow popup offers refresh, share, copy and open-with actions on the current page URL.
 */
package com.belmerix.launcher3.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.google.android.material.appbar.AppBarLayout;

import app.core.ColorAlphaHelper;

import timber.log.Timber;

public class HubWebViewActivity extends HubActivity {

    /**
     * Set in onCreate and read later by the overflow actions and the page clients, which only run
     * after onCreate has finished.
     */
    private WebView webView;

    private AppBarLayout appBarLayout;
    private ImageView closeButton;
    private ImageView overflowButton;
    private TextView titleView;
    private TextView subtitleView;
    private ProgressBar progressBar;

    /**
     * Resolved once in onCreate, so applyThemeColor can switch the foreground colors on every page
     * without looking up resources again.
     */
    private int darkTextColor;
    private int whiteColor;
    private int darkSubtitleColor;
    private int lightSubtitleColor;

    /**
     * The launch URL from the "url" extra; it is loaded first and used by the overflow actions
     * whenever the WebView reports no URL.
     */
    private String url;

    /** An intent that shows url under the given title. */
    public static Intent createIntent(Context context, String title, String url) {
        // No "subtitle" extra is set here, so the subtitle starts empty until the first page
        // finishes and its host is shown.
        return new Intent(context, HubWebViewActivity.class).putExtra("title", title).putExtra("url", url);
    }

    // event handlers

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Ids 0 to 3 must match those added in showOverflowMenu; true marks an item as handled, and
     * false is returned for any other id.
     */
    private boolean onOverflowItemSelected(MenuItem item) {
        // The WebView's URL follows the user's navigation; the launch URL is the fallback when
        // that is null or empty.
        String url = webView != null ? webView.getUrl() : null;
        if (TextUtils.isEmpty(url)) url = this.url;

        int id = item.getItemId();
        if (id == 0) {
            // refresh
            webView.reload();
            return true;
        }
        if (id == 1) {
            // create a clean url without query params
            try {
                Uri shareUri = Uri.parse(url);
                shareUri = shareUri.buildUpon().clearQuery().build();

                Intent shareIntent = new Intent(Intent.ACTION_SEND, shareUri)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, shareUri.toString());

                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));

            } catch (Exception e) {
                // Failures in parsing the URL or starting the chooser are logged and shown as a
                // toast, and the item still counts as handled.
                Timber.e("showOverflowMenu: error sharing url, %s", e.getMessage());
                Toast.makeText(this, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (id == 2) {
            // copy link to clipboard
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The page title becomes the clip label and the URL, query included, is the copied
            // text.
            ClipData clip = ClipData.newPlainText(webView.getTitle(), url);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, "Link copied to clipboard", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (id == 3) {
            // Unlike share, this passes the full URL with its query to whichever app the user
            // picks.
            Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(Intent.createChooser(openIntent, getString(R.string.open_with)));
            return true;
        }
        return false;
    }

    // helpers

    private void showOverflowMenu(View v) {
        // The popup is rebuilt on every tap; the item ids here are the ones onOverflowItemSelected
        // switches on.
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenu().add(Menu.NONE, 0, Menu.NONE, "Refresh");
        popup.getMenu().add(Menu.NONE, 1, Menu.NONE, "Share via");
        popup.getMenu().add(Menu.NONE, 2, Menu.NONE, "Copy link");
        popup.getMenu().add(Menu.NONE, 3, Menu.NONE, "Open with");
        popup.setOnMenuItemClickListener(this::onOverflowItemSelected);
        popup.show();
    }


    // lifecycle methods

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle b){
        super.onCreate(b);

        // set the page url
        this.url = getIntent().getStringExtra("url");

        // cache color values
        darkTextColor = ContextCompat.getColor(this, R.color.md_grey_900);
        whiteColor = ContextCompat.getColor(this, android.R.color.white);
        darkSubtitleColor = ContextCompat.getColor(this, R.color.md_grey_600);
        lightSubtitleColor = ContextCompat.getColor(this, R.color.md_grey_400);

        // set contentView
        setContentView(R.layout.activity_hub_webview);

        // add padding for status bar
        appBarLayout = findViewById(R.id.app_bar);
        // Pushes the app bar content down by the status bar height so the title and buttons do not
        // sit under it.
        appBarLayout.setPadding(0, Utilities.getStatusBarHeight(this), 0, 0);

        // make toolbar appear
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar){
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // initialize close button
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this::onCloseClicked);

        // initialize overflow button
        overflowButton = findViewById(R.id.overflow);
        overflowButton.setOnClickListener(this::showOverflowMenu);

        // set up title and subtitle
        titleView = findViewById(R.id.title);
        // This title from the intent stays until the first page finishes and the page client
        // replaces it.
        titleView.setText(getIntent().getStringExtra("title"));

        subtitleView = findViewById(R.id.subtitle);
        subtitleView.setText(getIntent().getStringExtra("subtitle"));

        // initialize progress bar
        progressBar = findViewById(R.id.progress_bar);

        // initialize webview
        webView = findViewById(R.id.web_view);
        // Third-party cookies are accepted for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // The bridge becomes window.HtmlParser in page scripts; this name must match the one in
        // the script injected by HubPageClient.
        webView.addJavascriptInterface(new ThemeColorBridge(), "HtmlParser");
        webView.setWebViewClient(new HubPageClient());
        webView.setWebChromeClient(new HubChromeClient());
        webView.loadUrl(url);
    }

    // inner classes for the web view

    class ThemeColorBridge {

        /**
         * An empty string, which the script returns when no theme-color meta exists, or a value
         * Color.parseColor rejects falls back to the theme's colorPrimary. A light color such as
         * "#ffffff" gives dark grey icons and text; a dark one such as "#000000" gives white icons
         * and text with a light grey subtitle.
         */
        private void applyThemeColor(String hexColor){
            int bgColor;
            try {
                bgColor = !TextUtils.isEmpty(hexColor)
                        ? Color.parseColor(hexColor)
                        : ThemeUtils.resolveColor(
                                HubWebViewActivity.this,
                                android.R.attr.colorPrimary);
            } catch (IllegalArgumentException e) {
                // unparseable page color, fall back to the theme color
                bgColor = ThemeUtils.resolveColor(
                        HubWebViewActivity.this,
                        android.R.attr.colorPrimary);
            }

            // build color drawable and extract color luminance
            boolean useDarkColor = ColorAlphaHelper.isLightColor(bgColor);
            // When a background exists, it fades into the new color over 500 ms; when there is
            // none, the color is set at once.
            Drawable previousBackground = appBarLayout.getBackground();
            ColorDrawable colorDrawable = new ColorDrawable(bgColor);

            // transition from previous background or set immediately
            if (null != previousBackground) {
                TransitionDrawable transition = new TransitionDrawable(
                        new Drawable[]{previousBackground, colorDrawable });
                appBarLayout.setBackground(transition);
                transition.startTransition(500);
            } else {
                appBarLayout.setBackground(colorDrawable);
            }

            // set correct color of toolbar buttons
            closeButton.setColorFilter(useDarkColor ? darkTextColor : whiteColor);
            overflowButton.setColorFilter(useDarkColor ? darkTextColor : whiteColor);

            // set correct text color
            titleView.setTextColor(useDarkColor
                    ? darkTextColor : whiteColor);

            // set correct subtitle color
            subtitleView.setTextColor(useDarkColor
                    ? darkSubtitleColor : lightSubtitleColor);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setThemeColor(String hexColor) {
            // WebView calls bridge methods off the UI thread, so the view changes are posted to it
            // with runOnUiThread.
            runOnUiThread(() -> applyThemeColor(hexColor));
        }
    }

    class HubPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the text before the first hyphen is kept, so "Docs - Site" becomes "Docs " with
            // the trailing space; a title with no hyphen is shown whole.
            String pageTitle = view.getTitle();
            if (pageTitle.contains("-")){
                pageTitle = pageTitle.substring(0, pageTitle.indexOf("-"));
            }
            titleView.setText(pageTitle);
            Uri uri = Uri.parse(view.getUrl());
            // The subtitle shows the host of the page the WebView is on, which may differ from the
            // launch URL after navigation or redirects.
            subtitleView.setText(uri.getHost());
            // The injected script scans the meta tags and passes the content of the first one
            // named theme-color to the bridge, or an empty string when none exists. It runs again
            // after each finished page.
            view.loadUrl("javascript:window.HtmlParser.setThemeColor(" +
                    "(function() {\n" +
                    "        var metas = document.getElementsByTagName('meta');\n" +
                    "        for (var i = 0; i < metas.length; i++) {\n" +
                    "            if (metas[i].getAttribute('name') == 'theme-color') {\n" +
                    "                var content = metas[i].getAttribute('content');"+
                    "                console.log('content = ' + content);" +
                    "                return content;\n" +
                    "            }\n" +
                    "        }\n" +
                    "        return '';\n" +
                    "    })()" +
                    ");");
            super.onPageFinished(view, url);
        }
    }

    private class HubChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden once loading reaches 100 and shown for any lower value, so each
            // new load shows it again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE );
            progressBar.setProgress(newProgress);
        }
    }

}
