package com.belmerix.utilities.ads.respository

import com.belmerix.utilities.ads.respository.entities.InterstitialEntity
import java.time.OffsetDateTime

/** Each screen's interstitial events since its last interstitial, and when that was shown. */
class InterstitialRepository(private val dao: InterstitialDao) {

    /** A screen with no row yet has had no event and no interstitial. */
    suspend fun getEntity(screenName: String): InterstitialEntity =
        dao.find(screenName) ?: InterstitialEntity(screenName, 0, null)

    suspend fun updateEventCount(screenName: String, count: Int, lastViewedTime: OffsetDateTime?) =
        dao.save(InterstitialEntity(screenName, count, lastViewedTime))
}
