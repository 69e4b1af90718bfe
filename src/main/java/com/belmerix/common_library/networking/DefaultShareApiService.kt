/*
 * Implements ShareApiService by sending Pexels requests through PexelsClient and the catalogue
 * request through a separately built Retrofit instance. Each method switches to Dispatchers.IO and
 * returns the raw Retrofit Response, leaving status handling to callers such as safeCall. The
 * Retrofit instance and its ApiFunctionsS3 proxy are built lazily on the first getImagesFromS3
 * call and reused afterwards.
 */
package com.belmerix.common_library.networking

import android.content.Context
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import app.core.PexelsClient
import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.common_library.networking.data.ImagesModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.belmerix.common_library.R

class DefaultShareApiService(private val context: Context, private val okHttp: OkHttpClient) : ShareApiService {

    /**
     * Sends the id with the fixed arguments 1 and 15; getRandomFromCollection and getCollection
     * send this same request.
     */
    override suspend fun getPhotosFromCollection(collectionId: String): Response<PhotosResponse> {
        return withContext(Dispatchers.IO) {
            PexelsClient.request(context)
                .getApiService(true)
                .getCollectionPhotos(
                    collectionId,
                    1,
                    15
                )
        }
    }

    override suspend fun getRandomFromCollection(collectionId: String): Response<PhotosResponse> {
        return withContext(Dispatchers.IO) {
            PexelsClient.request(context)
                .getApiService(true)
                .getCollectionPhotos(
                    collectionId,
                    1,
                    15
                )
        }
    }

    override suspend fun getCollection(collectionId: String): Response<PhotosResponse> {
        return withContext(Dispatchers.IO) {
            PexelsClient.request(context)
                .getApiService(true)
                .getCollectionPhotos(
                    collectionId,
                    1,
                    15
                )
        }
    }

    /**
     * Only the page comes from the caller; 15 stays fixed, as in the collection-photo requests.
     */
    override suspend fun getCollections(page: Int): Response<CollectionsResponse> {
        return withContext(Dispatchers.IO) {
            PexelsClient.request(context)
                .getApiService(true)
                .getCollections(
                    page,
                    15
                )
        }
    }

    override suspend fun getImagesFromS3(): Response<ImagesModel> {
        return withContext(Dispatchers.IO) {
            apiFunctionsS3.getImages()
        }
    }

    /**
     * Shares the injected OkHttpClient and reads the base URL from a string resource. Retrofit
     * requires that URL to end in a slash so the relative catalogue path can be resolved against
     * it.
     */
    private val retrofitS3 by lazy {
        Retrofit.Builder()
            .client(okHttp)
            .baseUrl(context.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val apiFunctionsS3 by lazy { retrofitS3.create(ApiFunctionsS3::class.java) }

}
