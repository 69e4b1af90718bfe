package com.garvolor.casts.mediaplayer.network

import android.content.Context
import app.core.PodcastApi2
import com.garvolor.casts.lib.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The podcasts API client, against the base URL setting; [init] builds it once from a context.
 */
object PodcastApi {

    lateinit var service: PodcastApi2
        private set

    internal lateinit var resources: android.content.res.Resources
        private set

    @Synchronized
    fun init(context: Context) {
        if (::service.isInitialized) return
        resources = context.applicationContext.resources
        service = Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PodcastApi2::class.java)
    }
}
