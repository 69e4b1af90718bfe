/*
 * Supplies news feature flags and numbers from Firebase Remote Config. Defaults come from app
 * resources. On a successful fetch, onSuccess copies each remote value into the server-values
 * preferences, and the companion getters read those preferences back. Each getter falls back to
 * the same resource default, so before the first fetch callers get the bundled values.
 */
package com.belmerix.news.lib.config

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.news.lib.R

class NewsServerValues(private val context: Context): ServerValuesExtension() {
    /**
     * Built fresh on each read. The blacklist is stored as a JSON string because remote config
     * values are strings, and the prompt value is a Long to match getLong in onSuccess.
     */
    override val defaultValues: Map<String, Any>
        get() = mutableMapOf(
                    "article_comments_enabled" to context.resources.getBoolean(R.bool.b),
                    "article_comment_deletion_enabled" to context.resources.getBoolean(R.bool.a),
                    "interstitial_event_period_v2" to context.resources.getInteger(R.integer.a),
                    "interstitial_bidding_kit_event_period" to context.resources.getInteger(R.integer.b),
                    "news_search_enabled" to context.resources.getBoolean(R.bool.d),
                    "notification_perm_prompt" to context.resources.getInteger(R.integer.c).toLong(),
                    "source_blacklist" to Gson().toJson(defaultSourceBlacklist)
            )

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        // Remote numbers are read as doubles and truncated by toInt, so a remote value of 2.9 is
        // stored as 2.
        val editor = ServerValuesExtension.getServerValuesPrefs(context).edit()
                .putBoolean("article_comments_enabled", remoteConfig.getBoolean("article_comments_enabled"))
                .putBoolean("article_comment_deletion_enabled", remoteConfig.getBoolean("article_comment_deletion_enabled"))
                .putInt("interstitial_event_period_v2", remoteConfig.getDouble("interstitial_event_period_v2").toInt())
                .putInt("interstitial_bidding_kit_event_period", remoteConfig.getDouble("interstitial_bidding_kit_event_period").toInt())
                .putBoolean("news_search_enabled", remoteConfig.getBoolean("news_search_enabled"))
                .putLong("notification_perm_prompt", remoteConfig.getLong("notification_perm_prompt"))
                .putStringSet("source_blacklist",
                        try {
                            // Malformed JSON also throws, and the catch then stores the default
                            // set.
                            val sourceBlacklistJson = remoteConfig.getString("source_blacklist")
                            // A null parse result falls back to the default set
                            Gson().fromJson<HashSet<String>>(sourceBlacklistJson, object : TypeToken<HashSet<String>>() {}.type)!!
                        } catch (e: Exception) { defaultSourceBlacklist })
        // apply writes asynchronously; getters called right after still see the new values through
        // the in-memory preferences.
        editor.apply()
    }

    companion object {
        /**
         * Used both as the JSON default above and as the fallback when parsing or reading fails.
         */
        val defaultSourceBlacklist = hashSetOf("orlandosolution.com", "youtu.be", "youtube.com", "www.youtube.com")

        @JvmStatic
        fun getInterstitialBiddingKitEventPeriod(context: Context): Int =
                getServerValuesPrefs(context).getInt("interstitial_bidding_kit_event_period", context.resources.getInteger(R.integer.b))

        fun getNotificationPermPrompt(context: Context): Long =
                getServerValuesPrefs(context).getLong("notification_perm_prompt", context.resources.getInteger(R.integer.c).toLong())

        @JvmStatic
        fun getInterstitialEventPeriod(context: Context): Int =
            getServerValuesPrefs(context).getInt("interstitial_event_period_v2", context.resources.getInteger(R.integer.a))

        /**
         * A missing key yields the default set. Android requires callers not to modify a set
         * returned by getStringSet.
         */
        @JvmStatic
        fun getSourceBlacklist(context: Context): Set<String> = getServerValuesPrefs(context).getStringSet("source_blacklist", null) ?: defaultSourceBlacklist

        @JvmStatic
        fun isArticleCommentDeletionEnabled(context: Context): Boolean =
            getServerValuesPrefs(context).getBoolean("article_comment_deletion_enabled", context.resources.getBoolean(R.bool.a))

        @JvmStatic
        fun isArticleCommentsEnabled(context: Context): Boolean =
            getServerValuesPrefs(context).getBoolean("article_comments_enabled", context.resources.getBoolean(R.bool.b))

        @JvmStatic
        fun isNewsSearchEnabled(context: Context): Boolean =
            getServerValuesPrefs(context).getBoolean("news_search_enabled", context.resources.getBoolean(R.bool.d))
    }
}
