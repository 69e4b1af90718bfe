/*
 * Merges a boolean LiveData with player state into one flag.
 */
package com.garvolor.casts.lib.ui.bottomplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

infix fun LiveData<Boolean>.combineWith(ld: LiveData<PlayerViewModel.PlayerState>): LiveData<Boolean> {
    val result = MediatorLiveData<Boolean>()
    result.addSource(this) {
        // True when the boolean is true or unset, or when no non-blank media id exists; for
        // example, false plus mediaId "ep1" gives false.
        result.value = (this.value ?: true) or (ld.value?.mediaId
                ?.isNullOrBlank()
                ?: true)
    }
    result.addSource(ld) {
        result.value = (this.value ?: true) or (ld.value?.mediaId
                ?.isNullOrBlank()
                ?: true)
    }
    return result
}
