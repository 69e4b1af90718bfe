/*
 * Provides application-wide Hilt bindings for permission checks, the share API service and an
 * OkHttp client backed by a disk cache.
 */
package com.android.launcher3.di

import android.content.Context

import com.belmerix.common_library.networking.DefaultShareApiService
import com.belmerix.common_library.networking.ShareApiService
import com.belmerix.common_library.services.permissions.ImageReadWriteExternalStoragePermissionService
import com.belmerix.common_library.services.permissions.PermissionService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import okhttp3.Cache
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    @Provides
    fun providePermissionService() : PermissionService {
        return ImageReadWriteExternalStoragePermissionService()
    }

    @Provides
    fun provideShareApiService(@ApplicationContext context: Context) : ShareApiService {
        // This calls providesOkHttpClient directly instead of injecting it, so the service gets
        // its own client and Cache, apart from any injected OkHttpClient.
        return DefaultShareApiService(context, providesOkHttpClient(context))
    }

    @Provides
    fun providesOkHttpClient(@ApplicationContext context: Context) : OkHttpClient {
        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB cap on cached HTTP responses.
        val cacheSize = (10 * 1024 * 1024).toLong()
        // The cache lives under the app's cache directory, which the system may clear when storage
        // runs low.
        val myCache = Cache(context.cacheDir, cacheSize)
        return OkHttpClient.Builder()
            .cache(myCache)
            .build()
    }
}
