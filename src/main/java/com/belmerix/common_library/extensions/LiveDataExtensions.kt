package com.belmerix.common_library.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Returns the wrapper so the caller can pass it to removeObserver later.
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, onChanged: (t: T) -> Unit): Observer<T> {
    val wrappedObserver = Observer<T> { t -> onChanged(t) }
    observe(owner, wrappedObserver)

    return wrappedObserver
}

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onChanged: (t: T) -> Unit): Observer<T> {
    val wrappedObserver = Observer<T> { t ->
        onChanged(t)
        // Removes every observer this owner has on this LiveData, not only this one.
        removeObservers(owner)
    }

    observe(owner, wrappedObserver)

    return wrappedObserver
}
