package com.belmerix.news.lib.data

/**
 * The state of a load: a result, a failure with its message, or a load under way.
 */
sealed class DataState<out T> {

    data class Success<out T>(val data: T) : DataState<T>()

    data class Failure<out T>(val error: String, val data: T? = null) : DataState<T>()

    data class LoadReady<out T>(val data: T? = null) : DataState<T>()

    companion object {

        fun <T> success(data: T): DataState<T> = Success(data)

        fun <T> error(error: String, data: T? = null): DataState<T> = Failure(error, data)

        fun <T> loading(data: T? = null): DataState<T> = LoadReady(data)
    }
}
