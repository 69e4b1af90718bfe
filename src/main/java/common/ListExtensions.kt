package common

/** A read-only copy of the built list, for an adapter's items. */
fun <T> MutableList<T>.toMLS(): List<T> = toList()
