package app.core

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job

/**
 * Removes itself from [lifecycle] when complete and cancels [job] when disposed.
 */
class LifecycleJobObserver(
    private val lifecycle: Lifecycle,
    private val job: Job
) : LifecycleObserverBase() {

    /**
     * Unregistering on completion stops the lifecycle from holding this observer and its job.
     */
    override fun complete() = lifecycle.removeObserver(this)

    override fun dispose() = job.cancel()
}
