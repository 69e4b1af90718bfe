/*
 * Wraps a suspending Retrofit call so callers get an ApiResponse instead of checking HTTP status
 * and catching thrown exceptions themselves.
 */
@file:JvmName("ApiResponseKt")

package com.belmerix.common_library.networking

import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Failure code used when a successful response has no body, kept apart from real HTTP status
 * codes.
 */
const val MISSING_BODY = 999
suspend fun <T> safeCall(call: suspend () -> Response<T>): ApiResponse<T> {
    return try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful()) {
            if (body != null) ApiResponse.Success(body) else ApiResponse.Failure(
                MISSING_BODY
            )
        } else {
            Timber.e("Api call failed with code %s", response.code())
            ApiResponse.Failure(response.code())
        }
    } catch (e: IOException) {
        Timber.e(e)
        ApiResponse.Exception(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
        // Any other exception is wrapped in an IOException so that every Exception result carries
        // the same type.
        ApiResponse.Exception(IOException(e))
    }
}
