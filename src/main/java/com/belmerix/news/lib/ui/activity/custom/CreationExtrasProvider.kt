/*
 * Supplies ViewModel creation extras, using the optional producer's result when it is non-null and
 * otherwise the activity's default extras.
 */
package com.belmerix.news.lib.ui.activity.custom

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
