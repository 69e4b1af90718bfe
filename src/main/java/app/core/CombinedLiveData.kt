/*
 * A MediatorLiveData over three LiveData sources. Each time it gains an active observer, it hands
 * itself, the three sources, the enabled flag and the merging function to
 * LiveDataMerger.mergeSources. When it loses its last observer, it removes all three sources
 * before calling super.onInactive.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.functions.Function3

class CombinedLiveData(
    private val firstSource: LiveData<Any?>,
    private val secondSource: LiveData<Any?>,
    private val thirdSource: LiveData<Any?>,
    private val enabled: Boolean = true,
    private val merging: Function3<Any?, Any?, Any?, Any?>
) : MediatorLiveData<Any?>() {
    override fun onActive() {
        super.onActive()
        LiveDataMerger.mergeSources(
            this,
            firstSource, secondSource, thirdSource,
            enabled, merging
        )
    }

    override fun onInactive() {
        removeSource(firstSource)
        removeSource(secondSource)
        removeSource(thirdSource)
        super.onInactive()
    }

}
