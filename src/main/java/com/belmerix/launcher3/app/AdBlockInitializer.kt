/*
 * Builds the AdBlock object for App Startup after the Firebase requests and HTTP client
 * initializers, and hands it to a new single-thread executor as a Runnable, so its run method
 * works in the background.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.belmerix.ads.block.AdBlock

import java.util.concurrent.Executors

@SuppressLint("LogNotTimber")
@Keep
class AdBlockInitializer : Initializer<AdBlock> {
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return listOf(
            FirebaseRequestsInitializer::class.java,
            HttpClientInitializer::class.java
        )
    }

    override fun create(context: Context): AdBlock {
        val adBlock = AdBlock(context)
        // create returns the instance at once; callers may get it before its run method has
        // started or finished.
        Executors.newSingleThreadExecutor().execute(adBlock)
        return adBlock
    }
}
