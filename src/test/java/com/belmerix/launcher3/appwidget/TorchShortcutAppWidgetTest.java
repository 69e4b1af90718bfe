/*
 * Drives the flashlight widget through Robolectric's widget manager. Each tap on its icon starts
 * TorchActivity, which the test then builds from the intent the tap started. With no camera, the
 * activity shows the unavailable message. Once a camera with a flash is registered, two further
 * taps turn the torch on and then off on that same camera.
 */
package com.belmerix.launcher3.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.activity.TorchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The flashlight widget on the home screen, tapped as the system delivers its click.
@RunWith(RobolectricTestRunner.class)
public class TorchShortcutAppWidgetTest {

    @Test
    public void theFlashlightWidgetTurnsTheFlashOnAndOffAndSaysSoWithoutOne() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget registers a widget of this provider with the shortcut layout; getViewFor
        // gives the view it shows, whose icon holds the click.
        int widget = shadowOf(widgets).createWidget(TorchShortcutAppWidget.class, R.layout.appwidget_shortcut);
        View icon = shadowOf(widgets).getViewFor(widget).findViewById(R.id.icon);

        icon.performClick();
        // The tap only records a started intent, so the activity is set up from it here; the same
        // step follows every tap below.
        Robolectric.buildActivity(TorchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(app.getString(R.string.torch_unavailable), ShadowToast.getTextOfLatestToast());

        ShadowCameraManager cameras = shadowOf(app.getSystemService(CameraManager.class));
        // The camera gets FLASH_INFO_AVAILABLE set to true so TorchActivity finds a flash; id "0"
        // is the id that getTorchMode reads back.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        cameras.addCamera("0", back);
        icon.performClick();
        Robolectric.buildActivity(TorchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The same icon view is tapped each time, so its one click toggles the torch: on after
        // this tap, off after the next.
        assertTrue(cameras.getTorchMode("0"));
        icon.performClick();
        Robolectric.buildActivity(TorchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertFalse(cameras.getTorchMode("0"));
    }
}
