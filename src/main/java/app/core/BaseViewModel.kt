/*
 * Implements data binding's Observable by keeping registered callbacks in a
 * PropertyChangeRegistry. Subclasses announce a changed property by its id.
 */
package app.core

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

/**
 * A ViewModel that layouts can observe through data binding.
 */
open class BaseViewModel : ViewModel(), Observable {
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /**
     * Pass a BR id to rebind expressions that use that property; 0 (BR._all) tells callbacks that
     * every property changed.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyCallbacks(this, fieldId, null)
    }
}
