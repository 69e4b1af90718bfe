/*
 * Opens the market against StubServer and checks three screens in turn. The tabbed list shows the
 * Games category and Word Hunt, and the /pixel hit count rises. Tapping Games starts
 * SingleCategoryActivity, which lists Block Puzzle but not Flash Light. Clicking Block Puzzle
 * starts AtaOfferActivity, whose title becomes Block Puzzle. Each started intent is read from a
 * shadow and launched by hand.
 */
package com.belmerix.apps.cpa.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belmerix.apps.ata.ui.AtaOfferActivity;
import com.belmerix.spoco.lib.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hot-apps market as the toolbar's button starts it: the server's categories with their offers (each shown one's pixel hit), then one category
// alone, then an offer's page.
@RunWith(RobolectricTestRunner.class)
public class TabbedMarketActivityTest {

    @Test
    public void theMarketListsOffersByCategoryAndACategoryOpensAloneAndAnOfferShowsItsPage() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            // Taken before the market opens, so the later comparison counts only hits made after
            // this point.
            int pixels = StubServer.hits("/pixel");
            Activity market = Robolectric.buildActivity(TabbedMarketActivity.class, new Intent(app, TabbedMarketActivity.class)).setup().get();
            View screen = market.getWindow().getDecorView();
            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() ->
                    HubWait.withText(screen, "Games") != null && HubWait.withText(screen, "Word Hunt") != null));
            // Each shown offer reports its impression to the offer's pixel on the server.
            assertTrue(HubWait.until(() -> StubServer.hits("/pixel") > pixels));

            // The category tap is recorded on the market activity's shadow, which the next line
            // reads.
            HubWait.withText(screen, "Games").performClick();
            Intent started = shadowOf(market).getNextStartedActivity();
            assertEquals(SingleCategoryActivity.class.getName(), started.getComponent().getClassName());

            Activity category = Robolectric.buildActivity(SingleCategoryActivity.class, started).setup().get();
            View categoryScreen = category.getWindow().getDecorView();
            assertTrue(HubWait.texts(categoryScreen).toString(), HubWait.until(() ->
                    HubWait.withText(categoryScreen, "Block Puzzle") != null));
            // Checked once, with no wait, after Block Puzzle has already appeared, so the
            // category's list has loaded by then.
            assertNull(HubWait.withText(categoryScreen, "Flash Light"));

            // An offer to install opens its offer page, fetched by the offer's id.
            assertTrue(HubWait.click(categoryScreen, "Block Puzzle"));
            // This start is read from the application's shadow, unlike the Games tap above.
            started = shadowOf(app).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(AtaOfferActivity.class, started).setup().get();
            TextView title = page.findViewById(R.id.ata_offer_title);
            // contentEquals compares the CharSequence from getText without converting it, and the
            // wait lasts until the fetched title is shown.
            assertTrue(HubWait.until(() -> "Block Puzzle".contentEquals(title.getText())));
        } finally {
            StubServer.stop();
        }
    }
}
