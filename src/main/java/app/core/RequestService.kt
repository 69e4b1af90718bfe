/*
 * Connects an image request to lifecycle and target handling. startRequest registers an observer
 * on the request's lifecycle: view targets get a ViewRequestDelegate that is bound to the view's
 * request manager, and other targets get a LifecycleJobObserver around the job.
 * createTargetDelegate chooses how results reach the target from a type code and the target's
 * kind, and every non-empty delegate shares the reference counter.
 */
package app.core

import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleObserver
import coil.EventListener
import coil.ImageLoader
import coil.memory.InvalidatableTargetDelegate
import coil.memory.PoolableTargetDelegate
import coil.request.ImageRequest
import kotlinx.coroutines.Job

class RequestService(
    private val imageLoader: ImageLoader,
    private val referenceCounter: ReferenceCounter,
    logger: Logger?
) {
    /** Sets up the request lifecycle management. */
    fun startRequest(
        request: ImageRequest,
        targetDelegate: TargetDelegate,
        job: Job
    ): RequestDelegate {
        val lifecycle = request.w()
        val target = request.I()
        // Create the lifecycle observer.
        val observer: RequestDelegate = if (target is ViewImageTarget) {
            ViewRequestDelegate(imageLoader, request, targetDelegate, job).also {
                lifecycle.addObserver(it)
                if (target is LifecycleObserver) {
                    // Re-register the target after the delegate.
                    lifecycle.removeObserver(target as LifecycleObserver)
                    lifecycle.addObserver(target as LifecycleObserver)
                }
                // Attach the delegate to the view's request manager.
                DrawableUtils.getRequestManager(target.view).setRequest(it)
                // A view that is not yet in a window is reported as detached right away, so the
                // request manager starts in the detached state.
                if (!ViewCompat.isAttachedToWindow(target.view)) {
                    // The view is not attached yet, so report it as detached.
                    DrawableUtils.getRequestManager(target.view).onViewDetachedFromWindow(target.view)
                }
            }
        } else {
            // Targets that are not view targets only get an observer that works with the job over
            // the lifecycle.
            LifecycleJobObserver(lifecycle, job).also { lifecycle.addObserver(it) }
        }
        return observer
    }

    fun createTargetDelegate(
        target: Target3?,
        type: Int,
        eventListener: EventListener
    ): TargetDelegate = when (type) {
        // Type 0: with no target, the shared empty delegate is used; a poolable target gets a
        // PoolableTargetDelegate; any other target gets an InvalidatableTargetDelegate.
        0 -> when {
            target == null -> EmptyTargetDelegate.instance
            target is PoolableTarget -> PoolableTargetDelegate(
                target as PoolableTarget,
                referenceCounter,
                eventListener,
                null
            )
            else -> InvalidatableTargetDelegate(target, referenceCounter, eventListener, null)
        }
        // Type 1: with no target, the result is collected by DrawableToBitmapCollector; any
        // target, poolable or not, gets an InvalidatableTargetDelegate. Any other type makes
        // error() throw IllegalStateException.
        1 -> when {
            target == null -> DrawableToBitmapCollector(referenceCounter)
            else -> InvalidatableTargetDelegate(target, referenceCounter, eventListener, null)
        }
        else -> error("Invalid type.")
    }
}
