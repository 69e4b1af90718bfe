/*
 * Fetches wallpaper collections and photos from a remote service for the wallpaper screens. Each
 * method creates a new LiveData, starts a request in viewModelScope and returns at once; the
 * LiveData is filled later, and the request is cancelled when the ViewModel is cleared. The
 * collection methods leave their LiveData empty on any error. The photo methods deliver a Result,
 * so observers can tell failure from success.
 */
package com.belmerix.launcher3.personalize.wallpapers

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse

import app.core.ApiClientFactory
import app.core.WallpaperApi

import kotlinx.coroutines.launch

import timber.log.Timber

class WallpapersViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once per ViewModel and shared by every request method.
     */
    private val api: WallpaperApi.Service =
        WallpaperApi.create(ApiClientFactory.create(application.applicationContext))

    /**
     * Posts the body only when the response is successful. An unsuccessful response is logged, and
     * a thrown exception is caught by runCatching without logging, so observers see nothing in
     * either case. The returned LiveData is never null even though the type allows it.
     */
    fun getCollections(page: Int, perPage: Int): LiveData<CollectionsResponse?>? {
        val collections = MutableLiveData<CollectionsResponse?>()
        viewModelScope.launch {
            kotlin.runCatching {
                val result = api.getCollections(page, perPage)
                if (result.isSuccessful()) {
                    collections.postValue(result.body())
                } else {
                    Timber.e("An error occurred in getCollections")
                }
            }
        }
        return collections
    }

    fun getFeaturedCollections(page: Int, perPage: Int): LiveData<CollectionsResponse?>? {
        val featuredCollections = MutableLiveData<CollectionsResponse?>()
        viewModelScope.launch {
            kotlin.runCatching {
                val result = api.getCollections(page, perPage)
                if (result.isSuccessful()) {
                    featuredCollections.postValue(result.body())
                } else {
                    Timber.e("An error occurred in getFeaturedCollections")
                }
            }
        }
        return featuredCollections
    }

    fun getRandomWallpaper(query: String, count: Int): LiveData<Result<PhotosResponse?>> {
        val randomWallpaperResult = MutableLiveData<Result<PhotosResponse?>>()
        viewModelScope.launch {
            // Only a thrown exception becomes a failure; a call that returns is wrapped as success
            // with whatever body() gives, which may be null. The page is fixed at 1, so count is
            // the number of photos requested.
            val result = kotlin.runCatching { api.searchPhotos(query, 1, count).body() }
            result.onFailure {
                Timber.e(it, "An Error Occurred in getRandomWallpaper")
            }
            // Assigning value directly works because viewModelScope runs on the main thread; the
            // Result is delivered whether it succeeded or failed.
            randomWallpaperResult.value = result
        }
        return randomWallpaperResult
    }

    fun getTopicWallpapers(
        collectionId: String,
        page: Int,
        perPage: Int
    ): LiveData<Result<PhotosResponse?>?> {
        // Holds no value until the request has succeeded or failed
        val topicWallpaperResult = MutableLiveData<Result<PhotosResponse?>?>()
        viewModelScope.launch {
            kotlin.runCatching { api.getCollectionPhotos(collectionId, page, perPage).body() }.also {
                it.onFailure { ex ->
                    Timber.e(ex, "An error occurred in getTopicWallpapers: ${ex.message}")
                }
                // Unlike getCollections, failures reach the observer as a Result instead of
                // leaving the LiveData empty.
                topicWallpaperResult.value = it
            }
        }
        return topicWallpaperResult
    }

    fun getWallpapers(
        collectionId: String,
        page: Int,
        perPage: Int
    ): LiveData<Result<PhotosResponse?>?> {
        val wallpaperResult = MutableLiveData<Result<PhotosResponse?>?>()
        viewModelScope.launch {
            kotlin.runCatching { api.getCollectionPhotos(collectionId, page, perPage).body() }.also {
                it.onFailure { ex ->
                    Timber.e(ex, "An error occurred in getWallpapers: ${ex.message}")
                }
                wallpaperResult.value = it
            }
        }
        return wallpaperResult
    }
}
