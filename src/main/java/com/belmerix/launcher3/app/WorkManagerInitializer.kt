/*
 * Starts WorkManager by hand with a configuration that creates workers through Hilt's
 * HiltWorkerFactory. It logs at INFO in debuggable builds and at ERROR otherwise, then returns the
 * configured instance.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import app.core.isDebuggable
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@Keep
class WorkManagerInitializer : Initializer<WorkManager> {

    /**
     * Lets this initializer, which Hilt doesn't inject, pull the singleton HiltWorkerFactory from
     * the application's Hilt component. The Hilt application component must therefore exist when
     * create runs.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerFactoryEntryPoint {

        fun getWorkerFactory(): HiltWorkerFactory
    }

    /**
     * WorkManager.initialize throws if WorkManager is already initialized in the process, so this
     * may run only once and before any getInstance call.
     */
    override fun create(context: Context): WorkManager {
        // Provide custom configuration
        val configuration = Configuration.Builder()
            .setMinimumLoggingLevel(
                if (context.isDebuggable) {
                    Log.INFO
                } else {
                    Log.ERROR
                }
            )
            .setWorkerFactory(
                EntryPointAccessors.fromApplication(
                    context,
                    WorkerFactoryEntryPoint::class.java,
                ).getWorkerFactory(),
            )
            .build()

        // Initialize WorkManager with the custom configuration
        WorkManager.initialize(context, configuration)
        // Returns the instance configured just above.
        return WorkManager.getInstance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
