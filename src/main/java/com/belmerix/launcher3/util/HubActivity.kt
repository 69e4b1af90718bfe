/*
 * Looks for enabled notification listeners that belong to this app's own package but are not
 * NotificationListener, and blocks the screen when any turn up. The check starts after
 * onPostCreate. It reads the secure setting on a background dispatcher under a 2000 ms timeout,
 * then returns to the main thread to show a non-cancelable dialog and log an event. Dismissing
 * that dialog in any way finishes the activity and removes its task. The class also offers a Play
 * Services check, a notification permission prompt and a terms-of-service Uri.
 */
package com.belmerix.launcher3.util

import android.app.Dialog
import android.content.ComponentName
import android.content.ContentResolver
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.core.Checkable2
import app.core.NotificationPermissionRequester
import app.core.applyThemePreference
import app.core.logEvent
import com.android.launcher3.R
import com.android.launcher3.notification.NotificationListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.belmerix.launcher3.config.LauncherServerValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * Base activity class for hub screens.
 */
abstract class HubActivity : HiltBaseActivity() {

    companion object {
        /**
         * Request code passed to getErrorDialog for the Play Services resolution dialog.
         */
        private const val REQ_PLAY_SERVICES = 999
        const val TAG_APP_RATING = "app_rating"
        /**
         * Sent as the "reason" value in the event logged by checkOfficialSoftware.
         */
        const val REASON_UNRECOGNIZED_LISTENER = "unrecognized_listener"
        const val REASON_SIGNATURE_MISMATCH = "signature_mismatch"
    }

    /**
     * Must be assigned before onCreate runs, because onCreate reads isChecked; an unset lateinit
     * throws UninitializedPropertyAccessException there.
     */
    lateinit var consentManager: Checkable2
    lateinit var notificationPermission: NotificationPermissionRequester

    val termsOfService : Uri
        get() = Uri.Builder()
            .scheme(ContentResolver.SCHEME_FILE)
            .encodedAuthority("/android_asset")
            .appendPath("tos.html")
            .build()

    /**
     * Collects the enabled notification listeners that belong to this package
     * but are not [NotificationListener].
     *
     * @return their short component names joined with ':', or null on failure.
     */
    private suspend fun queryUnrecognizedNotificationListeners() : String? {
        // Runs on Dispatchers.Default so the secure-settings read stays off the main thread.
        return withContext(Dispatchers.Default) {
            try {
                val replicate = StringBuilder()
                val key = Settings.Secure.getString(
                    contentResolver,
                    "enabled_notification_listeners")

                // A null or empty setting skips the loop and yields "" rather than null.
                if (key != null && key.isNotEmpty()) {
                    for (name in key.split(":")) {
                        // Entries that cannot be parsed give null and are skipped.
                        val unrecognizedComponent = ComponentName.unflattenFromString(name)
                        if (unrecognizedComponent != null) {
                            val companyCode = unrecognizedComponent.packageName
                            val flattenedName = unrecognizedComponent.flattenToShortString()
                            // Only components from this app's own package are counted; listeners
                            // from other apps are ignored.
                            if (packageName == companyCode) {
                                if (NotificationListener::class.java.name != unrecognizedComponent.className) {
                                    // For package com.foo, entries com.foo/com.foo.A and
                                    // com.foo/com.foo.B give "com.foo/.A:com.foo/.B".
                                    if (replicate.isNotEmpty()) {
                                        replicate.append(":")
                                    }

                                    replicate.append(flattenedName)
                                }
                            }
                        }
                    }
                }

                replicate.toString()
            } catch (t:Throwable) {
                // Any failure yields null, which the caller treats the same as no findings.
                null
            }
        }
    }

