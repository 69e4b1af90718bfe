/*
 * Lifecycle that is permanently resumed. Each added observer is moved at once through create,
 * start and resume, and is never notified again because removal does nothing. Only
 * DefaultLifecycleObserver instances are accepted, since those callbacks are called directly.
 */
package app.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal object GlobalLifecycle : Lifecycle() {

    // Owner whose lifecycle is always this object.
    private val owner = LifecycleOwner { this }

    override val currentState get() = State.RESUMED

    override fun addObserver(observer: LifecycleObserver) {
        // Any other observer type makes require throw IllegalArgumentException.
        require(observer is DefaultLifecycleObserver) {
            "$observer must implement androidx.lifecycle.DefaultLifecycleObserver."
        }

        val owner = owner

        observer.onCreate(owner)
        observer.onStart(owner)
        observer.onResume(owner)
    }

    override fun removeObserver(observer: LifecycleObserver) = Unit

    override fun toString(): String {
        return "coil.request.GlobalLifecycle"
    }
}
