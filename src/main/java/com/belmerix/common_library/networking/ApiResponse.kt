/*
 * Result of a network call: the decoded data, a numeric failure code, or a caught exception.
 */
package com.belmerix.common_library.networking

sealed class ApiResponse<out T> {
    class Success<out T>(val data: T) : ApiResponse<T>()
    class Failure<out T>(val code: Int) : ApiResponse<T>()
    class Exception<out T>(val exception: java.lang.Exception) : ApiResponse<T>()
}
