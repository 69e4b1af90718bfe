package com.belmerix.news.lib.ui.activity.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.news.lib.HubWait;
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

// The jobs screen near the stored place (27 jobs in Berlin on the stand-in server): its first three, then "See all jobs" a page of 25 at a time as the list is scrolled.
@RunWith(RobolectricTestRunner.class)
public class JobsPagingTest {

    @Test
    public void seeAllListsTheJobsNearThePlaceAPageAtATimeAsTheListIsScrolled() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Settings.getInstance(app).putString("launcher.locality", "Berlin");
            Activity main = Robolectric.buildActivity(JobsMainActivity.class, JobsMainActivity.Companion.createIntent(app)).setup().get();
            RecyclerView jobs = main.findViewById(R.id.recycler_view);
            assertTrue(HubWait.until(() -> HubWait.withText(jobs, "Barista") != null));
            // The first request asks for three jobs: the fourth is not among them.
            assertTrue(HubWait.scrollTo(jobs, jobs, "See all jobs"));
            assertTrue(HubWait.texts(jobs).toString(), HubWait.withText(jobs, "Hotel Receptionist") == null);
            HubWait.tap(jobs, "See all jobs");

            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(JobsListActivity.class.getName(), next.getComponent().getClassName());
            Activity all = Robolectric.buildActivity(JobsListActivity.class, next).setup().get();
            RecyclerView list = all.findViewById(R.id.recycler_view);
            assertTrue(HubWait.until(() -> list.getAdapter().getItemCount() == 25));
            list.scrollToPosition(24);
            assertTrue(HubWait.until(() -> list.getAdapter().getItemCount() == 27));
            // The third page is empty: the list stays as it is.
            list.scrollToPosition(26);
            HubWait.until(() -> list.getAdapter().getItemCount() != 27);
            assertEquals(27, list.getAdapter().getItemCount());
        } finally {
            StubServer.stop();
        }
    }
}
