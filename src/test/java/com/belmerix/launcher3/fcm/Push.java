package com.belmerix.launcher3.fcm;

import com.belmerix.news.lib.HubWait;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The push tests' shared steps: a message handed to the manifest's messaging service as Firebase
 * hands it (handleIntent on a worker thread), the posted notifications, and a wait for background
 * work.
 */
public final class Push {

    private Push() {
    }

    /**
     * The device as the work waits for it: on a validated network, its battery reported.
     * Call before the app's providers start WorkManager. The network has no INTERNET capability,
     * so AdBlockInitializer keeps to its bundled hosts: its download goes through Volley, which
     * needs Android's org.apache.http classes that Robolectric lacks, and ends the process.
     */
    public static void online(Application app) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** Delivers a data message from the topic, with the data as key, value pairs. */
    public static void receive(Application app, String from, String... data) throws InterruptedException {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", from);
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        handle(app, intent);
    }

    /** Hands a new registration token to the service. */
    public static void newToken(Application app, String token) throws InterruptedException {
        handle(app, new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    private static void handle(Application app, Intent intent) throws InterruptedException {
        DelegatingFirebaseMessagingService service =
                Robolectric.buildService(DelegatingFirebaseMessagingService.class, intent).create().get();
        Thread worker = new Thread(() -> service.handleIntent(intent));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<Notification> notifications(Application app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Lets background work run until the condition holds, as HubWait.until does. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return HubWait.until(condition);
    }

    public static String title(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    public static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The activity that the notification's tap starts. */
    public static String tapTarget(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }
}
