/*
 * Shows a single welcome screen with a background image, a start button and terms text, and hands
 * the start button to BaseWelcomeActivity's onStartClicked. The exit animation is built here
 * through createStartAnimator: the news image fades while the bottom sheet slides down, then the
 * whole root fades out.
 */
package com.belmerix.launcher3.welcome

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.databinding.DataBindingUtil
import app.core.TermsLinkMovementMethod
import com.android.launcher3.R
import com.android.launcher3.databinding.ActivityWelcomeBinding

class WelcomeActivity : BaseWelcomeActivity() {
    private var binding: ActivityWelcomeBinding? = null

    override fun createStartAnimator(): AnimatorSet {
        // If the binding is not set yet, the set is returned empty.
        val animator = AnimatorSet()
        binding?.apply {
            animator.play(
                ObjectAnimator.ofFloat(newsImage, "alpha", 1f, 0f)
            ).with(
                ObjectAnimator.ofFloat(bottomSheet, "translationY", 0f, bottomSheet.height.toFloat())
                    .apply {
                        // Starts the slide 40 ms after the image fade begins.
                        this.startDelay = 40
                    }
            ).before(
                ObjectAnimator.ofFloat(root, "alpha", 1f, 0f).apply {
                    this.interpolator = DecelerateInterpolator()
                }
            )
        }
        // AnimatorSet.setDuration applies 400 ms to each child animation, so the root fade only
        // begins after the first pair ends.
        return animator.setDuration(400)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityWelcomeBinding>(
            this,
            R.layout.activity_welcome
        )
        binding.lifecycleOwner = this
        binding.backgroundImage.setImageResource(R.drawable.welcome_background)
        binding.backgroundImage.setColorFilter(0x1E1E1E1A)
        binding.startButton.setOnClickListener { onStartClicked(it) }
        binding.termsOfService.movementMethod = TermsLinkMovementMethod(this)
        this.binding = binding
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WelcomeActivity::class.java))
        }
    }
}
