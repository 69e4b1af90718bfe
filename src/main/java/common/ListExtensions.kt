package common

/** A read-only copy of the built list, for an adapter's items. */
fun <T> MutableList<T>.toMLS(): List<T> = toList()

/** A read-only copy of the list; null when it is empty. */
fun <T> List<T>.toListOrNull(): List<T>? = if (isEmpty()) null else toList()
