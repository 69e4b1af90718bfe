package com.belmerix.common_library.networking

import app.core.ApiResponse2
import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.common_library.networking.data.ImagesModel

/**
 * Replies come back as raw ApiResponse2; safeCall turns them into an ApiResponse with failures
 * split out.
 */
interface ShareApiService {
    suspend fun getPhotosFromCollection(collectionId: String): ApiResponse2<PhotosResponse>
    suspend fun getRandomFromCollection(collectionId: String): ApiResponse2<PhotosResponse>
    suspend fun getCollection(collectionId: String): ApiResponse2<PhotosResponse>
    suspend fun getImagesFromS3():ApiResponse2<ImagesModel>
    suspend fun getCollections(page: Int): ApiResponse2<CollectionsResponse>
}
