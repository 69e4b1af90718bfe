/*
 * Checks the two components behind double-tap to sleep as the system turns them on. The device
 * admin receiver gets the enabled broadcast and answers with a toast. The accessibility service is
 * then connected by hand and destroyed. Connecting it puts the instance in the app-wide
 * AccessibilityServiceRegistry and sets a stored setting; destroying it empties the registry
 * again.
 */
package com.belmerix.launcher3.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;

import com.android.launcher3.HubDeviceAdminReceiver;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import app.core.AccessibilityServiceRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

// Double-tap to sleep: the device admin and the accessibility helper, as the system turns them on.
@RunWith(RobolectricTestRunner.class)
public class HubAccessibilityServiceTest {

    @Test
    public void theSleepAdminAndTheAccessibilityHelperTellWhenTheyAreGivenAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        // onReceive is called directly with the enabled action, which DeviceAdminReceiver routes
        // to its enabled callback, so no broadcast has to be sent.
        new HubDeviceAdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertEquals("Device admin enabled", ShadowToast.getTextOfLatestToast());

        // The system connects the service once the user turns it on in the accessibility settings.
        HubAccessibilityService service = Robolectric.setupService(HubAccessibilityService.class);
        // setupService only creates the service; onServiceConnected is protected in
        // AccessibilityService, so reflection with setAccessible is the way to call it as the
        // system does on connecting.
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        // assertSame, not assertEquals: the registry must hold this very instance.
        assertSame(service, AccessibilityServiceRegistry.getInstance().getService());
        assertTrue(Settings.getInstance(app).getBoolean("accessibility_service.enabled", false));

        // Calling onDestroy must clear the registry, so that nothing keeps a destroyed service.
        service.onDestroy();
        assertNull(AccessibilityServiceRegistry.getInstance().getService());
    }
}
