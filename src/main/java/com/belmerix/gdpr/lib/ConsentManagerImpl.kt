/*
 * Connects a GDPR consent dialog library to an activity's lifecycle, asking the library on every
 * resume whether consent must be requested. The library is handed a proxy activity that forwards
 * context, resources and the fragment manager to the real activity. When the library calls back,
 * the proxy shows or reuses the consent dialog and saves an IABTCF_gdprApplies preference. It also
 * reports personal consent to ConsentManager and forwards each callback to the host activity when
 * it implements the library's callback interface. A fragment-lifecycle listener passes the proxy
 * to each GDPRDialog through its U call, and activity destruction finishes and drops the proxy.
 */
package com.belmerix.gdpr.lib

import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import com.michaelflisar.gdprdialog.GDPR
import com.michaelflisar.gdprdialog.GDPRConsent
import com.michaelflisar.gdprdialog.GDPRConsentState
import com.michaelflisar.gdprdialog.GDPRDefinitions
import com.michaelflisar.gdprdialog.GDPRDialog
import com.michaelflisar.gdprdialog.GDPRLocation
import com.michaelflisar.gdprdialog.GDPRLocationCheck
import com.michaelflisar.gdprdialog.GDPRSetup
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData
import app.core.ConsentManager
import timber.log.Timber

