package com.belmerix.launcher3;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.HubDeviceAdminReceiver;
import com.belmerix.launcher3.accessibility.HubAccessibilityService;
import com.belmerix.launcher3.activity.TorchActivity;
import com.belmerix.launcher3.appwidget.TorchShortcutAppWidget;
import com.belmerix.launcher3.dialogs.ActivityPickerActivity;
import com.belmerix.launcher3.more.MoreAppsActivity;
import com.belmerix.launcher3.service.ToolbarActivity;
import com.belmerix.launcher3.settings.HubSettingsMainActivity;
import com.belmerix.launcher3.settings_system.SettingsSystemActivity;
import com.belmerix.launcher3.util.HubWebViewActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.core.AccessibilityServiceRegistry;
import app.core.ToolbarNotification;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The launcher's tools, each started as Android starts it: a widget click, a toolbar action, an intent.
@RunWith(RobolectricTestRunner.class)
public class LauncherToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        StartProgram.createProviders(app);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void theFlashlightWidgetTurnsTheFlashOnAndOffAndSaysSoWithoutOne() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(TorchShortcutAppWidget.class, R.layout.appwidget_shortcut);
        View icon = shadowOf(widgets).getViewFor(widget).findViewById(R.id.icon);

        icon.performClick();
        Robolectric.buildActivity(TorchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(app.getString(R.string.torch_unavailable), ShadowToast.getTextOfLatestToast());

        ShadowCameraManager cameras = shadowOf(app.getSystemService(CameraManager.class));
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        cameras.addCamera("0", back);
        icon.performClick();
        Robolectric.buildActivity(TorchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(cameras.getTorchMode("0"));
        icon.performClick();
        Robolectric.buildActivity(TorchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertFalse(cameras.getTorchMode("0"));
    }

    @Test
    public void theToolbarsSettingsOpensTheSystemTogglesWhoseRotationCellSwitchesRotation() throws Exception {
        Robolectric.buildActivity(ToolbarActivity.class, new Intent(app, ToolbarActivity.class).setAction("settings")).setup();
        Intent settings = shadowOf(app).getNextStartedActivity();
        SettingsSystemActivity activity = Robolectric.buildActivity(SettingsSystemActivity.class, settings).setup().get();
        RecyclerView toggles = activity.findViewById(R.id.toggles_recycler);
        // The grid shows once the native ad has come or failed.
        for (int i = 0; i < 200 && (toggles.getAdapter() == null || toggles.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(8, toggles.getAdapter().getItemCount());

        ((View) ViewTexts.find(toggles, app.getString(R.string.auto_rotate)).getParent()).performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
    }

    @Test
    public void anInAppWebPageShowsItsTitleAndCopiesItsLink() {
        String url = "http://127.0.0.1:8080/";
        HubWebViewActivity activity = Robolectric.buildActivity(HubWebViewActivity.class,
                new Intent(app, HubWebViewActivity.class).putExtra("url", url).putExtra("title", "Help")).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.overflow).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(2));
        assertEquals(url, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theActivityPickerFiltersTheAppsAndReturnsTheTappedActivity() {
        Activity activity = Robolectric.buildActivity(ActivityPickerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText filter = activity.findViewById(R.id.filter_text);

        filter.setText("no such app");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        activity.findViewById(R.id.filter_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // The first section is this app; its first row is one of its exported activities.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) row.findViewById(R.id.description)).getText().toString();
        row.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ActivityInfo picked = shadowOf(activity).getResultIntent().getParcelableExtra(ActivityPickerActivity.EXTRA_ACTIVITY_INFO);
        assertNotNull(picked);
        assertEquals(name, picked.name);
    }

    @Test
    public void theSleepAdminAndTheAccessibilityHelperTellWhenTheyAreGivenAccess() throws Exception {
        new HubDeviceAdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertEquals("Device admin enabled", ShadowToast.getTextOfLatestToast());

        // The system connects the service once the user turns it on in the accessibility settings.
        HubAccessibilityService service = Robolectric.setupService(HubAccessibilityService.class);
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        assertSame(service, AccessibilityServiceRegistry.getInstance().getService());
        assertTrue(com.belmerix.launcher3.settings.Settings.getInstance(app).getBoolean("accessibility_service.enabled", false));
    }

    @Test
    public void theMoreHubOpensTheSettingsWhoseToolbarSwitchRemovesTheToolbarNotification() {
        // The home screen posts the toolbar notification as it resumes.
        ToolbarNotification.refresh(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());

        Activity more = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(List.of("Wallpapers", "Games", "Videos", "Hot apps", "Settings"), ViewTexts.all(list));
        ((View) ViewTexts.find(list, "Settings").getParent()).performClick();

        HubSettingsMainActivity settings = Robolectric.buildActivity(HubSettingsMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        screen.findPreference("pref_toolbar_notification").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
