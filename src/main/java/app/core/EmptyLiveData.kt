package app.core

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null from the start and never changes.
 */
class EmptyLiveData<T : Any?> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> = EmptyLiveData()
    }
}
