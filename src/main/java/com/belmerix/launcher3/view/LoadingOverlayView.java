/*
 * A full-screen overlay that consumes every touch while the launcher loads, then, on
 * showSetupComplete, shows a close button and swipe instructions and swaps its animation to a
 * looping swipe cue. Once that swap has finished animating, the next touch dismisses the overlay
 * through the launcher and starts a chain of two showcases: first a shortcut showcase for
 * CustomContentActivity, then a custom-content showcase. The last showcase ends with either the
 * launcher's post-load action or a left scroll of the workspace.
 */
package com.belmerix.launcher3.view;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;

import app.core.AnimationEndListener;

public class LoadingOverlayView extends ConstraintLayout implements View.OnTouchListener {
    private final HubLauncher launcher;
    private final View closeButton;
    private final TextView titleText;
    private final TextView messageText;
    private final LottieAnimationView loadingAnimation;

    /**
     * Set only when the grow animation ends and cleared by the first touch after that, so the
     * dismissal sequence runs once for each showSetupComplete.
     */
    private boolean swipeReady;

    public LoadingOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast requires the context to resolve to a HubLauncher; any other launcher type
        // throws ClassCastException here.
        launcher = (HubLauncher)Launcher.getLauncher(context);
        inflate(context, R.layout.workspace_loading, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.workspaceLoadingBackground));
        // The overlay is its own touch listener, and onTouch returns true for every event, so
        // touches never reach views underneath while it is shown.
        setOnTouchListener(this);

        closeButton = findViewById(R.id.close_button);
        titleText = findViewById(R.id.loading_title);
        messageText = findViewById(R.id.loading_text);
        loadingAnimation = findViewById(R.id.loading_image);
    }

    /**
     * This is the end of the showcase chain; the workspace scrolls left only when doPostLoadAction
     * reports that it did nothing.
     */
    private void onCustomContentShowcaseDismissed(String uid) {
        if (!launcher.doPostLoadAction()) {
            launcher.getWorkspace().scrollLeft();
        }
    }

    /**
     * Dismissing the news shortcut showcase moves straight on to the custom-content showcase.
     */
    private void onNewsShowcaseDismissed(String uid) {
        showCustomContentShowcase();
    }

    private void showCustomContentShowcase() {
        launcher.showcaseCustomContent(launcher.getString(R.string.showcase_title_custom_content),
                launcher.getString(R.string.showcase_message_custom_content),
                uid -> onCustomContentShowcaseDismissed(uid));
    }

    private void showNewsActivityShowcase() {
        ComponentName newsComponentName = new ComponentName(launcher,
				CustomContentActivity.class);
        launcher.showcaseShortcut(newsComponentName, launcher.getString(R.string.showcase_title_news_activity),
                launcher.getString(R.string.showcase_message_news_activity),
                uid -> onNewsShowcaseDismissed(uid));
    }

    /**
     * The steps run in sequence: shrink plays on the current animation, its end swaps in the
     * looping swipe animation and starts grow, and grow's end enables the swipe-to-dismiss touch.
     */
    public void showSetupComplete() {
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        Animation shrink = AnimationUtils.loadAnimation(launcher, R.anim.shrink_with_spin);
        shrink.setInterpolator(interpolator);

        final Animation grow = AnimationUtils.loadAnimation(launcher, R.anim.grow_with_spin);
        grow.setInterpolator(interpolator);
        // Grow takes its duration from shrink, and the text transition below does too, so all
        // three stay in step.
        grow.setDuration(shrink.getDuration());
        grow.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                swipeReady = true;
            }
        });

        shrink.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The Lottie animation is replaced only after shrink ends, so the new animation
                // appears only during the grow phase.
                loadingAnimation.setAnimation(R.raw.swipe_right_animation);
                loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
                loadingAnimation.setRepeatMode(LottieDrawable.RESTART);
                loadingAnimation.playAnimation();
                loadingAnimation.startAnimation(grow);
            }
        });

        // beginDelayedTransition has to come before the visibility and text changes below; it
        // captures the starting state so that those changes fade and slide instead of jumping.
        TransitionManager.beginDelayedTransition(this, new TransitionSet()
                        .setDuration(shrink.getDuration())
                        .addTransition(new Fade().addTarget(closeButton))
                        .addTransition(new Slide(3).addTarget(titleText))
                        .addTransition(new Slide(3).addTarget(messageText)));
        closeButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.setup_complete_title);
        messageText.setText(R.string.swipe_right_instructions);
        loadingAnimation.startAnimation(shrink);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch before grow finishes does nothing, but onTouch still consumes it.
        if (swipeReady) {
            // The flag is cleared first so that later events of the same gesture, such as move or
            // up, do not repeat the dismissal.
            swipeReady = false;
            launcher.setScrollLeftCompleted();
            launcher.hideLoadingContainer();
            launcher.setLoading(false);
            showNewsActivityShowcase();
        }
        return true;
    }
}
