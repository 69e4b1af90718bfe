/*
 * Builds a welcome pager page by inflating a shared title-and-subtitle layout and placing a
 * subclass's content layout inside its container. Subclasses provide three resource IDs and may
 * use onContentViewCreated to wire up the content; goNext reports readiness to the delegate.
 */
package com.belmerix.launcher3.welcome.paged.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.PagerPage
import app.core.PlayerCallbacks as WelcomePageDelegate
import com.android.launcher3.databinding.FragmentSimpleWelcomePageBinding

abstract class SimpleWelcomeFragment : Fragment(), PagerPage {

    /**
     * Passed straight to setPadding, so the value is in pixels, not dp, and applies only to the
     * left and right.
     */
    open val padding = 32

    abstract val layoutResId: Int

    abstract val subtitleResId: Int

    abstract val titleResId: Int

    override fun goNext() {
        getDelegate().onPrepared()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val binding = FragmentSimpleWelcomePageBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setTitleText(getString(titleResId))
        binding.setSubtitleText(getString(subtitleResId))

        val container = binding.container
        container.setPadding(padding, 0, padding, 0)

        // Inflated without attaching and then added by hand, so the content keeps its own layout
        // params inside the padded container.
        val view = inflater.inflate(layoutResId, container, false)
        container.addView(view)

        onContentViewCreated(view)

        return binding.root
    }

    open fun onContentViewCreated(view: View) {}

    // Prefers the parent fragment as delegate, falling back to the hosting activity.
    open fun getDelegate(): WelcomePageDelegate {
        var parent = parentFragment as? WelcomePageDelegate
        if (parent == null) {
            // Throws ClassCastException when neither the parent fragment nor the activity
            // implements the delegate type.
            parent = requireActivity() as WelcomePageDelegate
        }

        return parent
    }

}
