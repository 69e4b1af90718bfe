/*
 * Hands out one shared AtaApi built lazily with double-checked locking. The first provide call
 * builds the Retrofit client from that call's context, and later calls return the same client
 * whatever context they pass.
 */
package app.core

import android.content.Context
import com.belmerix.apps.ata.model.AtaOfferResponse
import com.belmerix.apps.ata.model.AtaOffersResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The ATA offers API, built once on the app's API base URL. debug asks the server for debug
 * offers.
 */
class AtaApiProvider private constructor() {

    interface AtaApi {
        @GET("api/v1/ata/offers/id/{id}")
        suspend fun loadOffer(@Path("id") id: Int, @Query("debug") debug: Boolean): AtaOfferResponse?

        @GET("api/v1/ata/offers/name/{name}")
        suspend fun loadOfferByName(@Path("name") name: String, @Query("debug") debug: Boolean): AtaOfferResponse?

        @GET("api/v1/ata/offers")
        suspend fun loadOffers(
            @Query("limit") limit: Int,
            @Query("page") page: Int,
            @Query("debug") debug: Boolean
        ): AtaOffersResponse?
    }

    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    @Volatile
    private var api: AtaApi? = null

    fun provide(context: Context): AtaApi {
        return api ?: synchronized(this) {
            // Checked again inside the lock so two threads racing past the first check build only
            // one client.
            api ?: Retrofit.Builder()
                .baseUrl(ApiUrlBuilder.getBaseUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AtaApi::class.java)
                .also { api = it }
        }
    }

    companion object {
        /**
         * Created eagerly; the private constructor leaves this as the only instance.
         */
        val instance = AtaApiProvider()
    }
}
