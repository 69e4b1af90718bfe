/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class Utilities {
    /** The launcher's own preferences file. */
    public static final String SHARED_PREFERENCES_KEY = "com.android.launcher3.prefs";
    private static final String KEY_ADVERTISING_ID = "advertising_id";

    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /** Makers whose systems keep a launcher from being made the default home app. */
    public static final boolean IS_CN_MANUFACTURER = Arrays.asList("xiaomi", "huawei", "oppo", "vivo", "meizu")
            .contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));

    private Utilities() {
    }

    public static boolean isNougat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public static int pxFromDp(float size) {
        return pxFromDp(size, Resources.getSystem().getDisplayMetrics());
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** The intent that shows this app's home screen. */
    public static Intent getHomeIntent(Context context) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    public static int getStatusBarHeight(Context context) {
        return dimenOf(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimenOf(activity, "navigation_bar_height");
    }

    private static int dimenOf(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The advertising id that setGoogleAdvertisingId stored, or null before it has. */
    public static String getGoogleAdvertisingId(Context context) {
        return getPrefs(context).getString(KEY_ADVERTISING_ID, null);
    }

    /** Reads the advertising id from Play services on a background thread and stores it. */
    public static void setGoogleAdvertisingId(Context context) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                String id = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
                if (id != null) {
                    getPrefs(app).edit().putString(KEY_ADVERTISING_ID, id).apply();
                }
            } catch (Exception e) {
                // No Play services: the id stays unknown.
            }
        }, "advertising-id").start();
    }

    /** The base tracks where the search bar sits; this stand-in has one fixed place for it. */
    public static void setDefaultSearchPositionTracking(Context context) {
    }

    /** Starts the home screen again in a new task. */
    public static void restartLauncher(Context context) {
        context.startActivity(getHomeIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Whether every key of b is in a with an equal value. */
    public static boolean containsAll(Bundle a, Bundle b) {
        for (String key : b.keySet()) {
            if (!a.containsKey(key) || !Objects.equals(a.get(key), b.get(key))) {
                return false;
            }
        }
        return true;
    }
}
