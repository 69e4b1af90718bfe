package com.garvolor.casts.lib.ui.podcastshow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Recombines the latest value of each source whenever any of them changes; a source that has no
 * value yet is passed as null.
 */
fun <A, B, C, D, E, F, G, R> combineLatest(
    a: LiveData<A>, b: LiveData<B>, c: LiveData<C>, d: LiveData<D>, e: LiveData<E>,
    f: LiveData<F>, g: LiveData<G>,
    combine: (A?, B?, C?, D?, E?, F?, G?) -> R
): LiveData<R> = MediatorLiveData<R>().apply {
    val update = { _: Any? ->
        value = combine(a.value, b.value, c.value, d.value, e.value, f.value, g.value)
    }
    listOf(a, b, c, d, e, f, g).forEach { addSource(it, update) }
}
