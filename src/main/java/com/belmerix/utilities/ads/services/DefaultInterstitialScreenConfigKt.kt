/*
 * Parses the receiver JSON string into T, creating a new Gson instance on each call.
 */
package com.belmerix.utilities.ads.services

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
inline fun <reified T> String.toModel(): T? {
    val gson = Gson()
    return gson.fromJson(this, T::class.java)
}
