/*
 * Supplies CreationExtras for ViewModel creation, using the given producer when present and
 * otherwise the activity's default extras.
 */
package com.belmerix.news.lib.ui.activity.article

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * As a function type, an instance can be passed wherever a () -> CreationExtras lambda is
 * expected.
 */
class NewsArticleActivityViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The producer is called on every invoke, so its result is never cached.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
