package com.belmerix.launcher3.util

import android.content.Context
import android.os.Looper
import com.android.launcher3.MainThreadExecutor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

/**
 * Wraps a creator so that it always receives the application context.
 */
fun useApplicationContext(creator: (Context)->Any?)
        = { ctx: Context -> creator(ctx.applicationContext) }

/**
 * Ensures that a given lambda is executed on the main thread.
 *
 * If the caller is already on the main thread the creator is invoked
 * directly; otherwise it is submitted to a [MainThreadExecutor] and the
 * caller blocks until the result is available.
 *
 * @see MainThreadExecutor
 * @param creator invoked either immediately (if already on the main thread),
 * or on the main thread through the executor.
 * @return a lambda that executes creator on the main thread.
 */
fun ensureOnMainThread(creator: (Any?)->Any?) : (Any?)->Any? {
    return { value: Any? ->
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            try {
                MainThreadExecutor().submit(Callable {
                    creator(value)
                }).get()
            } catch (ie:InterruptedException) {
                // Checked exceptions are wrapped so the lambda can rethrow them.
                throw RuntimeException(ie)
            } catch (ee:ExecutionException) {
                // An exception thrown by creator arrives as
                // RuntimeException(ExecutionException(cause)).
                throw RuntimeException(ee)
            }
        } else {
            // Already on the main thread, no need to switch threads
            creator(value)
        }
    }
}
