/*
 * A supplier that returns the activity's default ViewModelProvider.Factory. It reads the factory
 * on each call rather than capturing it when constructed.
 */
package com.belmerix.news.lib.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider constructor(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
