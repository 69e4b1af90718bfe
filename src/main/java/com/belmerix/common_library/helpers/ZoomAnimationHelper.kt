package com.belmerix.common_library.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Registers itself with the owner's lifecycle on each zoom, so ON_DESTROY cancels any running
 * animation.
 */
class ZoomAnimationHelper(private val lifecycleOwner: LifecycleOwner) : LifecycleObserver {
    // Hold a reference to the current animator,
    // so that it can be canceled mid-way.
    private var currentAnimator: Animator? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        currentAnimator?.cancel()
    }

    /**
     * Animates [expandedView] from the bounds of [startingView] to its own bounds,
     * relative to [expandedViewContainer], then hides [expandedView] and invokes [callback].
     *
     * @param expandedView The view that is shown and animated.
     * @param expandedViewContainer The view whose position is the origin for the bounds.
     * @param startingView The view whose bounds the animation starts from.
     * @param callback Invoked once the animation has ended or was canceled.
     */
    fun zoomInToSmallerView(
        expandedView: View,
        expandedViewContainer: View,
        startingView: View,
        callback:() -> Unit
    ) {
        // Adding the same observer again has no effect, so repeated zooms register it only once.
        lifecycleOwner.lifecycle.addObserver(this)

        // If there's an animation in progress, cancel it
        // immediately and proceed with this one.
        currentAnimator?.cancel()

        // Made visible before its bounds are read, because a hidden view has no global visible
        // rectangle.
        expandedView.visibility = View.VISIBLE

        // Calculate the starting and ending bounds for the zoomed-in view.
        val startBounds = Rect()
        val finalBounds = Rect()
        val globalOffset = Point()

        // The start bounds are the global visible rectangle of the starting view,
        // and the final bounds are the global visible rectangle of the expanded
        // view. Also set the container view's offset as the origin for the
        // bounds, since that's the origin for the positioning animation
        // properties (X, Y).
        startingView.getGlobalVisibleRect(startBounds)
        expandedView.getGlobalVisibleRect(finalBounds)
        // Only the offset is used; the container's rectangle is discarded.
        expandedViewContainer.getGlobalVisibleRect(Rect(), globalOffset)
        startBounds.offset(-globalOffset.x, -globalOffset.y)
        finalBounds.offset(-globalOffset.x, -globalOffset.y)

        // Adjust the start bounds by the aspect ratio difference and
        // calculate the start scaling factor (the end scaling factor is always 1.0).
        val startScale: Float
        val startBoundsF = RectF(startBounds)
        val finalBoundsF = RectF(finalBounds)
        // Compares aspect ratios. Example: final 400x200, start 100x100 gives startScale 100/200 =
        // 0.5. An empty start or final rectangle makes these ratios NaN or infinite.
        if (finalBoundsF.width() / finalBoundsF.height()
            > startBoundsF.width() / startBoundsF.height()) {
            // Adjust start bounds horizontally
            startScale = startBoundsF.height() / finalBoundsF.height()
            val startWidth: Float = startScale * finalBoundsF.width()
            val deltaWidth: Float = (startWidth - startBoundsF.width()) / 2
            // toInt drops the fraction, so the adjustment is a whole number of pixels.
            startBoundsF.left += deltaWidth.toInt()
            startBoundsF.right -= deltaWidth.toInt()
        } else {
            // Adjust start bounds vertically
            startScale = startBoundsF.width() / finalBoundsF.width()
            val startHeight: Float = startScale * finalBoundsF.height()
            val deltaHeight: Float = (startHeight - startBoundsF.height()) / 2f
            startBoundsF.top += deltaHeight.toInt()
            startBoundsF.bottom -= deltaHeight.toInt()
        }

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet().apply {
            // X and Y move from the adjusted start corner to the final corner while the scale
            // grows from startScale to 1, around the view's pivot.
            play(ObjectAnimator.ofFloat(expandedView, View.X,
                startBoundsF.left, finalBoundsF.left)
            ).apply {
                with(ObjectAnimator.ofFloat(expandedView, View.Y,
                    startBoundsF.top, finalBoundsF.top))
                with(ObjectAnimator.ofFloat(expandedView, View.SCALE_X,
                    startScale, 1f))
                with(ObjectAnimator.ofFloat(expandedView, View.SCALE_Y,
                    startScale, 1f))
            }
            duration = DURATION_ANIMATION_EXPANDING.toLong()
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {

                private var canceled = false

                private fun animationsEnded(expandedView: View, callback: () -> Unit) {
                    expandedView.setVisibility(View.GONE)
                    cleanUp()
                    callback()
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (canceled) return
                    canceled = true
                    animationsEnded(expandedView, callback)
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (canceled) return
                    // After the animation ends, the expanded view stays on screen for 700 ms
                    // before it is hidden and the callback runs.
                    Handler().postDelayed({
                        if (currentAnimator === animation) {
                            animationsEnded(expandedView, callback)
                        } else {
                            callback()
                        }
                    }, 700)
                }
            })
            start()
            // Stored so that a later zoom or ON_DESTROY can cancel it.
            currentAnimator = this
        }
    }

    companion object {
        // Duration of the zoom animation, in milliseconds.
        const val DURATION_ANIMATION_EXPANDING = 300
    }
}
