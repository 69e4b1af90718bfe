package app.core

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceManager

import com.spigot.mediation.ads.BKInterstitialAd
import com.spigot.mediation.listeners.BKInterstitialAdListener
import com.belmerix.news.lib.config.NewsServerValues

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * A utility class to load and show interstitial ads from Bidding Kit
 */
object BKInterstitialUtil {

    /**
     * One shared ad for the whole process; created by load(), cleared only by destroy().
     */
    private var interstitialAd: BKInterstitialAd? = null

    /**
     * Returns true if the time difference with last trigger time is at least the time period
     * defined in [NewsServerValues.getInterstitialBiddingKitEventPeriod]
     *
     * @param context   The current context
     */
    fun shouldShowInterstitial(context: Context): Boolean {
        val periodMs = getInterstitialPeriodMillis(context)
        // A server period of zero seconds turns interstitials off.
        if (periodMs == 0L) return false

        val lastTriggerTime = getLastTriggerTime(context)
        // The first call only records a start time, so an ad becomes eligible a full period later.
        if (lastTriggerTime == 0L) {
            setLastTriggerTime(context, System.currentTimeMillis())
            return false
        }

        // Example: period 60 s, last trigger at 100000 ms; true from 160000 ms onward.
        return (System.currentTimeMillis() - getLastTriggerTime(context)) >= periodMs
    }

    /**
     * Loads an interstitial ad from Bidding Kit for a specified Ad Unit ID.
     *
     * @param activity   The current activity
     * @param adUnitId   Ad Unit ID from BK
     * @param screenName Current screen name that ad is loaded
     */
    fun load(activity: Activity, adUnitId: String, screenName: String) {
        val periodMs = getInterstitialPeriodMillis(activity)
        if (periodMs == 0L) return

        val lastTriggerTime = getLastTriggerTime(activity)
        if (lastTriggerTime == 0L) {
            setLastTriggerTime(activity, System.currentTimeMillis())
            return
        }

        // A loaded ad still waiting to be shown is not reloaded.
        if (interstitialAd != null && interstitialAd!!.isReady) {
            Timber.tag("BKInterstitialUtil")
                .d("loadInterstitial: an interstitial ad is already loaded")
            return
        }

        val attr = mutableMapOf(
            "aff" to "Bidding Kit",
            "ad_type" to "interstitial",
            "ad_unit" to adUnitId,
            "screen" to screenName
        )

        // The ad and its listener are built once; later calls with another activity or ad unit
        // reuse the first ad until destroy().
        if (interstitialAd == null) {
            interstitialAd = BKInterstitialAd(activity, adUnitId)

            val userId = activity.firebaseRequests.getUserProperty("user_id")
            interstitialAd!!.adListener = BiddingKitAdListener(activity, userId ?: "", attr)
        }
        interstitialAd!!.load()
        activity.logEvent("ad_bk_interstitial_requested", attr)
    }

    /**
     * Shows the loaded interstitial ad
     *
     * @return  true if an interstitial ad is shown, otherwise returns false
     */
    fun show(): Boolean {
        // Returns false without showing when nothing is loaded yet.
        if (interstitialAd == null || !interstitialAd!!.isReady) return false
        interstitialAd!!.show()
        return true
    }

    /**
     * Destroys the Bidding Kit interstitial ad
     */
    fun destroy() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    private class BiddingKitAdListener(
        private val context: Context,
        private val userId: String,
        private val baseAttrs: Map<String, String>
    ) :
        BKInterstitialAdListener

    private fun getInterstitialPeriodMillis(context: Context): Long {
        return TimeUnit.SECONDS.toMillis(
            NewsServerValues.getInterstitialBiddingKitEventPeriod(context).toLong()
        )
    }

    private fun getLastTriggerTime(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(
            "key_last_interstitial_trigger_event", 0L
        )
    }

    private fun setLastTriggerTime(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putLong("key_last_interstitial_trigger_event", value)
            .apply()
    }
}
