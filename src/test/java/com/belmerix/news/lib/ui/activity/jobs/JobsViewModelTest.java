/*
 * Builds a JobsViewModel directly from the same factories the app's component uses for its
 * location manager and config. It then submits a text search for a set place and polls the jobs
 * LiveData until it holds a Success state. Finally it reads the job names from that state. The
 * local sample-data server answers the request.
 */
package com.belmerix.news.lib.ui.activity.jobs;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.location.LocationManager;
import com.belmerix.news.lib.api.zr.model.ZipRecruiterJob;
import com.belmerix.news.lib.api.zr.model.ZipRecruiterResponse;
import com.belmerix.news.lib.data.DataState;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.ConfigLoader;
import app.core.ConfigResultFactory;
import app.core.GeolocationModule;
import app.core.GeolocationServiceFactory;
import app.core.LocationManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The view model is built as the app's component builds it.
@RunWith(RobolectricTestRunner.class)
public class JobsViewModelTest {

    @Test
    public void aSearchListsTheJobsNearThePlaceThatMatchTheText() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            GeolocationModule module = new GeolocationModule();
            LocationManager locationManager = LocationManagerFactory.provideLocationManager(module, app,
                    GeolocationServiceFactory.provideGeolocationService(module, app));
            JobsViewModel viewModel = new JobsViewModel(locationManager, ConfigResultFactory.createConfigResult(new ConfigLoader(), app));
            LiveData<DataState<ZipRecruiterResponse>> jobs = viewModel.getJobs();
            // The no-op observer keeps the LiveData active, since LiveData derived through
            // transformations only updates while it is observed.
            jobs.observeForever(state -> { });

            // The place is set before the search is submitted, so the request is made for New
            // York.
            viewModel.setLocationText("New York");
            viewModel.getSubmitSearchHandler().invoke("developer");
            // Polls at most 100 times, 50 ms apart (about 5 seconds), idling the main looper each
            // time so posted values are applied. If no Success arrives, the cast below throws and
            // the test fails.
            for (int i = 0; i < 100 && !(jobs.getValue() instanceof DataState.Success); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            List<String> names = new ArrayList<>();
            for (ZipRecruiterJob job : ((DataState.Success<ZipRecruiterResponse>) jobs.getValue()).getData().getJobs()) {
                names.add(job.getName());
            }
            // Exactly one job must match "developer" near New York, and the list must be in that
            // exact form.
            assertEquals(List.of("Software Developer"), names);
        } finally {
            StubServer.stop();
        }
    }
}
