package common

/** Told when a search starts and ends loading. */
interface SearchCallbacks {
    fun onLoadingStarted()
    fun onLoadingFinished()
}
