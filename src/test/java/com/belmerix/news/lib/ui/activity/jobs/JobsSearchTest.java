/*
 * Follows a job search from the jobs main screen, through the search screen and the place picker,
 * to the results and one job's details. Each screen is built from the intent the previous one
 * started. The picker's result is handed back to the search screen with receiveResult, because the
 * two activities are built separately. Views are reached through the data-binding object on each
 * activity's content root, and the results come from a fragment found by tag.
 */
package com.belmerix.news.lib.ui.activity.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.activity.location.LocationSearchActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The jobs screen is started as the More sheet starts it; each next screen from the intent the previous one started.
@RunWith(RobolectricTestRunner.class)
public class JobsSearchTest {

    @Test
    public void aKeywordAndAPlacePickedInThePickerListTheServersJobsThereAndAJobOpensItsDetails() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Activity main = Robolectric.buildActivity(JobsMainActivity.class, JobsMainActivity.Companion.createIntent(app)).setup().get();
            ((app.core.ActivityJobsMainBinding) binding(main)).searchBar.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(JobsSearchActivity.class.getName(), next.getComponent().getClassName());
            JobsSearchActivity search = Robolectric.buildActivity(JobsSearchActivity.class, next).setup().get();
            app.core.JobsSearchBinding screen = (app.core.JobsSearchBinding) binding(search);
            TextView input = screen.searchInput;

            // A new user's place is found from the network address: New York.
            HubWait.until(() -> screen.titleText.getText().toString().startsWith("New York"));

            screen.titleText.performClick();
            // The title starts the picker for a result, so its intent is read from the search
            // activity's for-result record. The same intent is passed back with the result later.
            Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
            Activity picker = Robolectric.buildActivity(LocationSearchActivity.class, pick).setup().get();
            EditText place = picker.findViewById(R.id.edit_text);
            View places = picker.findViewById(R.id.recycler_view);
            // Two letters are too few to look places up.
            place.setText("Ch");
            // Idling a second of looper time lets any delayed lookup run; the list must still be
            // empty afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(List.of(), HubWait.texts(places));
            place.setText("Chicago");
            HubWait.until(() -> HubWait.withText(places, "Chicago, Illinois") != null);
            HubWait.tap(places, "Chicago, Illinois");
            // Tapping a place finishes the picker. Its result code and intent are then delivered
            // to the search screen by hand, and idling applies them, so the title shows "Chicago
            // Illinois" without the comma.
            assertTrue(picker.isFinishing());
            shadowOf(search).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Chicago Illinois", screen.titleText.getText().toString());

            // Jobs that hold the keyword, near Chicago only.
            input.setText("de");
            // This fires the keyboard's search action as the input method would. The results
            // fragment may not exist yet, so the wait checks results() for null first.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            HubWait.until(() -> results(search) != null && HubWait.withText(results(search), "Delivery Driver") != null);
            assertFalse(HubWait.texts(results(search)).contains("Software Developer"));
            // The queue of started intents is emptied, so the intent read after the tap is the
            // details screen.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screens started before: the search and the picker
            }
            HubWait.tap(results(search), "Delivery Driver");

            Intent details = shadowOf(app).getNextStartedActivity();
            Activity job = Robolectric.buildActivity(JobDetailsActivity.class, details).setup().get();
            assertTrue(HubWait.texts(job.getWindow().getDecorView()).toString(), HubWait.texts(job.getWindow().getDecorView()).contains("Delivery Driver"));
        } finally {
            StubServer.stop();
        }
    }

    private static View results(JobsSearchActivity search) {
        // Returns null while the fragment is not added or has no view yet, and callers treat that
        // as not ready.
        androidx.fragment.app.Fragment results = search.getSupportFragmentManager().findFragmentByTag("JobsSearchResultsFragment");
        return results == null ? null : results.getView();
    }

    private static androidx.databinding.ViewDataBinding binding(Activity activity) {
        // The binding is taken from the first child of android.R.id.content, which is the root
        // view the activity inflated with data binding. Callers cast the result to that screen's
        // binding class.
        return androidx.databinding.DataBindingUtil.getBinding(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
