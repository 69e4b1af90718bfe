/*
 * Plain stand-in for the old reader's interstitial helper (an ad service, not rebuilt): no
 * interstitial is ever loaded, so none is due and the screen's action runs at once.
 */
package shared

import android.app.Activity

object InterstitialHelper {

    /** Loads the screen's interstitial when one is due; none is, so nothing loads. */
    fun prepare(activity: Activity, adUnitId: String, screenName: String): Boolean = false

    /** Shows a loaded interstitial; with none loaded the caller runs its action itself. */
    fun tryShow(activity: Activity, screenName: String): Boolean = false
}
