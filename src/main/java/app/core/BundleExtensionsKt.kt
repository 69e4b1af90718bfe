/*
 * Copies a Bundle's non-empty String values into a read-only map that keeps the order of keySet.
 * Keys whose read throws are logged and skipped.
 */
package app.core

import android.os.Bundle
import okhttp3.internal.toImmutableMap
import timber.log.Timber

fun Bundle.toStringMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    for (k in keySet()) {
        runCatching {
            val v = getString(k)
            if (!v.isNullOrEmpty()) {
                map.put(k, v)
            }
        }.onFailure {
            Timber.d("Bundle.toMap: error. ${it.message}")
        }
    }
    return map.toImmutableMap()
}
