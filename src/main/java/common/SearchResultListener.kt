package common

/** Told of the item picked from search results; dialog is null when no dialog showed them. */
interface SearchResultListener<T> {
    fun onItemSelected(dialog: ItemDialog<*>?, item: T, position: Int)
}
