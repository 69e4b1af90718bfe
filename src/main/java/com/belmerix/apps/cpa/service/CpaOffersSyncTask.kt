/*
 * Syncs CPA offers from a remote API into a local cache and caches an icon for each offer. run()
 * fetches a page of offers and drops entries whose app is already installed or was recorded as
 * installed before. It passes the remaining ids to the DAO and the icon helper, then downloads
 * missing icons through Glide and stores only the offers whose icon ended up cached. Any thrown
 * failure ends the run with false.
 */
package com.belmerix.apps.cpa.service

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.spoco.lib.R
import app.core.ApiClients
import app.core.CacheDao
import app.core.CpaSyncHelper
import app.core.CpasPreferences
import app.core.isPackageInstalled
import app.core.logEvent
import app.core.logException
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException

class CpaOffersSyncTask(
	private val appContext: Context,
	private val cpaOfferDao: CacheDao<CpaOffer>,
	private val cpaOffersIconsCache: CpaSyncHelper
) {
	companion object {
		private var syncFactor = 5
	}

	suspend fun run(): Boolean {
		return try {

			Timber.d("run: ")

			// The configured offer count is multiplied by syncFactor, and the fetch asks for three
			// times that; for example, a resource value of 4 gives 4 * 5 = 20 and a fetch of 60.
			val pageSize = appContext.resources.getInteger(R.integer.cpa_offers_count) * syncFactor

			val offersResponse = fetchOffersResponse(pageSize * 3)
			if (offersResponse != null && offersResponse.cpaOffers.isNotEmpty()) {

				val offers = ArrayList<CpaOffer>(offersResponse.cpaOffers)

				val cpasInstalled = CpasPreferences.getCpasInstalled(appContext)
				val packageManager = appContext.packageManager
				// Walks the indices from last to first, so removeAt(i) never shifts an entry that
				// has not been visited yet.
				for (i in (offers.indices).reversed()) {
					val offer = offers[i]
					val appId = offer.appId

					when {
						TextUtils.isEmpty(appId) -> {
							Timber.d("run: invalid app id ($appId), skip")
							offers.removeAt(i)
						}
						packageManager.isPackageInstalled(appId) -> {
							Timber.d("run: offer already installed ($appId), skip")
							offers.removeAt(i)
						}
						// A null set from preferences means this rule excludes nothing.
						cpasInstalled?.contains(appId) == true -> {
							Timber.d("run: cpa has been previously installed ($appId), skip")
							offers.removeAt(i)
						}
					}
				}

				// Failures here are logged but do not stop the icon caching and storing below.
				try {
					val ids = offers.map { it.appId }
					cpaOfferDao.insertAll(ids)
					cpaOffersIconsCache.purge(ids)
				} catch (t: Throwable) {
					Timber.e("cacheOffers: error purging offers, ${t.message}")
					appContext.logException(
						"cpa_sync_error", IllegalStateException(t.message.toString(), t)
					)
				}

				val offersWithCachedIcons = cacheOfferIcons(offers)

				var idsSize = 0
				// Sync is marked only when at least one offer with a cached icon was stored; a run
				// that filters out every offer still returns true without marking.
				if (offersWithCachedIcons.isNotEmpty()) {
					val ids = cpaOfferDao.insertAndReturnIds(offersWithCachedIcons)
					idsSize = ids.size
					CpasPreferences.markSynced(appContext)
				}
				Timber.d("run: successfully synced $idsSize app cpa offers")

				appContext.logEvent("cpa_sync_complete", mapOf(
					"count" to idsSize.toString(),
					"id" to offers.joinToString { it.id.toString() })
				)

				true
			} else {
				Timber.d("run: empty cpa offers response")
				appContext.logException(
					"cpa_sync_error", IllegalArgumentException("empty response")
				)
				false
			}

		} catch (t: Throwable) {
			Timber.e("run: error syncing cpa offers, ${t.message}")
			// Cancellations and non-Exception throwables such as Errors are not reported, but they
			// still yield false.
			if (t is Exception && t !is CancellationException) {
				appContext.logException("cpa_sync_error", t)
			}
			return false
		}
	}

	private suspend fun fetchOffersResponse(pageSize: Int): CpaOffersResponse? {
		Timber.d("fetchOffersResponse: ")

		val apiResponse = ApiClients.cpaOffersApi(appContext).fetchOffers(pageSize)
		val response = apiResponse.body()
		// A body without a resultId is treated like a missing body, so run() reports it as an
		// empty response.
		if (response != null && !response.resultId.isNullOrEmpty()) {
			return response
		}
		return null
	}

	private fun cacheOfferIcons(offers: List<CpaOffer>): List<CpaOffer> {
		Timber.d("cacheOfferIcons: caching ${offers.size} offers")
		val offersWithCachedIcons = ArrayList<CpaOffer>()
		// Each offer has its own try block, so a failed download or insert drops only that offer.
		for (offer in offers) {
			try {
				Timber.d("cacheOfferIcons: caching icon, ${offer.appId}")
				if (cpaOffersIconsCache.hasIcon(offer.appId)) {
					Timber.d("cacheOfferIcons: icon exists in cache")
					offersWithCachedIcons.add(offer)
				} else {
					val iconFile = fetchOfferIcon(offer.icon)
					if (cpaOffersIconsCache.insertIcon(offer.appId, iconFile.readBytes())) {
						Timber.d("cacheOfferIcons: icon inserted into cache")
						offersWithCachedIcons.add(offer)
					}
				}
			} catch (t: Throwable) {
				Timber.e("cacheOfferIcons: error caching icon, ${t.message}")
			}
		}
		return offersWithCachedIcons
	}

	private fun fetchOfferIcon(iconUrl: String): File {
		Timber.d("fetchOfferIcon: offer = [$iconUrl]")

		// Blocks the calling thread until Glide returns a file for the icon, fitted within 150x150
		// and PNG-encoded; get() throws on failure, and cacheOfferIcons catches that.
		return Glide.with(appContext).asFile()
			.override(150, 150).downsample(DownsampleStrategy.FIT_CENTER)
			.diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)
			.encodeQuality(80).encodeFormat(Bitmap.CompressFormat.PNG)
			.load(iconUrl).submit().get()
	}
}
