/*
 * Fetches the Play install referrer once per install and turns it into attribution values. run
 * checks a stored flag and opens an InstallReferrerClient connection. On OK,
 * processInstallReferrer records the click time and UTM parameters as analytics user properties
 * and saves the raw referrer string in Settings. The static helpers read that saved string back:
 * getReferrerParams splits it into key/value pairs, and getUtmParams picks campaign, source and
 * medium from Adjust attribution, those pairs, remote user properties or fixed defaults. The
 * Settings keys referrer and referrer.parsed are the state shared between the writing instance and
 * the static readers.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class InstallReferrerTracker implements Runnable {

    private static final String TAG = "JA";

    /**
     * Set by run and used by processInstallReferrer, which ends the connection when it is done.
     */
    private InstallReferrerClient referrerClient;
    /**
     * Stored as the application context, so the listener, which may fire later, holds no
     * shorter-lived context.
     */
    private final Context appContext;

    public InstallReferrerTracker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static Map getReferrerParams(Context context) {
        Map map = new HashMap();
        try {
            String referrer = getRawReferrer(context);
            if (!TextUtils.isEmpty(referrer)) {
                // The whole string is URL-decoded before splitting, so an encoded & or = inside a
                // value also acts as a separator. Only pairs that split into exactly two parts are
                // kept: a=b&c=d gives {a=b, c=d}, while k=v=w and k= are dropped. Any exception
                // returns whatever was collected so far.
                String decoded = URLDecoder.decode(referrer, StandardCharsets.UTF_8.name());
                String[] arr = decoded.split("&");
                for (String pair : arr) {
                    if (!TextUtils.isEmpty(pair) && pair.contains("=")) {
                        String[] parts = pair.split("=");
                        if (parts.length == 2) {
                            map.put(parts[0], parts[1]);
                        }
                    }
                }
            }
        } catch (Exception ignore) {}
        return map;
    }

    /**
     * Falls back to defValue when params is null, or when the key is absent or maps to an empty
     * string.
     */
    private static String getParamOrDefault(Map params, String key, String defValue) {
        String value = params != null ? (String)params.get(key) : null;
        return !TextUtils.isEmpty(value) ? value : defValue;
    }

    public static String getRawReferrer(Context context) {
        return Settings.getInstance(context).getString("referrer", (String)null);
    }

    public static Map getUtmParams(Context context) {

        Map utm = new HashMap();
        AdjustAttribution adjustAttr = Adjust.getAttribution();
        Map referrerParams = getReferrerParams(context);
        FirebaseRequests firebaseRequests = FirebaseRequests.getInstance(context);

        // Each value comes from the first non-empty source: the Adjust attribution field, then the
        // referrer parameter, then the remote user property, then the literal default. With no
        // attribution, no referrer and no property, the result is campaign google, source google
        // and medium cpc.
        utm.put("campaign", adjustAttr != null && !TextUtils.isEmpty(adjustAttr.campaign)
                ? adjustAttr.campaign
                : getParamOrDefault(referrerParams, "utm_campaign", getRemoteUtmOrDefault(firebaseRequests, "utm_campaign", "google")));

        utm.put("source", adjustAttr != null && !TextUtils.isEmpty(adjustAttr.network)
                ? adjustAttr.network
                : getParamOrDefault(referrerParams, "utm_source", getRemoteUtmOrDefault(firebaseRequests, "utm_source", "google")));

        utm.put("medium", adjustAttr != null && !TextUtils.isEmpty(adjustAttr.trackerName)
                ? adjustAttr.trackerName
                : getParamOrDefault(referrerParams, "utm_medium", getRemoteUtmOrDefault(firebaseRequests, "utm_medium", "cpc")));
        return utm;
    }

    /**
     * Returns defValue when firebaseRequests is null or the property is empty.
     */
    private static String getRemoteUtmOrDefault(FirebaseRequests firebaseRequests, String property, String defValue) {
        String remoteUtm = firebaseRequests != null ? firebaseRequests.getUserProperty(property) : null;
        return !TextUtils.isEmpty(remoteUtm) ? remoteUtm : defValue;
    }

    public static boolean isReferrerParsed(Context context) {
        return Settings.getInstance(context).getBoolean("referrer.parsed", false);
    }

    private void processInstallReferrer() {
        try {
            ReferrerDetails response = this.referrerClient.getInstallReferrer();

            // The click time is logged as a user property in seconds, as the API returns it.
            long referrerClickTime = response.getReferrerClickTimestampSeconds();

            logReferrerParam("referrer_click_time", Long.toString(referrerClickTime));

            String referrer = response.getInstallReferrer();
            if (!TextUtils.isEmpty(referrer)) {
                try {
                    // Uri.parse yields query parameters only after a ?, so a bare
                    // utm_source=x&utm_medium=y is turned into ?utm_source=x&utm_medium=y.
                    String unescapedReferrer = referrer == null || referrer.contains("?") ? referrer : "?" + referrer;
                    Uri referrerUri = Uri.parse(unescapedReferrer != null ? unescapedReferrer : "");
                    logReferrerParam("utm_campaign", referrerUri.getQueryParameter("utm_campaign"));
                    logReferrerParam("utm_source", referrerUri.getQueryParameter("utm_source"));
                    logReferrerParam("utm_medium", referrerUri.getQueryParameter("utm_medium"));
                    logReferrerParam("utm_content", referrerUri.getQueryParameter("utm_content"));
                } catch (Exception e) {
                    Timber.e("onConnectionEstablished: error parsing utm params, %s", e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(new Exception("error parsing utm params", e));
                } finally {
                    saveReferrer(referrer);
                }
            }
            // Reached only when reading the details did not throw. An outer failure leaves the
            // flag unset, so the next run asks again.
            markReferrerParsed();

        } catch (Exception e) {
            Timber.e("onConnectionEstablished: error accessing install referrer data, %s", e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new Exception("error accessing install referrer data", e));
        } finally {
            // The connection is ended on every path, including failures.
            try {
                referrerClient.endConnection();
            } catch (Exception e) {
                Timber.e("onConnectionEstablished: error disconnecting from install referrer, %s", e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(new Exception("error disconnecting from install referrer", e));
            }
        }
    }

    private void saveReferrer(String referrer) {
        Settings.getInstance(appContext).putString("referrer", referrer);
    }

    private void markReferrerParsed() {
        Settings.getInstance(appContext).putBoolean("referrer.parsed", true);
    }

    private void logReferrerParam(String property, String value) {
        // Empty or null values are skipped rather than written as properties.
        if (!TextUtils.isEmpty(property) && !TextUtils.isEmpty(value)) {
            FirebaseRequests.getInstance(appContext).setUserProperty(property, value);
        }
    }

    // Runnable method
    @Override
    public void run() {
        try {
            // Once the flag is set, no connection is opened again.
            if (isReferrerParsed(appContext)) {
                Log.d(TAG, "run: install referrer already parsed");
                return;
            }

            referrerClient = InstallReferrerClient.newBuilder(appContext).build();
            // startConnection returns at once; the result arrives later in
            // onInstallReferrerSetupFinished.
            referrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    Log.d(TAG, "onInstallReferrerSetupFinished: responseCode = [" + responseCode + "]");
                    // With FEATURE_NOT_SUPPORTED no referrer will ever arrive, so it is marked
                    // parsed. Other codes leave the flag unset, and the next run retries.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            processInstallReferrer();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            markReferrerParsed();
                            break;
                    }

                    // The response code is logged as an event for every outcome, including codes
                    // the switch does not handle.
                    FirebaseRequests.getInstance(appContext).logEventWithAttributes("referrer_connection",
                            Collections.singletonMap("response_code", Integer.toString(responseCode)));
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    Log.d(TAG, "onInstallReferrerServiceDisconnected: ");
                }
            });
        } catch (Exception e) {
            // Failures building or connecting the client are reported and swallowed, and the flag
            // stays unset.
            Timber.e("run: error connecting to install referrer, %s", e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new Exception("error connecting to install referrer", e));
        }
    }
}
