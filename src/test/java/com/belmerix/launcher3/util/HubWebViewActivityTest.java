/*
 * Starts the in-app web page with "url" and "title" extras and checks that the WebView loaded the
 * url and that the title view shows the extra. The JavaScript bridge registered as "HtmlParser" is
 * then called directly with a white theme colour, and the title text must turn the dark grey
 * resource colour. Clicking the close view must finish the activity. No server is started, and the
 * loaded url is only compared.
 */
package com.belmerix.launcher3.util;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// An in-app web page, started by intent with its address and title.
@RunWith(RobolectricTestRunner.class)
public class HubWebViewActivityTest {

    @Test
    public void anInAppWebPageShowsItsTitleTakesThePagesColourAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        String url = "http://127.0.0.1:8080/";
        HubWebViewActivity activity = Robolectric.buildActivity(HubWebViewActivity.class,
                new Intent(app, HubWebViewActivity.class).putExtra("url", url).putExtra("title", "Help")).setup().get();
        View root = activity.getWindow().getDecorView();
        WebView webView = root.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) root.findViewById(R.id.title)).getText().toString());

        // The page's theme-color meta tag, passed through the page's script: a light one gives dark text.
        ((HubWebViewActivity.ThemeColorBridge) shadowOf(webView).getJavascriptInterface("HtmlParser")).setThemeColor("#ffffff");
        // The main looper is idled after the bridge call, so any work the call posted runs before
        // the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected colour is resolved from the resource, so the check follows the resource
        // value and not a fixed number.
        assertEquals(ContextCompat.getColor(app, R.color.md_grey_900), ((TextView) root.findViewById(R.id.title)).getCurrentTextColor());

        root.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
