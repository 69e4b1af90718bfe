/*
 * Runs a paged welcome flow in a ViewPager whose pages come from the subclass's createPages, with
 * a set-as-default page placed first while the app is not the default launcher. Skip, onUpdate,
 * and onPrepared on the last page all end in startLauncherAndFinish, which records completion,
 * starts HubLauncher and removes the task. PageChangeListener updates the back, skip and continue
 * controls for each selected page and passes the change to subclasses through onPageChanged. The
 * binding field is set only at the end of onCreate, so the getters that read it return fallbacks
 * before then. HomeMonitor runs between onStart and onStop, and onPaused/onStopped show and remove
 * a themed overlay.
 */
package com.belmerix.launcher3.welcome

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.core.DebugChecks
import app.core.FragmentProvider
import app.core.HomeMonitor
import app.core.OverlayView
import app.core.PlayerCallbacks
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.SectionsPagerAdapter
import app.core.UpdateCallback
import app.core.currentPageItem
import app.core.dismiss
import app.core.logEvent
import app.core.setUserProperty
import app.core.themeColor
import app.core.trackConversionOnce
import com.android.launcher3.R
import com.android.launcher3.databinding.ActivityWelcomeExtendedBinding
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.util.DefaultLauncherPrompt
import com.belmerix.launcher3.util.DefaultLauncherProxy
import com.belmerix.launcher3.util.HubActivity
import com.belmerix.launcher3.welcome.paged.page.SetAsDefaultFragment
import timber.log.Timber

abstract class BaseExtendedWelcomeActivity : HubActivity(), UpdateCallback, PlayerCallbacks {
    private var tracker: HomeMonitor? = null
    private var overlay: OverlayView? = null
    private var binding: ActivityWelcomeExtendedBinding? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created lazily so supportFragmentManager is first touched when onCreate or onResume asks for
     * the adapter.
     */
    private val adapterLazy = lazy {
        SectionsPagerAdapter(supportFragmentManager)
    }
    private val pagerAdapter: SectionsPagerAdapter
        get() = adapterLazy.value
    /**
     * Gives -1 before onCreate has stored the binding.
     */
    val currentPosition: Int
        get() = binding?.viewPager?.currentItem ?: -1
    /**
     * Indexes the adapter's pages by the pager's current item, and is null before the binding
     * exists.
     */
    val currentFragment: FragmentProvider?
        get() {
            val viewPager = binding?.viewPager ?: return null
            return pagerAdapter.items[viewPager.currentItem]
        }

    abstract fun onPageChanged(position: Int, page: FragmentProvider?)
    abstract fun createPages(): Array<FragmentProvider>
    /**
     * Position 0 is never logged, and the key uses a 1-based page number: position 2 gives
     * "conversion_welcome_3_viewed".
     */
    private fun logPageViewed(position: Int) {
        if (position > 0) {
            val key = "conversion_welcome_${position + 1}_viewed"
            trackConversionOnce(PreferenceStore.getInstance(this).prefs, key)
        }
    }

    /**
     * Uses the same key scheme with "_clicked", and ignores a null position or the first page.
     */
    private fun logPageClicked(position: Int?) {
        if (position == null || position <= 0) {
            return
        }
        val key = "conversion_welcome_${position + 1}_clicked"
        trackConversionOnce(PreferenceStore.getInstance(this).prefs, key)
    }

    /**
     * Analytics, the Adjust event and the user property are sent before the launcher starts, and
     * finishAndRemoveTask then drops this task so the welcome flow is not left behind the
     * launcher.
     */
    private fun startLauncherAndFinish() {
        Timber.d("startLauncherAndFinish: ")
        trackConversionOnce(
            PreferenceStore.getInstance(this).prefs,
            "launcher.first_run_activity_displayed"
        )
        logEvent("welcome_complete")
        AdjustUtil.onAdjustEvent(getString(R.string.welcome_complete_adjust_id))
        setUserProperty("app_mode_initial", "launcher")
        HubLauncher.start(this)
        finishAndRemoveTask()
    }

    override fun onPrepared() {
        // Posted to the main-thread handler so the pager is changed after the current callback
        // returns. With 3 pages on item 1, the pager moves to 2, and on item 2 the flow finishes.
        // Without a binding, 0 < -1 fails, so it finishes.
        handler.post {
            val currentItem = binding?.viewPager?.currentItem ?: 0
            val lastIndex = (binding?.viewPager?.adapter?.count ?: 0) - 1
            if (currentItem < lastIndex) {
                binding?.viewPager?.setCurrentItem(currentItem + 1)
            } else {
                startLauncherAndFinish()
            }
        }
    }

    /**
     * Open so a subclass can intercept skipping before the base completes the flow.
     */
    open fun skipWelcome() {
        logEvent("welcome_skip")
        startLauncherAndFinish()
    }