    /**
     * Verifies that the current software package has not been unofficially reconfigured.
     * If any modification is detected, we display an error dialog and log an event.
     */
    private suspend fun checkOfficialSoftware() {
        // Switches to Main because the fragment manager and the dialog must be used on the main
        // thread.
        withContext(Dispatchers.Main) {
            // If the query runs past 2000 ms, withTimeout throws TimeoutCancellationException,
            // which ends this coroutine without a dialog.
            val unsupervised = withTimeout(2000L) {
                queryUnrecognizedNotificationListeners()
            }
            // Both null and "" mean nothing was found, so no dialog is shown.
            if(!unsupervised.isNullOrEmpty()) {
                val fm = this@HubActivity.supportFragmentManager
                UnofficialSoftwareDialog.show(fm)

                this@HubActivity.logEvent("unofficial_software",
                    mapOf("reason" to REASON_UNRECOGNIZED_LISTENER,
                        "key" to unsupervised)
                )
            }
        }
    }

    /**
     * Checks that Google Play Services is available. If it is not and the
     * error is user-resolvable, shows the resolution dialog.
     */
    fun checkGoogleApiAvailability() {
        val instance = GoogleApiAvailability.getInstance()
        val errorCode = instance.isGooglePlayServicesAvailable(this)
        if (errorCode != ConnectionResult.SUCCESS) {
            Timber.d("onStart: Google Play Services is unavailable")
            // Errors the user cannot resolve are only logged.
            if (instance.isUserResolvableError(errorCode)) {
                val dialog = instance.getErrorDialog(this, errorCode, REQ_PLAY_SERVICES)
                // getErrorDialog can return null, so show is called only on a non-null dialog.
                dialog?.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate: needs consent = [${consentManager.isChecked}]");
        applyThemePreference()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // lifecycleScope cancels the check if the activity is destroyed first.
        lifecycleScope.launch {
            checkOfficialSoftware()
        }
    }

    open fun promptForNotificationPermission() {
        // The interval in hours is handed to the requester, which decides whether to prompt.
        val freq = LauncherServerValues.getNotificationPermPromptIntervalHours(this)
        notificationPermission.promptForPermission(freq)
    }

    class UnofficialSoftwareDialog : DialogFragment() {

        companion object {
            fun show(fm: FragmentManager) : UnofficialSoftwareDialog {
                val tag = UnofficialSoftwareDialog::class.java.simpleName
                // Looks up any dialog already shown under the class-name tag, so a repeated check
                // does not stack dialogs.
                val fmgr = fm.findFragmentByTag(tag) as UnofficialSoftwareDialog?

                if (fmgr != null) {
                    // A found fragment that is not added is ignored, and a fresh one is shown.
                    if (fmgr.isAdded) {
                        return fmgr
                    }
                }

                return UnofficialSoftwareDialog().also { it.show(fm, tag) }
            }
        }

        private fun dismissDialog(di: DialogInterface, which:Int) {
            di.dismiss()
        }

        private fun finishActivityOnDismiss(di: DialogInterface) {
            // Ends the whole task and removes it from recents, not just this dialog.
            requireActivity().finishAndRemoveTask()
        }

        private fun colorPositiveButtonRed(di: DialogInterface) {
            (di as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.RED)
        }

        // A DialogFragment owns its dialog's dismiss listener, so the one set on the builder below
        // never runs; the fragment's own callback finishes the activity.
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Every dismissal, including the Close button, ends the activity.
            finishActivityOnDismiss(dialog)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
            val dialog = AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dialog_title_unofficial_software)
                .setMessage(R.string.dialog_message_unofficial_software)
                .setPositiveButton(R.string.notices_close, { di, which -> dismissDialog(di, which) })
                .setOnDismissListener({ di -> finishActivityOnDismiss(di) })
                .create()
                .also { dlg ->
                    dlg.setCancelable(false)
                    // With cancel and outside-touch dismissal disabled, the positive button is the
                    // only way to close the dialog.
                    dlg.setCanceledOnTouchOutside(false)
                    dlg.setOnShowListener({ di -> colorPositiveButtonRed(di as DialogInterface) })
                }

            return dialog
        }
    }
}
