/*
 * Runs the first welcome screen, whose start button sends the user down one of three paths, each
 * taken only after the subclass's start animator ends. A device flagged as a CN manufacturer
 * switches to stand-alone mode and closes its task; otherwise a server flag and a logged
 * conversion choose between a launcher-app pitch screen and the extended welcome flow. A user
 * already prompted to set the default launcher skips from onCreate straight to the extended flow.
 * The system bars are re-hidden on later resumes and whenever a dialog fragment stops. A service
 * binding made in onUpdate is dropped again on resume and on stop.
 */
package com.belmerix.launcher3.welcome

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.util.PackageUtils
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.custom.CustomContentProxyActivity
import com.belmerix.launcher3.dialogs.WebViewDialogActivity
import com.belmerix.launcher3.util.DefaultLauncherPrompt
import com.belmerix.launcher3.util.DefaultLauncherService
import com.belmerix.launcher3.util.HubActivity
import com.belmerix.launcher3.util.LauncherSwitcher
import app.core.HomeMonitor
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.ServiceConnectionBase
import app.core.TermsLinkMovementMethod
import app.core.ToolbarNotification
import app.core.UpdateCallback
import app.core.hideSystemBars
import app.core.logEvent
import app.core.setUserProperty
import app.core.trackConversionOnce
import java.security.MessageDigest
import timber.log.Timber

abstract class BaseWelcomeActivity : HubActivity(), UpdateCallback, TermsLinkMovementMethod.Listener {

    /**
     * Stays null when onCreate returns early, so onStart and onStop reach it only through a safe
     * call.
     */
    private var lifecycleHelper: HomeMonitor? = null
    /**
     * Holds one service binding; onUpdate binds it, and onResume and onStop release it only while
     * it reports connected.
     */
    private val logger = ServiceConnectionBase("welcome")
    /**
     * Lets onResume skip hiding the bars the first time, since onCreate has just hidden them.
     */
    private var firstResume = true

    /**
     * Subclasses return true to let the back button work; by default onBackPressed ignores it.
     */
    protected open fun allowsBackPress() = false

    abstract fun createStartAnimator(): AnimatorSet