    override fun onUpdate() {
        Timber.d("onHomePressed: ")
        logEvent("home_button_pressed", mapOf("screen" to screenName))
        startLauncherAndFinish()
    }

    /**
     * Never calls super, so back does not close the activity here. It acts only when the page
     * allows back, and returns early if that page reports isNextEnabled. Otherwise it steps back
     * one page, or on the first page reopens WelcomeActivity when DebugChecks is enabled.
     */
    override fun onBackPressed() {
        val viewPager = binding?.viewPager ?: return
        val page = viewPager.currentPageItem
        if (page != null && page.isBackEnabled) {
            binding?.viewPager?.currentPageItem?.apply {
                if (isNextEnabled) {
                    return
                }
            }
            val pos = binding?.viewPager?.currentItem ?: 0
            if (pos > 0) {
                binding!!.viewPager.currentItem = pos - 1
            } else if (DebugChecks.isEnabled(this)) {
                WelcomeActivity.start(this)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = HomeMonitor(this, this)
        // Kept in a local until the last line so the click listeners capture a non-null binding.
        val binding = DataBindingUtil.setContentView<ActivityWelcomeExtendedBinding>(
            this,
            R.layout.activity_welcome_extended
        )
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        binding.buttonBack.setOnClickListener {
            onBackPressed()
        }
        binding.buttonSkip.setOnClickListener {
            skipWelcome()
        }
        binding.buttonContinue.setOnClickListener {
            logPageClicked(binding.viewPager.currentItem)
            binding.viewPager.currentPageItem?.apply {
                // The set-as-default page opens DefaultLauncherProxy instead of advancing, after
                // recording that the prompt was shown. Every other page advances itself through
                // goNext.
                if (this is SetAsDefaultFragment) {
                    HubLauncher.setHasLoggedConversionEvent(
                        this@BaseExtendedWelcomeActivity,
                        "launcher.has_prompted_set_as_default"
                    )
                    DefaultLauncherProxy.start(this@BaseExtendedWelcomeActivity, "welcome_extended")
                } else {
                    goNext()
                }
            }
        }
        // The listener is attached before the adapter is set, so it is in place for the first page
        // selection.
        binding.viewPager.addOnPageChangeListener(PageChangeListener(binding, this))
        binding.viewPager.adapter = pagerAdapter
        binding.pageIndicator.setViewPager(binding.viewPager)
        this.binding = binding
    }

    /**
     * The pages are rebuilt on every resume, so returning from the default-launcher prompt as the
     * default launcher drops the set-as-default page. With three subclass pages, the count goes
     * from 4 to 3.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume: ")
        // The set-as-default page comes first while this is not the default launcher
        pagerAdapter.setItems(
            if (!DefaultLauncherPrompt.isDefaultLauncher(this)) {
                arrayOf(
                    SetAsDefaultFragment.SetAsDefaultFragmentFactory(),
                    *createPages()
                )
            } else {
                createPages()
            }
        )
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart: ")
        tracker?.start()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop: ")
        tracker?.stop()
    }

    override fun onPaused() {
        // The null check keeps repeated onPaused calls from stacking overlays, and nothing is
        // shown until the content view exists.
        if (overlay == null) {
            val parent = findViewById<ViewGroup>(android.R.id.content)
            if (parent != null) {
                overlay = OverlayView(this).apply {
                    show(parent, color = themeColor(this@BaseExtendedWelcomeActivity))
                }
            }
        }
    }

    override fun onStopped() {
        overlay?.let {
            dismiss(it)
        }
        // Cleared so the next onPaused can show a fresh overlay.
        overlay = null
    }

    private class PageChangeListener(
        private val binding: ActivityWelcomeExtendedBinding,
        private val activity: BaseExtendedWelcomeActivity
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        /**
         * With 4 pages, position 0 hides back, and position 3 hides skip and labels continue
         * "done". The subclass hook runs before the page itself is notified.
         */
        override fun onPageSelected(position: Int) {
            binding.buttonBack.isVisible = position > 0
            binding.buttonSkip.isVisible = position < activity.pagerAdapter.count - 1
            binding.buttonContinue.text = activity.getString(
                if (position == activity.pagerAdapter.count - 1) R.string.done else R.string.continue_loud
            )
            activity.onPageChanged(position, activity.currentFragment)
            binding.viewPager.currentPageItem?.isNextEnabled = true
            binding.viewPager.currentPageItem?.onPageSelected(true)
            activity.logEvent("page_selected", mapOf("screen" to activity.screenName, "id" to position.toString()))
            activity.logPageViewed(position)
        }

        override fun onPageScrollStateChanged(i: Int) {}
    }
}
