/*
 * Logs analytics events for ad loads, paid revenue and clicks, taking the event names from the ads
 * config. Each event carries the ad unit, screen name and article id, and a null or empty event
 * name skips logging.
 */
package app.core

import android.content.Context
import com.applovin.mediation.MaxAd
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.spoco.articles.ui.MobileWebArticleActivity

class MobileWebAdListener(
    private val context: Context,
    private val adsConfig: MobileWebArticleActivity.AdsConfig,
    adUnitId: String,
    articleId: String
) : ReportingAdPlacerListener(
    context,
    adUnitId,
    adsConfig.screenName
) {
    private val reportingParams: Map<String, String> = mapOf(
        "ad_unit" to adUnitId,
        "screen" to adsConfig.screenName,
        "id" to articleId
    )

    override fun onAdLoaded(position: Int) {
        adsConfig.adLoadedEvent?.run {
            if (isNotEmpty()) {
                // Load events add the ad position, as a string, to the shared parameters.
                context.logEvent(
                    this,
                    reportingParams + mapOf(
                        "position" to position.toString()
                    )
                )
            }
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        adsConfig.adImpressionEvent?.run {
            if (isNotEmpty()) {
                // The ad's map is added last, so any of its keys that match a base parameter
                // override that value.
                context.logEvent(this, reportingParams + ad.toMap())
            }
        }
    }

    override fun onAdClicked(ad: MaxAd?) {
        adsConfig.adClickedEvent?.run {
            if (isNotEmpty()) {
                context.logEvent(this, reportingParams + ad.toMap())
            }
        }
    }
}
