/*
 * Turns deferred app link data from the Facebook SDK into analytics and a saved deep link.
 * fetchDeferredLink asks AppLinkData for the data asynchronously. The callback takes the data URI
 * of the intent, if there is one, and runs parseCampaignParams. That step copies the target URI's
 * query parameters into Firebase user properties and logs a first-open event. The callback then
 * stores the target URI in Settings under "deep_link". When there is no link data but the intent
 * URI has the exampleapp scheme and a host ending in ".home", parseCampaignParams logs an app-open
 * event instead.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.launcher3.Launcher;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class DeferredLinkHandler {
    /**
     * Returns at once; the lambda runs later, when the SDK delivers the data, and the code below
     * handles that data being null.
     */
    public static void fetchDeferredLink(Launcher launcher, Intent intent) {
        AppLinkData.fetchDeferredAppLinkData(launcher, appLinkData ->
                onDeferredLinkFetched(intent, launcher, appLinkData));
    }

    private static void onDeferredLinkFetched(Intent intent, Launcher launcher, AppLinkData appLinkData) {
        new StringBuilder().append("onDeferredAppLinkDataFetched: app link data = [").append(appLinkData).append("]");

        // The intent is optional; with no intent, only link data can lead to an event.
        Uri data = null;
        if (intent != null) {
            data = intent.getData();
        }

        // Campaign parsing runs first; errors while reading the query parameters are caught inside
        // it, so the deep link below is still stored.
        parseCampaignParams(launcher, appLinkData, data);

        if (appLinkData != null) {
            Uri target = appLinkData.getTargetUri();
            if (target != null) {
                // Stores the whole target URI as a string; link data without a target leaves the
                // setting untouched.
                Settings.getInstance(launcher).putString("deep_link", target.toString());
            }
        }
    }

    private static void parseCampaignParams(Launcher launcher, AppLinkData appLinkData, Uri data) {
        new StringBuilder().append("parseCampaignParams: data = [").append(data).append("], app link data = [")
                .append(appLinkData).append("]");

        FirebaseRequests firebaseRequests = FirebaseRequests.getInstance(launcher);
        Uri target;
        // Holds the utm_ parameters under short names. Both branches copy it, but only the
        // link-data branch fills it.
        Map<String, String> fbAnalyticsEvent = new HashMap<>();
        if (appLinkData != null) {
            target = appLinkData.getTargetUri();
            new StringBuilder().append("parseCampaignParams: target = [").append(target).append("]");

            if (target != null) {
                try {
                    // Each parameter with a non-empty name and value becomes a Firebase user
                    // property, and five utm_ keys are also mapped into the event. Example:
                    // ?utm_source=fb&utm_campaign=spring sets two user properties and yields
                    // source=fb, campaign=spring.
                    for (String param : target.getQueryParameterNames()) {
                        // Blank names are skipped, and so are values that are empty or missing;
                        // "?ref=" gives an empty value and sets nothing.
                        if (TextUtils.isEmpty(param)) {
                            continue;
                        }
                        String value = target.getQueryParameter(param);
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        firebaseRequests.setUserProperty(param, value);

                        if ("utm_campaign".equals(param)) {
                            fbAnalyticsEvent.put("campaign", value);
                        }
                        else if ("utm_source".equals(param)) {
                            fbAnalyticsEvent.put("source", value);
                        }
                        else if ("utm_medium".equals(param)) {
                            fbAnalyticsEvent.put("medium", value);
                        }
                        else if ("utm_content".equals(param)) {
                            fbAnalyticsEvent.put("content", value);
                        }
                        else if ("utm_term".equals(param)) {
                            fbAnalyticsEvent.put("term", value);
                        }
                    }
                } catch (Exception e) {
                    // A target that can't be read (Android's getQueryParameterNames throws on
                    // non-hierarchical URIs) is logged and sent to Crashlytics. Parameters read
                    // before the failure are kept.
                    Timber.e("parseCampaignParams: error parsing deferred link target, %s", e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(
                            new IllegalArgumentException("error parsing deferred link target: " + target, e));
                }
            }
            // A copy, so the Facebook attribution fields go into their own map. This event is
            // logged even when the target was null or could not be parsed.
            Map<String, String> facebookEvent = new HashMap<>(fbAnalyticsEvent);
            facebookEvent.put("aff", "facebook");
            String promoCode = appLinkData.getPromotionCode();
            // promo_code is added only when the link carries a non-empty promotion code.
            if (promoCode != null && !TextUtils.isEmpty(promoCode)) {
                facebookEvent.put("promo_code", promoCode);
            }
            firebaseRequests.logEventWithAttributes("dynamic_link_first_open", facebookEvent);

        }
        else if (data != null && "exampleapp".equals(data.getScheme()) && data.getHost() != null && data.getHost().endsWith(".home")) {
            Map<String, String> fb = new HashMap<>(fbAnalyticsEvent);
            fb.put("aff", "facebook");
            firebaseRequests.logEventWithAttributes("dynamic_link_app_open", fb);
        }
    }
}
