/*
 * Moves remote config flags into local shared preferences. getDefaultValues supplies defaults
 * taken from resources, and onSuccess copies the fetched values into the server-values preferences
 * together with the fetch time. The static getters read those preferences and fall back to the
 * same resource defaults, so they return sensible values before any fetch succeeds. Most flags
 * appear in three places (the default map, onSuccess and a getter), and a new flag needs all three
 * kept in step.
 */
package com.belmerix.launcher3.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.android.launcher3.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

@Keep
public class LauncherServerValues extends ServerValuesExtension {
    private static final String ACTIVITY_OPEN_AD_ENABLED = "activity_open_ad_enabled";
    private static final String SEARCH_PERSONALIZED_ADS_ALLOWED = "search_personalized_ads_allowed";
    private static final String STAND_ALONE_ALLOWED = "stand_alone_allowed";
    private static final String SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED = "search_personalized_ads_dialog_enabled";
    private static final String SEARCH_TABOOLA_ENABLED = "search_taboola_enabled";
    private static final String NOTIFICATION_PERMISSION_PROMPT_INTERVAL = "notification_perm_prompt";
    private static final String LAST_UPDATED = "last_updated";

    private static final String BASE_WELCOME_ACTIVITY = "base_welcome_activity";
    private static final String SET_AS_DEFAULT_TO_SETTINGS = "set_as_default_to_settings";
    private static final String SHOW_SETTINGS_IN_DRAWER = "show_settings_in_drawer";
    private static final String TEST_NATIVE_ADS_ENABLED = "test_native_ads_enabled";
    private static final String TEST_WELCOME_INTRO_ENABLED = "test_welcome_intro_enabled";
    private static final String WELCOME_INTRO_ENABLED = "welcome_intro_enabled";

    private static final String CUSTOM_CONTENT_FULL_SIZE_NATIVES = "custom_content_full_size_natives";

    /**
     * Holds the application context, so keeping this object alive does not keep a short-lived
     * activity reachable.
     */
    private final Context mContext;

