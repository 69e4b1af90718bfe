/*
 * Copies a fixed set of remote config parameters into a preferences store after a successful
 * fetch, and lets callers read them back through static getters without touching remote config.
 * Each companion constant is used both as the remote config parameter name and as the preference
 * key, so renaming one renames both. The getters fall back to the same defaults that defaultValues
 * supplies, except the location URL, which reads back as null until onSuccess has written it.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.R

@Keep
class SharedServerValues(private val context: Context) : ServerValuesExtension() {

    /**
     * Writes every value through one editor so they are stored together; apply updates memory at
     * once and writes to disk in the background. LAST_UPDATED stores the fetch time reported by
     * remote config, not the current clock.
     */
    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        getServerValuesPrefs(context)
                .edit()
                .putLong(LAST_UPDATED, remoteConfig.info.fetchTimeMillis)
                .putString(LOCATION_API_BASE_URL, remoteConfig.getString(LOCATION_API_BASE_URL))
                .putBoolean(NATIVE_ADS_ENABLED, remoteConfig.getBoolean(NATIVE_ADS_ENABLED))
                .putBoolean(SEARCH_AD_SPLIT_ENABLED, remoteConfig.getBoolean(SEARCH_AD_SPLIT_ENABLED))
                .putLong(UPDATE_MIN_VERSION, remoteConfig.getLong(UPDATE_MIN_VERSION))
                .putLong(DAYS_BEFORE_INACTIVE, remoteConfig.getLong(DAYS_BEFORE_INACTIVE))
                .putBoolean(WELCOME_INTRO_ENABLED, remoteConfig.getBoolean(WELCOME_INTRO_ENABLED))
                .apply()
    }

    /**
     * Builds a new map on each read. The numeric defaults are Int here, while the getters read the
     * stored values back as Long.
     */
    override val defaultValues: Map<String, Any>
        get() {
        val defaults = HashMap<String, Any>()
        defaults[LOCATION_API_BASE_URL] = Uri.EMPTY.toString()
        defaults[NATIVE_ADS_ENABLED] = context.resources.getBoolean(R.bool.native_ads_enabled_default)
        defaults[SEARCH_AD_SPLIT_ENABLED] = context.resources.getBoolean(R.bool.search_ad_split_enabled_default)
        defaults[UPDATE_MIN_VERSION] = 0
        defaults[DAYS_BEFORE_INACTIVE] = 2
        defaults[WELCOME_INTRO_ENABLED] = context.resources.getBoolean(R.bool.welcome_intro_enabled_default)
        return defaults
    }

    companion object {

        const val LAST_UPDATED = "last_updated"
        const val LOCATION_API_BASE_URL = "location_api_base_url"
        const val NATIVE_ADS_ENABLED = "native_ads_enabled"
        const val SEARCH_AD_SPLIT_ENABLED = "search_ad_split_enabled"
        const val UPDATE_MIN_VERSION = "update_min_version"
        const val DAYS_BEFORE_INACTIVE = "days_before_inactive"
        const val WELCOME_INTRO_ENABLED = "welcome_intro_enabled"

        /**
         * Returns null when no fetch has stored a value yet.
         */
        @JvmStatic
        fun getLocationApiBaseUrl(context: Context): String? {
            return getServerValuesPrefs(context).getString(LOCATION_API_BASE_URL, null)
        }

        @JvmStatic
        fun getLastUpdated(context: Context): Long {
            return getServerValuesPrefs(context).getLong(LAST_UPDATED, 0L)
        }

        @JvmStatic
        fun isNativeAdsEnabled(context: Context): Boolean {
            // The fallback resource is read on every call, so it stays in step with the value
            // defaultValues uses.
            return getServerValuesPrefs(context).getBoolean(NATIVE_ADS_ENABLED, context.resources.getBoolean(R.bool.native_ads_enabled_default))
        }

        @JvmStatic
        fun isSearchAdSplitEnabled(context: Context): Boolean {
            return getServerValuesPrefs(context).getBoolean(SEARCH_AD_SPLIT_ENABLED, context.resources.getBoolean(R.bool.search_ad_split_enabled_default))
        }

        @JvmStatic
        fun getUpdateMinVersion(context: Context): Long {
            return getServerValuesPrefs(context).getLong(UPDATE_MIN_VERSION, 0L)
        }

        /**
         * Falls back to 2, matching defaultValues, when nothing has been stored.
         */
        @JvmStatic
        fun getDaysBeforeInactive(context: Context): Long {
            return getServerValuesPrefs(context).getLong(DAYS_BEFORE_INACTIVE, 2L)
        }

        @JvmStatic
        fun isWelcomeIntroEnabled(context: Context): Boolean {
            return getServerValuesPrefs(context).getBoolean(WELCOME_INTRO_ENABLED, context.resources.getBoolean(R.bool.welcome_intro_enabled_default))
        }

    }
}
