/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config). The served library
 * fetches only from Google's fixed host, with a Firebase Installations token from another fixed
 * host, and has no setting to point it elsewhere; this one fetches the app's parameters from the
 * maker's server at the setting api_base_url (the stand-in server's remoteconfig route). Only the
 * members that the app calls. As the library does, it keeps defaults, fetches at most once per
 * minimum fetch interval, and activates what a fetch brought; activated values outlast the process.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.belmerix.news.lib.api.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final SharedPreferences store;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    /** Values that the last fetch brought and no activate has taken yet. */
    private JSONObject fetched;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        store = context.getSharedPreferences("frc_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (defaults) {
            defaults.clear();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Settings are kept in memory only in this stub; the library also stores them in its own
        // preferences, so they outlast the process.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Answers whether the fetch brought values that are now active. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            fetch();
            return activate();
        });
    }

    private void fetch() throws IOException, org.json.JSONException {
        long now = System.currentTimeMillis();
        long last = store.getLong("fetch_time", 0L);
        if (last > 0 && now - last < settings.getMinimumFetchIntervalInSeconds() * 1000L) {
            return;
        }
        Uri url = Uri.parse(context.getString(R.string.api_base_url)).buildUpon()
                .appendEncodedPath("remoteconfig/v1/" + Uri.encode(context.getPackageName()))
                .appendQueryParameter("templateVersion", String.valueOf(store.getLong("template_version", 0L)))
                .build();
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout((int) settings.getFetchTimeoutInSeconds() * 1000);
        connection.setReadTimeout((int) settings.getFetchTimeoutInSeconds() * 1000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A failed fetch fails the task with an IOException in this stub, where the
                // library fails it with a FirebaseRemoteConfigException.
                throw new IOException("remote config fetch failed: " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject response = new JSONObject(body.toString("UTF-8"));
            if ("UPDATE".equals(response.optString("state"))) {
                // Fetched values stay in a field only, so they are lost if the process ends before
                // activate; the library keeps fetched values on disk until activated.
                fetched = response;
            }
            store.edit().putLong("fetch_time", now).apply();
        } finally {
            connection.disconnect();
        }
    }

    private boolean activate() {
        if (fetched == null) {
            return false;
        }
        store.edit().putString("active", fetched.optJSONObject("entries").toString())
                .putLong("template_version", fetched.optLong("templateVersion")).apply();
        fetched = null;
        return true;
    }

    private String value(String key) {
        try {
            JSONObject active = new JSONObject(store.getString("active", "{}"));
            if (active.has(key)) {
                return active.getString(key);
            }
        } catch (org.json.JSONException ignored) {
            // no active values
        }
        synchronized (defaults) {
            return defaults.get(key);
        }
    }

    public String getString(String key) {
        String v = value(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        return v != null && v.trim().toLowerCase(Locale.ROOT).matches("1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public FirebaseRemoteConfigInfo getInfo() {
        long fetchTime = store.getLong("fetch_time", -1L);
        return () -> fetchTime;
    }
}
