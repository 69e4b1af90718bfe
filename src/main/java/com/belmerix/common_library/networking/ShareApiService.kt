/*
 * Abstracts the library's network calls: three collection-photo queries, a paged collection list
 * and the image catalogue. Each returns a raw Retrofit Response, which safeCall can turn into an
 * ApiResponse.
 */
package com.belmerix.common_library.networking

import retrofit2.Response
import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.common_library.networking.data.ImagesModel

interface ShareApiService {
    suspend fun getPhotosFromCollection(collectionId: String): Response<PhotosResponse>
    suspend fun getRandomFromCollection(collectionId: String): Response<PhotosResponse>
    suspend fun getCollection(collectionId: String): Response<PhotosResponse>
    suspend fun getImagesFromS3():Response<ImagesModel>
    suspend fun getCollections(page: Int): Response<CollectionsResponse>
}
