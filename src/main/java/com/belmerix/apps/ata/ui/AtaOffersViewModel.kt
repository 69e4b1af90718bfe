/*
 * Loads offer data through the API provider on the IO dispatcher, driven by three input LiveData
 * values. Each input feeds a switchMap, so every new value starts a new load block and drops the
 * previous one. A failed load is logged and emitted as null. Single-offer results found by page
 * and by name share one output, where the most recent emission wins. The setters skip posting a
 * value equal to the current one.
 */
package com.belmerix.apps.ata.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.core.AtaApiProvider
import app.core.DebugChecks
import com.belmerix.apps.ata.model.AtaOfferResponse
import com.belmerix.apps.ata.model.AtaOffersResponse
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class AtaOffersViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Passed as the first argument to loadOffers; nothing here reassigns it, so every request
     * sends 50.
     */
    var limit = 50
        private set

    private val page = MutableLiveData<Int>()
    private val query = MutableLiveData<String>()

    // Merges the offers loaded from [page] and from [query].
    val offerResponse = MediatorLiveData<AtaOfferResponse?>().apply {
        // While offerResponse is observed, a new page value discards the running load, so a slower
        // earlier response is never emitted.
        val offerLiveData = page.switchMap {
            liveData<AtaOfferResponse?>(context = viewModelScope.coroutineContext + Dispatchers.IO) {
                try {
                    val api = AtaApiProvider.instance.provide(application)
                    emit(api.loadOffer(it, DebugChecks.isDebug(application)))
                } catch (e: Exception) {
                    Timber.e(e)
                    // Emitting null lets observers tell a failed load from one that has not
                    // finished.
                    emit(null)
                }
            }
        }

        addSource(offerLiveData) {
            // Both sources write here, so a page result can overwrite a query result and the other
            // way round.
            postValue(it)
        }

        val queryLiveData = query.switchMap {
            liveData<AtaOfferResponse?>(context = viewModelScope.coroutineContext + Dispatchers.IO) {
                try {
                    val api = AtaApiProvider.instance.provide(application)
                    emit(api.loadOfferByName(it, DebugChecks.isDebug(application)))
                } catch (e: Exception) {
                    Timber.e(e)
                    emit(null)
                }
            }
        }

        addSource(queryLiveData) {
            postValue(it)
        }
    }

    private val offersPage = MutableLiveData<Int>()

    /**
     * Nothing loads until setOffersPage is called and this is observed.
     */
    val offersResponse = offersPage.switchMap {
        liveData<AtaOffersResponse?>(context = viewModelScope.coroutineContext + Dispatchers.IO) {
            try {
                val api = AtaApiProvider.instance.provide(application)
                emit(api.loadOffers(limit, it, DebugChecks.isDebug(application)))
            } catch (e: Exception) {
                Timber.e(e)
                emit(null)
            }
        }
    }

    fun setPage(value: Int) {
        // page.value changes only when the posted value is applied on the main thread, so two
        // quick calls with the same value may both post.
        if (page.value != value) {
            page.postValue(value)
        }
    }

    fun setQuery(name: String) {
        if (query.value != name) {
            query.postValue(name)
        }
    }

    fun setOffersPage(value: Int) {
        if (offersPage.value != value) {
            offersPage.postValue(value)
        }
    }
}
