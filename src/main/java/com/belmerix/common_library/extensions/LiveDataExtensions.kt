/*
 * Adds lambda-based observe helpers to LiveData that wrap the lambda in an Observer and return it,
 * so callers can remove it later; observeOnce unregisters itself after the first value it
 * receives.
 */
package com.belmerix.common_library.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observe(owner: LifecycleOwner, onChanged: (t: T) -> Unit): Observer<T> {
    val wrappedObserver = Observer<T> { t -> onChanged(t) }
    observe(owner, wrappedObserver)

    return wrappedObserver
}

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onChanged: (t: T) -> Unit): Observer<T> {
    // lateinit lets the lambda refer to its own observer before the assignment finishes.
    lateinit var wrappedObserver: Observer<T>
    wrappedObserver = Observer<T> { t ->
        onChanged(t)
        // Removes only this observer; other observers of this owner stay registered.
        removeObserver(wrappedObserver)
    }

    observe(owner, wrappedObserver)

    return wrappedObserver
}
