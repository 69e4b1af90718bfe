/*
 * Opens the toggles screen the way the toolbar's SETTINGS action does, then waits for the grid to
 * list its toggles with the progress bar gone. Tapping Auto-rotate must write 1 to the system's
 * accelerometer rotation setting, and the cell's icon must change afterwards.
 */
package com.belmerix.launcher3.settings_system;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.service.ToolbarActivity;
import com.belmerix.news.lib.HubWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The system quick toggles, as the toolbar notification's Toggles button opens them: no ad comes, so the grid shows, and a tap changes its setting.
@RunWith(RobolectricTestRunner.class)
public class SettingsSystemActivityTest {

    @Test
    public void theToggleGridShowsWithoutAnAdAndAutoRotateFlipsItsSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        // The screen under test is built from the intent ToolbarActivity started, the same path
        // the notification button takes.
        Robolectric.buildActivity(ToolbarActivity.class, new Intent(app, ToolbarActivity.class).setAction(ToolbarActivity.SETTINGS)).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsSystemActivity.class.getName(), opened.getComponent().getClassName());
        SettingsSystemActivity screen = Robolectric.buildActivity(SettingsSystemActivity.class, opened).setup().get();

        View grid = screen.findViewById(R.id.toggles_recycler);
        assertTrue(HubWait.until(() -> HubWait.texts(grid).contains(app.getString(R.string.auto_rotate))));
        // The progress bar must be hidden once the toggles have appeared.
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());

        String autoRotate = app.getString(R.string.auto_rotate);
        // With rotation off, the setting reading its default of 0, the cell shows the locked icon.
        assertEquals(R.drawable.ic_screen_rotation_locked_white_24dp, iconResOf(grid, autoRotate));
        HubWait.tap(grid, autoRotate);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        // The setting's observer redraws the cell.
        assertTrue(HubWait.until(() -> iconResOf(grid, autoRotate) == R.drawable.ic_screen_rotation_white_24dp));
    }

    /**
     * Finds the cell with the label, then the toggle_icon in its parent, and returns the resource
     * its drawable was made from. A missing cell gives 0, so a wait on this keeps polling.
     */
    private static int iconResOf(View grid, String label) {
        View cell = HubWait.withText(grid, label);
        return cell == null ? 0 : shadowOf(((ImageView) ((View) cell.getParent()).findViewById(R.id.toggle_icon)).getDrawable()).getCreatedFromResId();
    }
}
