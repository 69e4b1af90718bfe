package com.belmerix.news.lib.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * Returns the view model factory associated with the given [activity].
 */
class ActivityViewModelFactory(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

  /**
   * Nothing is cached here, so each invocation asks the activity for its default factory again.
   */
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
