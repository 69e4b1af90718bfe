/*
 * A supplier that returns the activity's ViewModelStore, reading it fresh on every call instead of
 * caching it.
 */
package com.belmerix.news.lib.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider constructor(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
