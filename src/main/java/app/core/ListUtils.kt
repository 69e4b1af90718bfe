/*
 * Inserts at index when it lies within 0..size and appends otherwise, such as for -1.
 */
package app.core

fun <T> MutableList<T>.insertOrAppend(index: Int, item: T) {
    if (index < 0 || index > size) {
        add(item)
    } else {
        add(index, item)
    }
}
