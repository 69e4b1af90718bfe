/*
 * Opens the hub against the stub server, selects the bottom bar's More item and waits for the
 * sheet fragment under its tag. The sheet must list the five section names. A click on Jobs must
 * start exactly one activity, the job listings, which is checked by draining every recorded start.
 */
package com.belmerix.news.lib.ui.sheets;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.news.lib.ui.activity.jobs.JobsMainActivity;
import com.belmerix.stubserver.StubServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hub's More item opens the sheet of the other sections; its Jobs item opens the job listings.
@RunWith(RobolectricTestRunner.class)
public class CustomContentBottomSheetTest {

    @Test
    public void theMoreSheetListsTheSectionsAndOpensJobs() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            ((BottomNavigationView) hub.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_more);
            // The sheet is shown asynchronously, so the wait polls the fragment manager for its
            // tag.
            HubWait.until(() -> hub.getSupportFragmentManager().findFragmentByTag("CustomContentBottomSheet") != null);
            DialogFragment sheet = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("CustomContentBottomSheet");
            View content = sheet.getDialog().getWindow().getDecorView();
            // containsAll ignores both the order of the items and any extra items.
            assertTrue(HubWait.texts(content).toString(), HubWait.texts(content).containsAll(List.of("Jobs", "Games", "Live News", "Podcasts", "Weather")));

            // Discards the hub's own recorded starts so only the click's starts are counted.
            shadowOf(app).clearNextStartedActivities();
            assertTrue(HubWait.click(content, "Jobs"));
            List<String> started = new ArrayList<>();
            // getNextStartedActivity removes each intent it returns, so the loop drains the queue
            // until null.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                started.add(next.getComponent().getClassName());
            }
            // A single-element list means the Jobs click started nothing besides the job listings.
            assertEquals(List.of(JobsMainActivity.class.getName()), started);
        } finally {
            StubServer.stop();
        }
    }
}
