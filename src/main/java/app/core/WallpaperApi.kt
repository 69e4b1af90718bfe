/*
 * Declares a Retrofit service of three paged GET calls and a factory that builds it from a
 * caller-supplied Retrofit, whose base URL the relative paths resolve against. Each call is a
 * suspend function that returns the raw Response, so the caller checks success itself.
 */
package app.core

import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Wallpaper photos and their collections. */
object WallpaperApi {
    interface Service {
        @GET("v1/collections/featured")
        suspend fun getCollections(
            @Query("page") page: Int,
            @Query("per_page") perPage: Int,
        ): Response<CollectionsResponse>

        @GET("v1/search")
        suspend fun searchPhotos(
            @Query("query") query: String,
            @Query("page") page: Int,
            @Query("per_page") perPage: Int,
        ): Response<PhotosResponse>

        /**
         * collectionId fills the {id} path segment, while page and per_page go into the query
         * string.
         */
        @GET("v1/collections/{id}")
        suspend fun getCollectionPhotos(
            @Path("id") collectionId: String,
            @Query("page") page: Int,
            @Query("per_page") perPage: Int,
        ): Response<PhotosResponse>
    }

    fun create(retrofit: Retrofit): Service = retrofit.create(Service::class.java)
}
