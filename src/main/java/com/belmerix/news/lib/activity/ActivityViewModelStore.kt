package com.belmerix.news.lib.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * Returns the view model store associated with the given [activity].
 */
class ActivityViewModelStore(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

  /**
   * Read from the activity on every call, so view models kept here are scoped to it.
   */
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
