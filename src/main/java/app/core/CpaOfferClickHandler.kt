/*
 * Handles a tap on a CPA offer. It logs a click event with the offer's details, opens the offer,
 * stores the offer's target type and queues an abandonment worker for its app id. A "web" offer
 * first goes to a browser VIEW intent, using a Chrome package when one is found and a chooser
 * otherwise. AtaOfferActivity opens when that path returns false or the target is anything else.
 * Exceptions anywhere in the flow are logged and reported, not thrown.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belmerix.apps.ata.ui.AtaOfferActivity
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.receivers.CpaOfferAbandonedWorker
import com.belmerix.spoco.lib.R
import timber.log.Timber

class CpaOfferClickHandler(private val context: Context) {

    /**
     * One map is reused across clicks, and each click overwrites the same five keys, so it keeps
     * the last click's values between calls.
     */
    private val analyticsParams: HashMap<String, String> = HashMap()

    /**
     * Returns true once either startActivity call returns, and false only when an exception
     * escapes, which makes handleClick fall back to AtaOfferActivity.
     */
    private fun launchCustomTab(offer: CpaOffer): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(offer.link))

            // get default chrome package
            var chromePackage: String? = null
            try {
                chromePackage = ChromePackageResolver.resolvePackageName(context)
                // If the resolver finds nothing, the fallback takes the first activity that can
                // handle the link whose package name contains "chrome".
                if (chromePackage == null) {
                    // get chrome package manually
                    val resolveInfo = context.packageManager.queryIntentActivities(intent, 0)
                    chromePackage = resolveInfo.mapNotNull { it.activityInfo?.packageName }.firstOrNull { it.contains("chrome") }
                }
            } catch (e: Exception) {
                Timber.w("launchCustomTab: failed to resolve chrome package. ${e.message}")
            }

            // have chrome package launch there, otherwise launch the robust way
            if (chromePackage != null && chromePackage.isNotEmpty()) {
                // NEW_TASK lets the start succeed from a non-Activity context, and CLEAR_TASK
                // clears any task the new activity lands in.
                intent.setPackage(chromePackage)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)

                context.logEvent("cpa_success")
            } else {
                val chooserIntent = Intent.createChooser(intent, context.getString(R.string.i))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(chooserIntent)

                // Here "cpa_failure" records that no Chrome package was used, even though the
                // chooser was started.
                context.logEvent("cpa_failure")
            }

            return true
        } catch (e: Exception) {
            Timber.e("launchCustomTab: error open chrome custom tab. ${e.message}")
            return false
        }
    }

    fun handleClick(cpa: CpaOffer, position: Int, clickSource: String) {

        try {
            // log
            analyticsParams["id"] = cpa.id.toString()
            analyticsParams["url"] = cpa.link
            analyticsParams["package_name"] = cpa.appId
            analyticsParams["position"] = position.toString()
            analyticsParams["key"] = clickSource

            context.logEvent("cpa_clicked", analyticsParams)

            // launch
            var launched = false
            // Only the exact target "web" tries the browser, so any other value, including null,
            // goes straight to the activity below.
            if ("web" == cpa.target) {
                launched = launchCustomTab(cpa)
            }
            // This is reached for non-web targets and when launchCustomTab caught an exception.
            if (!launched) {
                val intent = AtaOfferActivity.createIntent(context, cpa.id)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)

                context.logEvent("cpa_success", analyticsParams)
            }

            // store the target type
            CpasPreferences.setPackageTarget(context, cpa.appId, cpa.target)

            // add worker to queue
            CpaOfferAbandonedWorker.enqueue(context, cpa.appId)
        } catch (e: Exception) {
            // If a startActivity call throws, the target-type store and the worker enqueue after
            // it are skipped as well.
            Timber.e("handleClick: error launching activity. ${e.message}")
            context.logException(null, RuntimeException("cpa click error", e))
        }

    }
}
