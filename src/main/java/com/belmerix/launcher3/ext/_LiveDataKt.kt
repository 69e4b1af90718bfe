/*
 * Extension helpers that merge two LiveData sources, observe until the first delivered value, and
 * append to a list-valued LiveData.
 */
package com.belmerix.launcher3.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T, K, R> LiveData<T>.combineWith(liveData: LiveData<K>, block: (T?, K?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        // Either source firing recomputes from both current values, so block gets null for a
        // source that has no value yet.
        result.value = block(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block(this.value, liveData.value)
    }
    return result
}

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onChanged: (T) -> Unit): Observer<T> {
    val observer = Observer<T> {
        onChanged(it)
        // Removes every observer this owner registered on the LiveData, not only this one.
        this.removeObservers(owner)
    }
    this.observe(owner, observer)
    return observer
}

fun <T> MutableLiveData<List<T>>.appendToList(list: List<T>?) {
    val value = this.value ?: listOf()
    list?.let {
        postValue(value + it)
    }
}
