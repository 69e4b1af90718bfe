/*
 * Configures a WebView with JavaScript, DOM storage and database storage enabled, and lets a
 * caller shrink its height by an offset measured from the screen height. The screen height is read
 * once in the constructor, before the settings are applied, so later display changes do not update
 * it. Dark rendering can be forced on or off where the WebView supports that feature.
 */
package com.belmerix.launcher3.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public class CollapsibleWebView extends LollipopFixedWebView {
    /** Encapsulated state variables. */
    private int screenHeight;

    /** Helpers. */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        setBackgroundColor(android.graphics.Color.WHITE);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        getSettings().setLightTouchEnabled(false);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setMediaPlaybackRequiresUserGesture(true);
        // Compatibility mode lets some insecure subresources load on secure pages instead of
        // blocking all of them.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setUseWideViewPort(true);
    }

    private int getHeightPixels() {
        // Prefers the default display size from the WindowManager and falls back to resource
        // display metrics when the service is unavailable.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            return size.y;
        }

        return getResources().getDisplayMetrics().heightPixels;
    }

    /** Public interface. */
    public void setCollapsedOffset(int collapsedOffset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Example: screenHeight 2000 and offset 300 give a height of 1700, while an offset of 0 or
        // less gives WRAP_CONTENT. The view must already have layout params here, or params is
        // null.
        params.height = (collapsedOffset > 0) ? screenHeight - collapsedOffset :
                ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setForceDarkMode(boolean forceDarkMode) {
        // On WebViews without the feature the call does nothing, and the current dark setting
        // stays.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            WebSettingsCompat.setForceDark(getSettings(), (forceDarkMode) ?
                    WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
        }
    }

    /** Constructors. */
    public CollapsibleWebView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public CollapsibleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenHeight = getHeightPixels();
        configureWebSettings();
    }
}
