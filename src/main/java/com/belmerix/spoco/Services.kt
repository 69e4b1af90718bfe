package com.belmerix.spoco

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.spoco.articles.model.MobileWebContentResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The sponsored-content services, on the app's shared HTTP client against the API base URL.
 * [init] gives it the application context at start-up; each service is built on its first use.
 */
object Services {

    /** Sponsored article pages, by page id or by slug. */
    interface MobileWebService {
        @GET("api/v1/content/articles/{id}")
        suspend fun getMobileWebArticle(
            @Path("id") id: Int,
            @Query("online") online: Boolean,
        ): MobileWebContentResponse

        @GET("api/v1/content/pages/{slug}")
        suspend fun getMobileWebArticleBySlug(
            @Path("slug") slug: String,
            @Query("online") online: Boolean,
        ): MobileWebContentResponse
    }

    private lateinit var context: Context

    @Volatile
    private var mobileWebService: MobileWebService? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun mobileWebService(): MobileWebService = mobileWebService ?: synchronized(this) {
        mobileWebService ?: Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MobileWebService::class.java)
            .also { mobileWebService = it }
    }
}
