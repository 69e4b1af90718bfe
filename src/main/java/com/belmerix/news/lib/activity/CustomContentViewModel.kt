/*
 * Holds the current ContentUpdate in LiveData for observers. The LiveData has no value until
 * resetState or setState is called, and resetState puts back one shared default with 0 and an
 * empty list.
 */
package com.belmerix.news.lib.activity

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class CustomContentViewModel @Inject constructor(@ApplicationContext @SuppressLint("StaticFieldLeak") private val context: Context) :
    ViewModel() {

    private val defaultState = ContentUpdate(0, emptyList())

    private val mutableState =
        MutableLiveData<ContentUpdate>()

    fun resetState() {
        mutableState.value = defaultState
    }

    private val state: LiveData<ContentUpdate> = mutableState

    val getState: LiveData<ContentUpdate> get() = state

    /**
     * Uses setValue, which LiveData requires to be called on the main thread.
     */
    fun setState(state: ContentUpdate) {
        mutableState.value = state
    }
}
