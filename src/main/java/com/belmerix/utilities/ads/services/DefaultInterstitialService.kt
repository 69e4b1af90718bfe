/*
 * Decides whether to show an interstitial ad for a named screen and runs the caller's deferred
 * code either after the ad or at once. Loading adds this service as an observer of the activity's
 * lifecycle and starts an ad load for the screen; showing stores the pending code, then checks the
 * repository's event count and last-view time on an IO coroutine before showing the ad and
 * resetting the count. The stored code runs on the activity's next ON_RESUME, or directly when no
 * ad is shown, and is cleared after each run.
 */
package com.belmerix.utilities.ads.services

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.belmerix.utilities.ads.models.ScreenConfig
import com.belmerix.utilities.ads.respository.InterstitialRepository
import com.belmerix.ads.ui.InterstitialActivity
import com.belmerix.utilities.ads.view.InterstitialCallback
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import common.Logger

@Keep
class DefaultInterstitialService(
    private val activity: AppCompatActivity,
    private val repo: InterstitialRepository,
    private val config: InterstitialScreenConfig
) : InterstitialService, LifecycleObserver {

    private fun hasBeenEnoughTime(
        lastViewedTime: OffsetDateTime?,
        timeThresholdInSeconds: Int
    ): Boolean {
        // A null time means no recorded view, so the time gate passes.
        if (lastViewedTime == null) {
            return true
        }

        val time = OffsetDateTime.now()
        // The test is strictly greater and counts whole seconds: with a threshold of 60, a view 60
        // seconds ago still blocks, while 61 seconds passes.
        return ChronoUnit.SECONDS.between(lastViewedTime, time) > timeThresholdInSeconds
    }

    /**
     * Code to be run after the interstitial ad, or instead of it when none is shown.
     */
    private var codeToBeBlockedByInterstitial: (() -> Unit)? = null

    /**
     * Load interstitial before showing.
     *
     * @param adUnitId ad unit id
     */
    override fun loadInterstitial(adUnitId: String, screenName: String) {
        // No callback is passed, so failures and closes are not reported.
        loadInterstitial(adUnitId, screenName, null)
    }

    /**
     * Load interstitial before showing.
     * This method also returns a Flow that emits an event when the interstitial fails or is closed.
     *
     * @param adUnitId ad unit id
     */
    override suspend fun loadInterstitialAsFlow(adUnitId: String, screenName: String): Flow<InterstitialEvent> =
        callbackFlow {
            // Only failure and close are forwarded to the flow; trySend does not suspend, and its
            // result is ignored.
            val callback = object : InterstitialCallback() {

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    trySend(InterstitialEvent.Failed)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    trySend(InterstitialEvent.Closed)
                }
            }
            // The load runs on the main thread because it registers a lifecycle observer and uses
            // the activity.
            withContext(Dispatchers.Main) {
                loadInterstitial(adUnitId, screenName, callback)
            }
            // Keeps the flow open until the collector cancels; emitting Closed or Failed does not
            // complete it.
            awaitClose()
        }

    private fun loadInterstitial(
        adUnitId: String,
        screenName: String,
        callback: InterstitialCallback?
    ) {
        // Observe the activity's lifecycle so the blocked code runs when it resumes
        activity.lifecycle.addObserver(this)

        // Skips an empty ad unit id, and skips screens whose ad is already loaded or still
        // loading, so repeated calls don't start duplicate loads.
        if (adUnitId.isNotEmpty()
            && !InterstitialActivity.isLoaded(screenName)
            && !InterstitialActivity.isLoading(screenName)
        ) {
            InterstitialActivity.loadAd(activity, adUnitId, screenName, callback)
        }
    }

    /**
     * Run the codeToBeBlocked
     */
    internal fun runBlockedCode() {
        codeToBeBlockedByInterstitial?.invoke()

        // Clearing it stops later resumes from running the same code again.
        codeToBeBlockedByInterstitial = null
    }

    /**
     * Fires on every resume; it does nothing when no code is pending.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        runBlockedCode()
    }

    /**
     * Reset the event counter for interstitial and set its last viewed time to now
     */
    override suspend fun resetEventCountFor(screenName: String) {
        // Run after an ad is shown, so the event threshold must be reached again and the time gate
        // restarts.
        repo.updateEventCount(screenName, 0, OffsetDateTime.now())
    }

    /**
     * Shows an interstitial when one is due.
     *
     * @param onComplete code to be run after interstitial
     */
    override fun showInterstitialAndRunBlockedCode(
        screenName: String,
        onComplete: () -> Unit
    ) {
        // register codeToBeBlocked
        codeToBeBlockedByInterstitial = onComplete

        // The assignment above replaces any earlier pending code, which then never runs.
        val screenConfig = config.getScreenConfig(screenName)

        // A disabled screen runs the code at once on the calling thread.
        if (screenConfig.enabled) {
            CoroutineScope(Dispatchers.IO).launch {
                val shouldShow = shouldShowInterstitial(screenName, screenConfig)

                if (shouldShow) {
                    try {
                        // On success the code is not run here; it waits for ON_RESUME.
                        InterstitialActivity.showAd(activity)

                        resetEventCountFor(screenName)
                    } catch (e: Exception) {
                        // Any exception from showing or resetting still runs the pending code, on
                        // the main thread.
                        Logger.log("showInterstitial: error. ${e.message}")
                        withContext(Dispatchers.Main) {
                            runBlockedCode()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        runBlockedCode()
                    }
                }
            }
        } else {
            runBlockedCode()
        }
    }

    private suspend fun shouldShowInterstitial(
        screenName: String,
        screenConfig: ScreenConfig
    ): Boolean {
        val entity = repo.getEntity(screenName)

        val hasElapsedEnoughTime =
            hasBeenEnoughTime(
                entity.last_viewed_time,
                screenConfig.minNumOfSecondsBetweenDisplaying
            )

        val hasEnoughEvents =
            entity.event_cnt >= screenConfig.eventThreshold

        val isInterstitialReady =
            InterstitialActivity.isLoaded(screenName)

        // All three must hold. For example, with 5 events, a threshold of 3, a last view 120
        // seconds ago, a minimum of 60 seconds and a loaded ad, the result is true; any single
        // failing check returns false.
        return hasEnoughEvents && hasElapsedEnoughTime && isInterstitialReady
    }
}
