/*
 * Shows one web page in an activity with a toolbar. The address comes from the "extra.url" intent
 * extra and is loaded with JavaScript enabled. The toolbar title follows navigation, and back or
 * up steps through page history before the activity closes.
 */
package com.belmerix.launcher3.tabs;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerix.launcher3.R;

public class WebViewActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private WebView webView;

    @Override
    public void onBackPressed() {
        // Walks the WebView's own history first, so the activity closes only once no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("extra.url");
        setContentView(R.layout.activity_web_view);

        setSupportActionBar(findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The raw URL is the title until the first page finishes and supplies its own.
            actionBar.setTitle(url);
        }

        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (actionBar != null) {
                    // After a load the page title replaces the URL, which moves to the subtitle.
                    actionBar.setTitle(view.getTitle());
                    actionBar.setSubtitle(url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (actionBar != null) {
                    // While navigating, the target URL becomes the title and the previous subtitle
                    // is cleared.
                    actionBar.setTitle(request.getUrl().toString());
                    actionBar.setSubtitle(null);
                }
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back, so it also steps back within the page history first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
