/*
 * Walks the games path from the hub. Selecting the More tab shows a bottom sheet, the sheet's
 * Games entry starts the categories screen, a category title starts that category's screen, and a
 * game starts its start screen. Each next activity is built by Robolectric from the intent that
 * the previous step left on the application's shadow. For that reason the started-activity queue
 * is cleared before the first click, so an older intent is not read by mistake. The categories and
 * games come from the local sample-data server.
 */
package com.belmerix.news.lib.ui.activity.games;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.games.GameStartActivity;
import com.belmerix.launcher3.games.GamesCategoryActivity;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hub's More sheet opens the games by category; a category's title opens its games, a game its start screen.
@RunWith(RobolectricTestRunner.class)
public class GamesCategoriesTest {

    @Test
    public void theMoreSheetsGamesListTheServersCategoriesAndOpenACategoryAndAGame() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            ((BottomNavigationView) hub.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_more);
            // The sheet is shown after the tab change and not at once, so its fragment is polled
            // by tag before it is cast and used.
            assertTrue(HubWait.until(() -> hub.getSupportFragmentManager().findFragmentByTag("CustomContentBottomSheet") != null));
            DialogFragment sheet = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("CustomContentBottomSheet");
            shadowOf(app).clearNextStartedActivities();
            // The sheet draws in its own dialog window, so "Games" is searched in the dialog's
            // decor view rather than in the hub's content.
            assertTrue(HubWait.click(sheet.getDialog().getWindow().getDecorView(), "Games"));

            Intent games = shadowOf(app).getNextStartedActivity();
            assertEquals(GamesCategoriesActivity.class.getName(), games.getComponent().getClassName());
            Activity categories = Robolectric.buildActivity(GamesCategoriesActivity.class, games).setup().get();
            View list = categories.findViewById(R.id.fragment_container);
            // Categories in order of name, each with the server's games that carry it.
            assertTrue(HubWait.until(() -> HubWait.withText(list, "Bubble Pop") != null));
            // The list starts with a category title followed by that category's first game, so
            // titles and their games share one list in this order.
            assertEquals(List.of("Arcade", "Bubble Pop"), HubWait.texts(list).subList(0, 2));

            assertTrue(HubWait.click(list, "Arcade"));
            Intent category = shadowOf(app).getNextStartedActivity();
            // The category screen is built from the intent that the click on the "Arcade" title
            // started, and it must list the game from that category.
            Activity arcade = Robolectric.buildActivity(GamesCategoryActivity.class, category).setup().get();
            View arcadeGames = arcade.getWindow().getDecorView();
            assertTrue(HubWait.until(() -> HubWait.withText(arcadeGames, "Bubble Pop") != null));

            // The game is tapped in the categories list, not on the category screen, so a game row
            // there starts the start screen directly.
            HubWait.tap(list, "Bubble Pop");
            Intent start = shadowOf(app).getNextStartedActivity();
            assertEquals(GameStartActivity.class.getName(), start.getComponent().getClassName());
            Activity game = Robolectric.buildActivity(GameStartActivity.class, start).setup().get();
            // The start screen shows the game's name, which checks that the started intent carried
            // the chosen game.
            assertTrue(HubWait.texts(game.getWindow().getDecorView()).toString(),
                    HubWait.texts(game.getWindow().getDecorView()).contains("Bubble Pop"));
        } finally {
            StubServer.stop();
        }
    }
}
