/*
 * Gives the activity's ViewModel store on demand, read anew at each invocation.
 */
package com.belmerix.news.lib.ui.activity.custom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
