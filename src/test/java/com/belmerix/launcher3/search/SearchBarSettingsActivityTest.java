/*
 * Checks that the style screen writes each picked value to the app's Settings as soon as its seek
 * bar moves. Reset is expected to be enabled after changes and disabled whenever the stored style
 * equals the defaults, and it writes the default colour and alpha back.
 */
package com.belmerix.launcher3.search;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The search bar's style screen keeps the colour, alpha and corners the user picks; Reset brings back the bar's defaults.
@RunWith(RobolectricTestRunner.class)
public class SearchBarSettingsActivityTest {

    @Test
    public void aPickedColourAlphaAndCornerAreKeptUntilReset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        Settings settings = Settings.getInstance(app);
        SearchBarSettingsActivity screen = Robolectric.buildActivity(SearchBarSettingsActivity.class).setup().get();
        View reset = screen.findViewById(R.id.reset_to_defaults);
        // A fresh screen starts on the default style, so Reset begins disabled.
        assertFalse(reset.isEnabled());
        int defaultColor = app.getColor(R.color.default_search_bar_background_color);

        screen.findViewById(R.id.color_setting_button).performClick();
        // The colour is picked by touch at 30% of the bar's track, which must give a colour other
        // than the default.
        drag(screen.findViewById(R.id.color_setting_seek_bar), 0.3f);
        // Reading with the default as the fallback means an unwritten key also fails the check.
        assertNotEquals(defaultColor, settings.getInt("sb_background_color", defaultColor));
        screen.findViewById(R.id.alpha_setting_button).performClick();
        ((SeekBar) screen.findViewById(R.id.alpha_setting_seek_bar)).setProgress(0);
        // The bar at its left end is half opaque, never clear.
        assertEquals(127, settings.getInt("sb_background_alpha", -1));
        screen.findViewById(R.id.corner_setting_button).performClick();
        ((SeekBar) screen.findViewById(R.id.corner_setting_seek_bar)).setProgress(2);
        assertEquals(2, settings.getInt("sb_background_radius", -1));
        assertTrue(reset.isEnabled());

        reset.performClick();
        assertEquals(defaultColor, settings.getInt("sb_background_color", 0));
        assertEquals(app.getResources().getInteger(R.integer.default_search_bar_background_alpha), settings.getInt("sb_background_alpha", -1));
        assertFalse(reset.isEnabled());
        // The corner page then opens on the default corners, so the style stays the default.
        screen.findViewById(R.id.corner_setting_button).performClick();
        assertFalse(reset.isEnabled());
    }

    /** Drags the bar's thumb to the fraction of its width, as a finger would. */
    private static void drag(View bar, float fraction) {
        // Idling first runs pending layout, so the bar has a width to measure.
        shadowOf(Looper.getMainLooper()).idle();
        // x is the left padding plus the fraction of the track between the paddings: a width of
        // 1000 with 20 on each side at 0.3 gives 20 + 960 × 0.3 = 308.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        float y = bar.getHeight() / 2f;
        // Down, move and up all land on the same point, each at time 0, so the bar sees one
        // complete touch.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }
}
