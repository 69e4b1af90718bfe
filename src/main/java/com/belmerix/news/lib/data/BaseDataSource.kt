package com.belmerix.news.lib.data

import retrofit2.Response
import timber.log.Timber

/**
 * Runs a service call and wraps its reply: the body of a successful reply, else a failure with the
 * reason.
 */
abstract class BaseDataSource {

    protected suspend fun <T> safeCall(call: suspend () -> Response<T>): DataState<T> {
        return try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                DataState.success(body)
            } else {
                DataState.error("${response.code()} ${response.message()}")
            }
        } catch (e: Exception) {
            Timber.e(e, "safeCall: ${e.message}")
            DataState.error(e.message ?: e.toString())
        }
    }
}
