/*
 * Drives the ATA offers list against StubServer. It waits for the Step Counter offer, clicks its
 * row, then builds AtaOfferActivity from the recorded intent and waits for the same title there.
 */
package com.belmerix.apps.ata.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.spoco.lib.R;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The ATA offers from the stand-in server, and one tapped offer on its own screen.
@RunWith(RobolectricTestRunner.class)
public class AtaOffersActivityTest {

    @Test
    public void theOffersAreListedAndATappedOfferShowsItsPage() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity offers = Robolectric.buildActivity(AtaOffersActivity.class, AtaOffersActivity.createIntent(app)).setup().get();
            View screen = offers.getWindow().getDecorView();
            // The failure message lists every text on the screen, which shows what loaded instead.
            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, "Step Counter") != null));

            View row = HubWait.withText(screen, "Step Counter");
            // Climbs from the matched text view to the child sitting directly inside the
            // RecyclerView, which is the row that handles the click.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            // Robolectric only records started activities, so the intent is read here and launched
            // by hand on the next step.
            Intent started = shadowOf(offers).getNextStartedActivity();

            Activity offer = Robolectric.buildActivity(AtaOfferActivity.class, started).setup().get();
            TextView title = offer.findViewById(R.id.ata_offer_title);
            assertTrue(HubWait.until(() -> "Step Counter".contentEquals(title.getText())));
        } finally {
            StubServer.stop();
        }
    }
}
