/*
 * Follows the path from the toolbar notification to the setting that removes it. The toolbar
 * notification is posted first. The More hub's title and its five entries are then checked in
 * order. The Settings entry opens the settings screen, whose toolbar notification preference, once
 * clicked, leaves no notification. The two steps share the one NotificationManager.
 */
package com.belmerix.launcher3.more;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.settings.HubSettingsMainActivity;
import com.belmerix.news.lib.HubWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.ToolbarNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The More hub's entries, and its settings entry whose switch removes the toolbar notification.
@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    @Test
    public void theMoreHubOpensTheSettingsWhoseToolbarSwitchRemovesTheToolbarNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        // The home screen posts the toolbar notification as it resumes.
        ToolbarNotification.refresh(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The check that exactly one notification exists is what gives the final count of zero its
        // meaning.
        assertEquals(1, shadowOf(notifications).size());

        Activity more = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        assertEquals("More", ((Toolbar) more.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = more.findViewById(R.id.recycler_view);
        // Rows are bound only after a measure and layout, so without these the texts list would be
        // empty.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Entries are read in adapter order, so this checks their order as well as their labels.
        assertEquals(List.of("Wallpapers", "Games", "Videos", "Hot apps", "Settings"), HubWait.texts(list));
        ((View) HubWait.withText(list, "Settings").getParent()).performClick();

        // The settings activity is built from the intent the Settings row started.
        HubSettingsMainActivity settings = Robolectric.buildActivity(HubSettingsMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The first fragment is taken to be the preference screen holding the toolbar switch.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        screen.findPreference("pref_toolbar_notification").performClick();
        // Idling lets the work posted by the preference change run, which cancels the
        // notification.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