    public LauncherServerValues(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns 0 until the first successful fetch writes LAST_UPDATED.
     */
    public static long getLastUpdated(Context context) {
        return getServerValuesPrefs(context).getLong(LAST_UPDATED, 0L);
    }
    /**
     * The int resource default is widened to long; onSuccess stores the value with putLong, which
     * keeps getLong here from failing on a stored type.
     */
    public static long getNotificationPermPromptIntervalHours(Context context) {
        Resources r = context.getResources();
        int notificationPermPromptIntervalHours =
                r.getInteger(R.integer.config_notification_perm_prompt_interval);
        return getServerValuesPrefs(context).getLong(
                NOTIFICATION_PERMISSION_PROMPT_INTERVAL,
                notificationPermPromptIntervalHours);
    }

    /**
     * Reads the resource default on each call; once onSuccess has stored a value, that stored
     * value wins.
     */
    public static boolean isActivityOpenAdEnabled(Context context) {
        Resources r = context.getResources();
        boolean defActivityOpenAdEnabled =
                r.getBoolean(R.bool.config_activity_open_ad_enabled);
        return getServerValuesPrefs(context).getBoolean(
                ACTIVITY_OPEN_AD_ENABLED, defActivityOpenAdEnabled);
    }
    public static boolean isCustomContentFullSizeNativesEnabled(Context context) {
        Resources r = context.getResources();
        boolean defCustomContentFullSizeNativesEnabled  =
                r.getBoolean(R.bool.config_custom_content_full_size_natives);
        return getServerValuesPrefs(context).getBoolean(
                CUSTOM_CONTENT_FULL_SIZE_NATIVES, defCustomContentFullSizeNativesEnabled);
    }
    public static boolean isSearchPersonalizedAdsAllowed(Context context) {
        Resources r = context.getResources();
        boolean defSearchPersonalizedAdsAllowed =
                r.getBoolean(R.bool.config_search_personalized_ads_allowed);
        return getServerValuesPrefs(context).getBoolean(
                SEARCH_PERSONALIZED_ADS_ALLOWED, defSearchPersonalizedAdsAllowed);
    }

    public static boolean isSearchPersonalizedAdsPromptAllowed(Context context) {
        Resources r = context.getResources();
        boolean defSearchPersonalizedAdsPromptAllowed =
                r.getBoolean(R.bool.config_search_personalized_ads_prompt_allowed);
        return getServerValuesPrefs(context).getBoolean(
                SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED, defSearchPersonalizedAdsPromptAllowed);
    }

    public static boolean isSearchTaboolaEnabled(Context context) {
        Resources r = context.getResources();
        boolean defSearchTaboolaEnabled =
                r.getBoolean(R.bool.config_search_taboola_enabled);
        return getServerValuesPrefs(context).getBoolean(
                SEARCH_TABOOLA_ENABLED, defSearchTaboolaEnabled);
    }

    public static boolean isStandAloneAllowed(Context context) {
        Resources r = context.getResources();
        boolean defAppsOnlyExperience =
                r.getBoolean(R.bool.config_stand_alone_allowed);
        return getServerValuesPrefs(context).getBoolean(
                STAND_ALONE_ALLOWED, defAppsOnlyExperience);
    }

    @NonNull
    @Override
    public Map<String, Object> getDefaultValues() {
        // Built fresh on each call from resources, using the same resource ids as the static
        // getters' fallbacks.
        Map<String, Object> map = new HashMap<>();
        map.put(ACTIVITY_OPEN_AD_ENABLED,
                mContext.getResources().getBoolean(R.bool.config_activity_open_ad_enabled));

        map.put(CUSTOM_CONTENT_FULL_SIZE_NATIVES,
                mContext.getResources().getBoolean(R.bool.config_custom_content_full_size_natives));
        map.put(SEARCH_PERSONALIZED_ADS_ALLOWED,
                mContext.getResources().getBoolean(R.bool.config_search_personalized_ads_allowed));
        map.put(SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED,
                mContext.getResources().getBoolean(R.bool.config_search_personalized_ads_prompt_allowed));
        map.put(STAND_ALONE_ALLOWED,
                mContext.getResources().getBoolean(R.bool.config_stand_alone_allowed));
        map.put(SEARCH_TABOOLA_ENABLED,
                mContext.getResources().getBoolean(R.bool.config_search_taboola_enabled));
        // Stored as an Integer here, while onSuccess reads it back through config.getLong.
        map.put(NOTIFICATION_PERMISSION_PROMPT_INTERVAL,
                mContext.getResources().getInteger(R.integer.config_notification_perm_prompt_interval));
        return map;
    }

    @Override
    public void onSuccess(@NonNull FirebaseRemoteConfig config) {
        // Every value below goes into a single editor, so they are applied together.
        SharedPreferences.Editor editor = getServerValuesPrefs(mContext).edit();
        // When no remote value was fetched, Firebase falls back to any registered default, or
        // false if none is registered.
        editor.putBoolean(ACTIVITY_OPEN_AD_ENABLED, config.getBoolean(ACTIVITY_OPEN_AD_ENABLED));

        editor.putBoolean(CUSTOM_CONTENT_FULL_SIZE_NATIVES, config.getBoolean(CUSTOM_CONTENT_FULL_SIZE_NATIVES));
        editor.putBoolean(SEARCH_PERSONALIZED_ADS_ALLOWED, config.getBoolean(SEARCH_PERSONALIZED_ADS_ALLOWED));
        editor.putBoolean(SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED, config.getBoolean(SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED));
        editor.putBoolean(STAND_ALONE_ALLOWED, config.getBoolean(STAND_ALONE_ALLOWED));
        editor.putBoolean(SEARCH_TABOOLA_ENABLED, config.getBoolean(SEARCH_TABOOLA_ENABLED));
        editor.putLong(NOTIFICATION_PERMISSION_PROMPT_INTERVAL,
                config.getLong(NOTIFICATION_PERMISSION_PROMPT_INTERVAL));

        // These keys are never written here; removing them on each successful fetch drops any
        // values still left in the preferences file.
        editor.remove(BASE_WELCOME_ACTIVITY)
                .remove(SET_AS_DEFAULT_TO_SETTINGS)
                .remove(SHOW_SETTINGS_IN_DRAWER)
                .remove(TEST_NATIVE_ADS_ENABLED)
                .remove(TEST_WELCOME_INTRO_ENABLED)
                .remove(WELCOME_INTRO_ENABLED);

        // Records the fetch time from the config info. apply() then writes the whole batch
        // asynchronously.
        editor.putLong(LAST_UPDATED, config.getInfo().getFetchTimeMillis()).apply();
    }
}
