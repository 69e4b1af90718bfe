/*
 * Static emptiness check for Java callers, where null counts as empty.
 */
package com.belmerix.launcher3.util

import kotlin.jvm.JvmStatic

class CollectionUtils {
    companion object {
        @JvmStatic
        fun isEmpty(collection: Collection<*>?): Boolean {
            return collection == null || collection.isEmpty()
        }
    }
}