class ConsentManagerImpl (
    private val activity: AppCompatActivity,
) : app.core.Checkable2, LifecycleObserver {

    /**
     * Proxy activity handed to the GDPR library in place of [activity].
     */
    private var consentActivity: ContextProxyActivity? = ContextProxyActivity()


    /**
     * Registering as a lifecycle observer makes the annotated methods below run on the activity's
     * events; recursive true also catches GDPRDialog instances added to child fragment managers.
     */
    init {
        activity.lifecycle.addObserver(this@ConsentManagerImpl)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            /* cb = */ object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentActivityCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    savedInstanceState: Bundle?
                ) {
                    Timber.d("onFragmentActivityCreated: f = [$f]")
                    if (f is GDPRDialog) {
                        consentActivity?.let {
                            f.U(it)
                        }
                    }
                }
            },
            /* recursive = */ true
        )
    }

    /**
     * Built on first use; getConsentLibrary runs first so the library is initialised before the
     * setup exists. It allows no consent, does not force a selection, requires explicit age
     * confirmation, and checks location with the default types plus fallbacks.
     */
    private val setup: GDPRSetup by lazy {
        getConsentLibrary()
        GDPRSetup(
            GDPRDefinitions.ADMOB,
            GDPRDefinitions.APPLOVIN,
            GDPRDefinitions.FAN,
            GDPRDefinitions.MOPUB,
            GDPRDefinitions.v,
            GDPRDefinitions.x,
            GDPRDefinitions.u,
        ).withPrivacyPolicy(activity.getString(R.string.J))
            .withCheckRequestLocationTypes(*GDPRLocationCheck.DEFAULT_WITH_FALLBACKS)
            .withCustomDialogTheme(resolveThemeStyle())
            .withAllowNoConsent(true)
            .withForceSelection(false)
            .withExplicitAgeConfirmation(true)
    }

    private fun resolveThemeStyle(): Int {
        val attrs = TypedValue()
        activity.theme.resolveAttribute(
            R.attr.a,
            attrs,
            true
        )
        // resourceId is 0 when the attribute is absent or not a reference, in which case R.style.a
        // is used.
        return if (attrs.resourceId == 0) R.style.a
        else attrs.resourceId
    }


    /**
     * True only while the stored consent is still UNKNOWN, meaning no choice has been recorded;
     * calling it also initialises the library if needed.
     */
    override fun isChecked(): Boolean =
        getConsentLibrary().consentState.consent == GDPRConsent.UNKNOWN

    fun requestConsent(){
        val library = getConsentLibrary()
        // The proxy goes in as the activity, and since it implements GDPR.IGDPRCallback, its
        // overrides below receive the outcome rather than a return value.
        library.checkIfNeedsToBeShown(consentActivity, setup)
    }

    fun getConsentLibrary(): GDPR {

        val library = GDPR.getInstance()

        // Initialisation with the application context and logger runs only while isInitialised
        // reports false, so repeat calls skip it.
        if (!library.isInitialised) {
                library
                    .init(activity.applicationContext)
                    .setLogger(GdprLogger())
        }

        return library
    }

    class GdprLogger : GDPR.IGDPRLogger {
        override fun error(tag: String, msg: String, tr: Throwable) {
            Timber.e(tr, "GDPR Dialog: $tag $msg")
        }

        override fun debug(tag: String, info: String) {
            Timber.d("GDPR Dialog: $tag $info")
        }
    }


    /**
     * Consent dialog
     */
    fun showConsentDialog(request: GDPRPreperationData?) : GDPRDialog {

        // The class-name tag lets an already shown or restored dialog be reused instead of
        // stacked; a new one falls back to UNDEFINED location when the request or its location is
        // null.
        val dlg = activity.supportFragmentManager.findFragmentByTag(GDPRDialog::class.java.name) as? GDPRDialog
            ?: GDPRDialog.newInstance(
                setup,
                request?.location ?: GDPRLocation.UNDEFINED,
                false
            )
        // Showing a fragment that is already added would throw, so show runs only for a fresh
        // dialog.
        if (!dlg.isAdded) {
            dlg.show (
                activity.supportFragmentManager,
                GDPRDialog::class.java.name
            )
        }
        return dlg
    }

    /**
     * Proxy consent activity listener
     */
    private inner class ContextProxyActivity : AppCompatActivity(), GDPR.IGDPRCallback {
        override fun onConsentNeedsToBeRequested(request: GDPRPreperationData?) {
            Timber.d("onConsentNeedsToBeRequested: $request")
            // Stores 1 when getConsentLibrary().a() is false and 0 otherwise, before the dialog
            // appears.
            saveGdprApplies(
                if (!getConsentLibrary().a()) 1 else 0
            )

            showConsentDialog(request)

            if (activity is GDPR.IGDPRCallback) {
                (activity as? GDPR.IGDPRCallback)?.onConsentNeedsToBeRequested(request)
            }
        }

        override fun onConsentInfoUpdate(info: GDPRConsentState?, isRequestLocationInEeaOrUnknown: Boolean) {
            Timber.d("onConsentInfoUpdate: ${info?.consent?.name} $isRequestLocationInEeaOrUnknown")
            // Only for EEA or unknown locations with non-null info; for example, personal consent
            // stores 0 and passes true to ConsentManager, while no personal consent stores 1 and
            // passes false.
            if (isRequestLocationInEeaOrUnknown && info != null) {
                saveGdprApplies(
                    if (!info.consent.isPersonalConsent) 1 else 0
                )
                ConsentManager.updateConsent(
                    activity,
                    info.consent.isPersonalConsent
                )

            }
            if (activity is GDPR.IGDPRCallback) {
                (activity as? GDPR.IGDPRCallback)?.onConsentInfoUpdate(info, isRequestLocationInEeaOrUnknown)
            }
        }

        private fun saveGdprApplies(i: Int) {
            // apply() queues the write to the activity's default shared preferences without
            // blocking.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("IABTCF_gdprApplies", i)
                .apply()
        }

        /**
         * The proxy is made with a plain constructor rather than launched, so it has no base
         * context of its own; these overrides answer every context lookup from the real activity.
         */
        override fun getApplicationContext(): android.content.Context {
            return activity.applicationContext
        }

        override fun attachBaseContext(newBase: android.content.Context?) {
            // newBase is ignored and the real activity is attached instead.
            super.attachBaseContext(activity)

        }

        override fun getBaseContext(): android.content.Context {
            return activity
        }

        override fun getAssets(): android.content.res.AssetManager {
            return activity.assets
        }

        override fun getResources(): android.content.res.Resources {
            return activity.resources
        }

        override fun getPackageManager(): android.content.pm.PackageManager {
            return activity.packageManager
        }

        override fun getContentResolver(): android.content.ContentResolver {
            return activity.contentResolver
        }

        override fun getPackageName(): String {
            return activity.packageName
        }

        /**
         * Anything asking the proxy for a fragment manager gets the host's, so fragments it adds
         * belong to the host activity.
         */
        override fun getSupportFragmentManager(): FragmentManager {
            return activity.supportFragmentManager
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreate() {
        Timber.d("onActivityCreate: ")
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        Timber.d("onActivityResume: ")

        // Runs on every resume, so coming back to the activity repeats the check; the library
        // decides whether a dialog is needed.
        requestConsent()
     }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {
        Timber.d("onActivityStart: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        Timber.d("onActivityPause: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        Timber.d("onActivityStop: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        Timber.d("onActivityDestroy: ")
        try {
            consentActivity?.finish()
        } catch (e: Exception) {

        } finally {
            // Cleared in finally even if finish() throws, so the fragment callback stops passing
            // the proxy to later dialogs.
            consentActivity = null
        }
    }
}
