/*
 * Creates, configures and shows tutorial bubbles, and dismisses them. A caller goes through the
 * companion factories or a Builder; Builder.build wraps itself in a LayoutManagedTutorialBubble
 * and calls showTutorial, which raises mShouldShow and hands off to the subclass's onShowTutorial.
 * Subclasses call createContainerLayoutWithTutorial to inflate the caller's layout, let the
 * inflated listener fill it, and wrap it in a configured container. Dismissal clears the flag,
 * lets the subclass run its own transition, and reports to the dismissed listener only when that
 * transition ends.
 */
package com.belmerix.tutorial.bubble

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.belmerix.tutorial.bubble.screen.LayoutManagedTutorialBubble
import com.belmerix.tutorial.bubble.target.Target
import com.belmerix.tutorial.bubble.utils.Utils
import com.belmerix.tutorial.bubble.view.HighlightView
import com.belmerix.tutorial.bubble.view.TutorialScreenContainerLayout

abstract class TutorialBubble(private val builder: Builder) {
    /**
     * Set before either subclass hook runs, in both showTutorial and dismissTutorial, so
     * onShowTutorial and onDismissTutorial already see the new state.
     */
    protected var mShouldShow: Boolean = false

    /**
     * The dismissed listener fires only if the subclass calls onTransitionEnd on the listener it
     * is given; a transition that never ends means no callback.
     */
    fun dismissTutorial() {
        mShouldShow = false
        onDismissTutorial(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                builder.onTutorialDismissedListener?.onTutorialDismissed(this@TutorialBubble)
            }
        })
    }

    /**
     * Returns this so Builder.build can create and show a bubble in one expression.
     */
    protected open fun showTutorial(): TutorialBubble {
        mShouldShow = true
        onShowTutorial()
        return this
    }

    abstract fun onDismissTutorial(listener: Transition.TransitionListener)

    abstract fun onShowTutorial()

    abstract fun setDismissible(dismissible: Boolean)

    abstract fun onPause()

    abstract fun onResume()

    abstract fun isShowing(): Boolean

    protected abstract fun getTutorialDimensions(): TutorialScreenContainerLayout.TutorialScreenDimension

    protected fun createContainerLayoutWithTutorial(): TutorialScreenContainerLayout {
        // Inflated with a null parent, so the layout's root is not yet attached when the inflated
        // listener sees it.
        val tutorialView = LayoutInflater.from(builder.context).inflate(builder.tutorialLayoutRes, null)
        // Runs before the view goes into the container, so text and buttons can be filled first;
        // simple depends on this.
        if (builder.onTutorialInflatedListener != null) {
            builder.onTutorialInflatedListener?.onTutorialInflated(this, tutorialView)
        }
        val containerLayout = TutorialScreenContainerLayout(builder.context)
        // With clipping off on both counts, children drawing outside their bounds or into the
        // padding are not cut off.
        containerLayout.clipToPadding = false
        containerLayout.clipChildren = false
        containerLayout.init(tutorialView, builder.target, builder.dimBackground,
                getTutorialDimensions())
        containerLayout.setFunnelWidth(builder.funnelWidth)
        containerLayout.setFunnelLength(builder.funnelLength)
        containerLayout.setOffSetFromAnchor(builder.offset)
        containerLayout.setTutorialBackgroundColor(builder.backgroundColor)
        containerLayout.setHighlightViews(builder.highlightViews)
        // The same 8 dp padding goes on all four sides.
        val padding: Int = Utils.dpToPx(builder.context, 8)
        containerLayout.setPadding(padding, padding, padding, padding)
        // A non-dismissible bubble gets no click listener here, so taps on the container do
        // nothing from this class.
        if (builder.dismissible) {
            containerLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismissTutorial()
                }
            })
        }
        return containerLayout
    }

    fun interface OnTutorialDismissedListener {
        fun onTutorialDismissed(bubble: TutorialBubble)
    }

    fun interface OnTutorialInflatedListener {
        fun onTutorialInflated(bubble: TutorialBubble, tutorialView: View)
    }

    /**
     * Holds all the settings read by createContainerLayoutWithTutorial. Each setter returns the
     * builder for chaining, and the properties can also be assigned directly.
     */
    class Builder(val context: Context, val target: Target, val tutorialLayoutRes: Int) {
        val highlightViews: ArrayList<HighlightView> = ArrayList()

        @ColorInt
        var backgroundColor: Int = Color.WHITE
        var dimBackground: Boolean = false
        var dismissible: Boolean = false
        /**
         * Dp defaults are turned into pixels once, when the builder is made, using its context.
         */
        var funnelLength: Int = Utils.dpToPx(context, 16)
        var funnelWidth: Int = Utils.dpToPx(context, 24)
        var offset: Int = 0
        var onTutorialDismissedListener: OnTutorialDismissedListener? = null
        var onTutorialInflatedListener: OnTutorialInflatedListener? = null
        /**
         * Defaults to the root of the target's view hierarchy, read when the builder is
         * constructed.
         */
        var parentLayout: View? = target.view.rootView

        fun addHighlightView(view: View, useViewBoundsAsMask: Boolean): Builder {
            highlightViews.add(HighlightView(view, useViewBoundsAsMask))
            return this
        }

        fun backgroundColor(@ColorInt backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        /**
         * Every call makes and shows a new bubble, so calling it twice shows two.
         */
        fun build(): TutorialBubble {
            return LayoutManagedTutorialBubble(this).showTutorial()
        }

        fun dimBackground(dimBackground: Boolean): Builder {
            this.dimBackground = dimBackground
            return this
        }

        fun dismissible(dismissible: Boolean): Builder {
            this.dismissible = dismissible
            return this
        }

        fun funnelLength(funnelLength: Int): Builder {
            this.funnelLength = funnelLength
            return this
        }

        fun funnelWidth(funnelWidth: Int): Builder {
            this.funnelWidth = funnelWidth
            return this
        }

        fun offset(offset: Int): Builder {
            this.offset = offset
            return this
        }

        fun onDismissedListener(onDismissedListener: OnTutorialDismissedListener?): Builder {
            this.onTutorialDismissedListener = onDismissedListener
            return this
        }

        fun onInflatedListener(onInflatedListener: OnTutorialInflatedListener?): Builder {
            this.onTutorialInflatedListener = onInflatedListener
            return this
        }

        fun parentLayout(parentLayout: View?): Builder {
            this.parentLayout = parentLayout
            return this
        }
    }

    companion object {
        /**
         * Also gives Java callers an overload without block.
         */
        @JvmOverloads
        fun build(
            context: Context, 
            target: Target, 
            @LayoutRes tutorialLayoutRes: Int,
            block: (Builder.() -> Unit)? = null
        ): TutorialBubble {
            val builder = Builder(context, target, tutorialLayoutRes)
            // The block runs after the builder's defaults are set, so whatever it sets wins.
            block?.invoke(builder)
            return builder.build()
        }

        // Dismissible blue bubble that highlights the target, with an optional button that also dismisses it.
        @JvmOverloads
        fun simple(
            target: Target,
            tutorialText: String,
            buttonText: String? = null,
            buttonListener: View.OnClickListener? = null,
            onDismissed: ((TutorialBubble) -> Unit)? = null,
            block: (Builder.() -> Unit)? = null
        ): TutorialBubble {
            // The context comes from the target's view, so the caller does not pass one.
            val context = target.view.context
            return build(context, target, R.layout.simple_bubble_tutorial) {
                // These defaults come before the caller's block at the end, so that block can
                // override them; setting onInflatedListener there would replace the text and
                // button setup below.
                addHighlightView(target.view, false)
                parentLayout(target.view.rootView)
                dismissible(true)
                backgroundColor(ContextCompat.getColor(target.view.context, R.color.notification_bubble_blue))
                onInflatedListener { bubble, tutorialView ->
                    tutorialView.findViewById<TextView>(android.R.id.text1).text = tutorialText
                    // The button shows only when buttonText is non-null. Its click dismisses the
                    // bubble first and then calls buttonListener.
                    tutorialView.findViewById<Button>(android.R.id.button1).apply {
                        if (buttonText != null) {
                            text = buttonText
                            setOnClickListener {
                                bubble.dismissTutorial()
                                buttonListener?.onClick(it)
                            }
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }
                }
                // A dismissed listener is always installed; it does nothing when onDismissed is
                // null.
                onDismissedListener { onDismissed?.invoke(it) }
                block?.invoke(this)
            }
        }
    }
}
