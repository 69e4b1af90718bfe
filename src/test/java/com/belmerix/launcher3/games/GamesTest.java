/*
 * Walks the games flow from the list to the game page, with each screen built from the intent that
 * the one before it started. The list loads its categories from the local stub server started on
 * port 8080 from the sample data. Tapping a game starts its start screen, whose action button
 * opens WebViewActivity on the game's url. A start screen opened without a game finishes at once.
 * The stub server is stopped in finally so that a failed assert doesn't leave the port taken.
 */
package com.belmerix.launcher3.games;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.tabs.WebViewActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The games screen is started as the More hub starts it; each next screen from the intent the previous one started.
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Test
    public void aGameFromTheServersCategoriesOpensInTheWebViewOnItsUrl() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity list = Robolectric.buildActivity(GamesListActivity.class, new Intent(app, GamesListActivity.class)).setup().get();
            View recycler = list.findViewById(R.id.recyclerview);
            // Categories load in the background, so the test polls until the last expected game
            // row is shown.
            HubWait.until(() -> HubWait.withText(recycler, "Word Grid") != null);

            // The server's categories in order of name, each with its games.
            assertEquals(java.util.List.of("Arcade", "Bubble Pop", "Puzzle", "Bubble Pop", "Word Grid"),
                    HubWait.texts(recycler).subList(0, 5));
            // Rows run as category, then its games: Arcade with Bubble Pop, then Puzzle with
            // Bubble Pop and Word Grid. Tapping Word Grid therefore picks the Puzzle entry.
            HubWait.tap(recycler, "Word Grid");

            // The tap only records an intent; it must carry the chosen game for the start screen
            // to open.
            Intent start = shadowOf(app).getNextStartedActivity();
            Activity game = Robolectric.buildActivity(GameStartActivity.class, start).setup().get();
            game.findViewById(R.id.action_button).performClick();
            Intent play = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), play.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(WebViewActivity.class, play).setup().get();
            // The activity's WebView is found by searching its whole view tree, starting at the
            // decor view.
            WebView webView = findWebView(page.getWindow().getDecorView());
            // The url loaded is the stub server's page for that game.
            assertEquals("http://127.0.0.1:8080/games/g3.html", shadowOf(webView).getLastLoadedUrl());

            // Without a game the start screen refuses to open.
            assertTrue(Robolectric.buildActivity(GameStartActivity.class, new Intent(app, GameStartActivity.class)).setup().get().isFinishing());
        } finally {
            StubServer.stop();
        }
    }

    /**
     * A depth-first search returning the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
