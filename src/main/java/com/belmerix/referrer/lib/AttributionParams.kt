/*
 * Replaces a null or empty attribution value with the not_set placeholder.
 */
package com.belmerix.referrer.lib

internal fun String?.orNotSet(): String {
    return if (this == null || length <= 0) "not_set" else this
}
