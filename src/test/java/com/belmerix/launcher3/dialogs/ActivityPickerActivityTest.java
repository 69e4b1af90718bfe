/*
 * Opens the activity picker and types a filter that matches no app, which must empty the list. The
 * clear button must bring the apps back. The test then taps the first activity row and checks the
 * result intent that the picker returns. Filtering shows only after the main looper runs, and rows
 * exist only once the list has been laid out.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Picking an activity for a shortcut: the installed apps' exported activities, filtered by app name.
@RunWith(RobolectricTestRunner.class)
public class ActivityPickerActivityTest {

    @Test
    public void theActivityPickerFiltersTheAppsAndReturnsTheTappedActivity() throws Exception {
        StartProgram.createProviders(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(ActivityPickerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText filter = activity.findViewById(R.id.filter_text);

        filter.setText("no such app");
        // Idling the main looper lets the filtering posted by the text change reach the adapter
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        activity.findViewById(R.id.filter_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // The first section is this app; its first row is one of its exported activities.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // The row's description text is kept so it can be checked against the ActivityInfo name in
        // the result.
        String name = ((TextView) row.findViewById(R.id.description)).getText().toString();
        row.performClick();
        // A tap must both finish the picker and set RESULT_OK with the tapped ActivityInfo as the
        // extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ActivityInfo picked = shadowOf(activity).getResultIntent().getParcelableExtra(ActivityPickerActivity.EXTRA_ACTIVITY_INFO);
        assertNotNull(picked);
        assertEquals(name, picked.name);
    }
}
