/*
 * Clears cached CPA offers from the DAO, then the icon cache, and reports success as a Boolean.
 */
package app.core

import android.content.Context
import com.belmerix.apps.cpa.model.CpaOffer
import timber.log.Timber

class ClearCpaOffersTask(
    private val appContext: Context,
    private val cpaOfferDao: CacheDao<CpaOffer>,
    private val cpaOffersIconCache: CpaSyncHelper
) {
    suspend fun run(): Boolean {
        return try {
            Timber.d("run: ")
            cpaOfferDao.clearAll()
            cpaOffersIconCache.clearCache()
            Timber.d("run: successfully cleared app cpa offers")
            true
        } catch (t: Throwable) {
            Timber.e("run: error clearing app cpa offers, ${t.message}")
            false
        }
    }
}
