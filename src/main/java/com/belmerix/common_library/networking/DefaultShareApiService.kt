package com.belmerix.common_library.networking

import app.core.ApiResponse2
import app.core.ConverterFactory
import app.core.PexelsClient
import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.common_library.networking.data.ImagesModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.c50
import okhttp3.OkHttpClient

class DefaultShareApiService(private val okHttp: OkHttpClient) : ShareApiService {

    /**
     * Always the first page of 15 photos; later pages are never requested.
     */
    override suspend fun getPhotosFromCollection(collectionId: String): ApiResponse2<PhotosResponse> {
        // The request runs on the IO dispatcher, so callers may use the main thread.
        return withContext(Dispatchers.IO) {
            PexelsClient.request
                .getApiService(true)
                .getCollectionPhotos(
                    collectionId,
                    1,
                    15
                )
        }
    }

    override suspend fun getRandomFromCollection(collectionId: String): ApiResponse2<PhotosResponse> {
        return withContext(Dispatchers.IO) {
            PexelsClient.request
                .getApiService(true)
                .getCollectionPhotos(
                    collectionId,
                    1,
                    15
                )
        }
    }

    override suspend fun getCollection(collectionId: String): ApiResponse2<PhotosResponse> {
        return withContext(Dispatchers.IO) {
            PexelsClient.request
                .getApiService(true)
                .getCollectionPhotos(
                    collectionId,
                    1,
                    15
                )
        }
    }

    /**
     * page goes through unchanged, with 15 collections per page.
     */
    override suspend fun getCollections(page: Int): ApiResponse2<CollectionsResponse> {
        return withContext(Dispatchers.IO) {
            PexelsClient.request
                .getApiService(true)
                .getCollections(
                    page,
                    15
                )
        }
    }

    override suspend fun getImagesFromS3(): ApiResponse2<ImagesModel> {
        return withContext(Dispatchers.IO) {
            apiFunctionsS3.getImages()
        }
    }

    /**
     * Nothing is built until the first getImagesFromS3 call; every later call reuses that instance
     * and okHttp.
     */
    private val retrofitS3 by lazy {
        c50.Aux()
            .g(okHttp)
            .c("https://static.imagehost.example/")
            .b(ConverterFactory.create())
            .e()
    }

    private val apiFunctionsS3 by lazy { retrofitS3.b(ApiFunctionsS3::class.java) }

}