    /**
     * Registered non-recursively, so only dialogs in this activity's own fragment manager, not in
     * child managers, trigger it; a stopped dialog leads to the system bars being hidden again.
     */
    private val fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                super.onFragmentStopped(fm, f)
                if (f is DialogFragment)
                    hideSystemBars()
            }
        }

    override fun onBackPressed() {
        if (allowsBackPress()) {
            super.onBackPressed()
        }
    }

    /**
     * Verifies the signing certificate and reports unofficial builds.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Any exception, such as an empty signature list making the index fail, ends the check
        // with no dialog and no event.
        try {
            // The name "SHA" resolves to SHA-1 in the Java security providers.
            val digest = MessageDigest.getInstance("SHA")
            digest.update((PackageUtils.getPackageSignatures(this, packageName)[0]).toByteArray())
            // Base64.DEFAULT ends its output with a newline; the trim below drops every character
            // at or below a space from both ends before the comparison.
            val digestString = Base64.encodeToString(digest.digest(), Base64.DEFAULT)
            val trimmedDigest = digestString.trim { it <= ' ' }
            // On a mismatch with the fixed expected digest, the dialog is shown and the package
            // name is logged along with the reason.
            if ("0zekHp0GrKsDvRPV44l28jCp1pU=" != trimmedDigest) {
                HubActivity.UnofficialSoftwareDialog.show(supportFragmentManager)
                val eventBundle = mapOf(
                    "reason" to "signature_mismatch",
                    "package_name" to packageName
                )
                logEvent("unofficial_software", eventBundle)
            }
        } catch (e: Exception) {
            /* no op */
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideSystemBars()
        super.onCreate(savedInstanceState)

        // The early return also skips the checkout conversion, both start events and creating the
        // monitor.
        if (HubLauncher.hasLoggedConversionEvent(this, "launcher.has_prompted_set_as_default")) {
            ExtendedWelcomeActivity.start(this)
            finish()
            return
        }

        trackConversionOnce(PreferenceStore.getInstance(this).prefs,
                            "begin_checkout")
        logEvent("welcome_start")
        logEvent("welcome_pg1")
        // Created only on this path, and started and stopped alongside the activity in onStart and
        // onStop.
        lifecycleHelper = HomeMonitor(this, this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume: ")
        if(!firstResume) {
            hideSystemBars()
        }
        firstResume = false
        // Drops any binding made by onUpdate once the user is back on this screen.
        if (logger.isConnected) {
            logger.unbind(this)
        }
    }

    override fun onStart() {
        // Paired with the unregister in onStop, so the callback acts only while the activity is
        // started.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        super.onStart()
        Timber.d("onStart: ")
        lifecycleHelper?.start()
    }

    fun onStartClicked(view: View) {
        Timber.d("onStartClicked: ")
        logEvent("terms_accepted")
        if (Utilities.IS_CN_MANUFACTURER) {
            // The try covers only setup and start of the animator; the end listener runs later,
            // outside it.
            try {
                setUserProperty("app_mode_initial", "stand_alone")
                val animator = createStartAnimator()
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // True turns on stand-alone components; the catch below passes false to
                        // put the full launcher back.
                        LauncherSwitcher.setLauncherComponents(this@BaseWelcomeActivity, true)
                        ToolbarNotification.refresh(this@BaseWelcomeActivity)
                        CustomContentProxyActivity.start(this@BaseWelcomeActivity)
                        DefaultLauncherPrompt.helper.cancelReminder(this@BaseWelcomeActivity)
                        // Closes the whole task, not only this activity.
                        finishAndRemoveTask()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                animator.start()
                return
            } catch (t: Exception) {
                // After a failure, control falls through to the two branches below, the same as on
                // any other device.
                Timber.d("onStartClicked: error enabling stand alone, %s", t.message)
                // If stand alone was exceptional, reset to use full launcher.
                try {
                    LauncherSwitcher.setLauncherComponents(this, false)
                } catch (ignored: Exception) {
                }
            }
        }
        // For example, on a non-CN device where stand-alone is allowed but the pitch event is
        // already logged, the else branch runs: it records mode "launcher" and opens
        // ExtendedWelcomeActivity.
        if (LauncherServerValues.isStandAloneAllowed(this) && !HubLauncher.hasLoggedConversionEvent(this, "launcher.has_pitched_launcher_app")) {
            Timber.d("finishFast: pitch launcher app")
            val animator = createStartAnimator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    WelcomePitchLauncherActivity.start(this@BaseWelcomeActivity)
                    finish()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            animator.start()
        } else {
            // Only this branch sets the mode to "launcher"; the pitch branch leaves the property
            // as it was.
            setUserProperty("app_mode_initial", "launcher")
            val animator = createStartAnimator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    ExtendedWelcomeActivity.start(this@BaseWelcomeActivity)
                    finish()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            animator.start()
        }
    }

    override fun onStop() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        super.onStop()
        Timber.d("onStop: ")
        if (logger.isConnected) {
            logger.unbind(this)
        }
        lifecycleHelper?.stop()
    }

    /**
     * Logs a home-button event for screen "0"; if this app is not the default launcher, it binds
     * DefaultLauncherService, and if it already is, the welcome screen closes.
     */
    override fun onUpdate() {
        Timber.d("onHomePressed: ")
        val eventBundle = mapOf("screen" to "0")
        logEvent("home_button_pressed", eventBundle)
        if (!DefaultLauncherPrompt.helper.isDefaultLauncher(this)) {
            logger.bind(this, Intent(this, DefaultLauncherService::class.java))
        } else {
            finish()
        }
    }

    override fun onLinkClicked(url: String) {
        Timber.d("onLinkClicked: url = [%s]", url)
        val webpage = Uri.parse(url)
        // If building or starting the chooser throws, for example when no app handles the link,
        // the link opens in the in-app web view dialog instead; leave_app is logged only after the
        // chooser started.
        runCatching {
            val intent = Intent.createChooser(Intent(Intent.ACTION_VIEW, webpage),
                                              getString(R.string.open_with))
            startActivity(intent)
            // Log analytics that data needs to leave app.
            logEvent("leave_app",
                     mapOf("reason" to "view_tos"))
        }.onFailure {
            // If no app to handle the request for this web page
            startActivity(WebViewDialogActivity.buildIntent(this, url, null, true, false))
        }
    }
}
