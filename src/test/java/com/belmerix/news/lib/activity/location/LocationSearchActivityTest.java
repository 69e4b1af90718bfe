/*
 * Tests the place search screen against the stub server. The first test types a query below the
 * length threshold, waits, and checks that nothing matched; it then types a known city, an unknown
 * one and the known one again, and finishes by clicking a result. The second test serves a
 * hand-written cities.json from a temporary directory and checks that clicking its entry leaves
 * the screen open with a canceled result.
 */
package com.belmerix.news.lib.activity.location;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Typing a city (three letters at least) finds the server's places (an unknown one none); the chosen one's locality goes back to the caller.
@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

    @Test
    public void aChosenPlaceIsReturnedAsTheLocality() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity search = Robolectric.buildActivity(LocationSearchActivity.class, LocationSearchActivity.Companion.newIntent(app)).setup().get();
            EditText query = search.findViewById(R.id.edit_text);
            View list = search.findViewById(R.id.recycler_view);
            // Two letters start no search.
            query.setText("ch");
            // A fixed two-second wall-clock wait gives any search time to answer, so the absence
            // asserted next means something.
            long later = System.currentTimeMillis() + 2000;
            HubWait.until(() -> System.currentTimeMillis() > later);
            assertFalse(HubWait.texts(list).toString(), HubWait.texts(list).contains("Chicago, Illinois"));
            query.setText("chicago");
            // until returns whether the condition came true, so a timeout fails the assertion with
            // the list's texts as the message.
            assertTrue(HubWait.texts(list).toString(), HubWait.until(() -> HubWait.texts(list).contains("Chicago, Illinois")));
            // a city the server does not know finds no place: the list empties and the instruction shows again
            query.setText("atlantis");
            // Child 0 of the switcher is the instruction view, which shows again when nothing is
            // found.
            assertTrue(HubWait.until(() -> ((ViewSwitcher) search.findViewById(R.id.view_switcher)).getDisplayedChild() == 0));
            query.setText("chicago");
            // The same query again refills the list after the empty result.
            assertTrue(HubWait.texts(list).toString(), HubWait.until(() -> HubWait.texts(list).contains("Chicago, Illinois")));
            // click returns false when no row has that text.
            assertTrue(HubWait.click(list, "Chicago, Illinois"));
            assertTrue(search.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
            // The returned locality has no comma, unlike the row's "Chicago, Illinois".
            assertEquals("Chicago Illinois", shadowOf(search).getResultIntent().getStringExtra("locality"));
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void aPlaceWithoutALocalityIsNotChosen() throws Exception {
        // the server knows the place by its ASCII name only
        Path data = Files.createDirectories(Files.createTempDirectory("data").resolve("geo"));
        Files.writeString(data.resolve("cities.json"), "[{\"asciiName\": \"Springfield\", \"countryCode\": \"GB\", \"countryName\": \"United Kingdom\"}]");
        StubServer.start(8080, data.getParent().toFile());
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity search = Robolectric.buildActivity(LocationSearchActivity.class, LocationSearchActivity.Companion.newIntent(app)).setup().get();
            ((EditText) search.findViewById(R.id.edit_text)).setText("springfield");
            RecyclerView list = search.findViewById(R.id.recycler_view);
            // Polls until the first row is bound, since the search answer arrives later.
            assertTrue(HubWait.until(() -> list.findViewHolderForAdapterPosition(0) != null));
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertFalse(search.isFinishing());
            // No result was set, so the code stays at the canceled default.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        } finally {
            StubServer.stop();
        }
    }
}
