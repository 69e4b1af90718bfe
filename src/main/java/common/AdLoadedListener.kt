package common

import com.belmerix.utilities.reporting.FirebaseRequests
import com.mopub.nativeads.MoPubNativeAdLoadedListener
import com.mopub.nativeads.MoPubRecyclerAdapter

/**
 * Reports the native ads that a list's ad adapter places and removes, with the list's screen.
 */
class AdLoadedListener(
    private val adapter: MoPubRecyclerAdapter,
    private val screen: String,
    private val firebaseRequests: FirebaseRequests?
) : MoPubNativeAdLoadedListener {

    override fun onAdLoaded(position: Int) {
        firebaseRequests?.logEventWithAttributes(
            "ad_native_loaded",
            mapOf("screen" to screen, "position" to adapter.getOriginalPosition(position).toString())
        )
    }

    override fun onAdRemoved(position: Int) {
        Logger.debug("onAdRemoved: %s, position %d", screen, position)
    }
}
