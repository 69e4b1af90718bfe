/*
 * Hands out the activity's default ViewModel factory on demand, reading it from the activity at
 * each call.
 */
package com.belmerix.news.lib.ui.activity.custom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
