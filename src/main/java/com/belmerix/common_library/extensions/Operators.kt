/*
 * Vararg equality checks: equalsAll is true for no items, and equalsAny is false.
 */
package com.belmerix.common_library.extensions

fun <T> T.equalsAll(vararg items: T) : Boolean {
   return items.filter { it == this }.size == items.size
}

fun <T> T.equalsAny(vararg items: T) : Boolean {
    return items.contains(this)
}
