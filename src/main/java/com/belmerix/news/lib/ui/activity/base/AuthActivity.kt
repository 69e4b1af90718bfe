package com.belmerix.news.lib.ui.activity.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.UserCancellationException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.belmerix.news.lib.R
import com.belmerix.news.lib.forums.model.asForumUser
import com.belmerix.news.lib.ui.dialog.SignOutDialog
import com.belmerix.utilities.reporting.FirebaseUtilities
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import timber.log.Timber
import app.core.SignInResult
import app.core.DebugChecks
import app.core.UserDeactivator as ForumFunctions
import app.core.NewsletterPrefs
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.SignInContract
import app.core.ToastUtils
import app.core.logEvent

/**
 * Shows the sign-in flow when no user is signed in, otherwise a sign-out dialog. Callers get
 * RESULT_OK only after a completed sign-in or a confirmed sign-out.
 */
class AuthActivity : AppCompatActivity() {

    // region State

    private var awaitingResult = false
    /**
     * Registered while the activity is being constructed, because registration has to happen
     * before the activity reaches STARTED.
     */
    private val authLauncher: ActivityResultLauncher<Intent?> = registerForActivityResult(SignInContract()) { result ->
        handleSignInResult(this, result)
    }

    // endregion

    // region Private Functions

    private fun showSignOutDialog() {
        SignOutDialog.show(supportFragmentManager) {
            // A confirmed sign-out is reported to the caller as success.
            setResult(RESULT_OK)
            finishAndRemoveTask()
        }
    }

    /**
     * Present the Firebase sign-in screen.
     */
    private fun launchSignIn() {
        // Builds the sign-in intent with three identity providers. The flag passed to
        // setCredentialManagerEnabled is the inverse of the debug-build check.
        val signIn = AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setTheme(R.style.b)
            .setLockOrientation(true)
            .setLogo(R.drawable.s)
            .k(getString(R.string.k))
            .i(getString(R.string.j))
            .h(getString(R.string.i))
            .setCredentialManagerEnabled(!DebugChecks.isDebugBuild(this))
            .setAvailableProviders(
                listOf(
                    AuthUI.IdpConfig.EmailBuilder().build(),
                    AuthUI.IdpConfig.GoogleBuilder().build(),
                    AuthUI.IdpConfig.FacebookBuilder().build()
                )
            )
            .setTosAndPrivacyPolicyUrls(getString(R.string.Z0), getString(R.string.Z0))
            .build()
        authLauncher.launch(signIn)
    }

    // endregion

    // region Framework Overrides

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set before super.onCreate runs.
        overridePendingTransition(R.anim.f, R.anim.g)
        super.onCreate(savedInstanceState)

        // Cancelled is the default result, so a back press or an early finish reports
        // cancellation. Only the success paths overwrite it.
        setResult(RESULT_CANCELED)

        // Finishing inside onCreate skips onStart, so no sign-in flow or dialog is ever shown on
        // Firebase Test Lab devices.
        if (FirebaseUtilities.isFirebaseTestLab(contentResolver)) {
            finish()
            return
        }

        // Restoring this flag stops a recreated activity, for example after rotation, from
        // launching a second sign-in over the one already showing.
        awaitingResult = savedInstanceState?.getBoolean(KEY_AWAITING_RESULT) == true
        Timber.d("onCreate: awaiting result = $awaitingResult")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy: awaiting result = $awaitingResult")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("onNewIntent: awaiting result = $awaitingResult")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection.
        if (item.itemId == android.R.id.home) {
            // close this activity and return to previous activity (if there is any)
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause: awaiting result = $awaitingResult")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume: awaiting result = $awaitingResult")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_AWAITING_RESULT, awaitingResult)
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart: awaiting result = $awaitingResult")
        // onStart runs every time the activity becomes visible, including on return from the
        // sign-in screen. The flag keeps the flow from being relaunched then.
        if (!awaitingResult) {
            if (Firebase.auth.currentUser == null) {
                // User is not logged in. Show sign-in screen.
                launchSignIn()
                // The flag is never cleared here, because the result callback always finishes the
                // activity.
                awaitingResult = true
            } else if (!isFinishing) {
                // User is already logged in. Show sign-out dialog.
                showSignOutDialog()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop: awaiting result = $awaitingResult")
    }

    // endregion

    companion object {

        // region Constants

        /**
         * The special key for saving and restoring the value of [awaitingResult].
         */
        private const val KEY_AWAITING_RESULT = "awaiting_result"

        // endregion

        // region Private Functions

        /**
         * Handle the result from the sign-in flow.
         *
         * @param activity the reference for the current activity.
         * @param result the sign-in result.
         */
        private fun handleSignInResult(activity: AuthActivity, result: SignInResult) {
            val response: IdpResponse? = result.idpResponse
            val resultCode = result.resultCode
            if (resultCode == Activity.RESULT_OK) {
                response?.let {
                    val affiliate = it.providerType
                    // A null affiliate is logged as an empty string.
                    activity.logEvent("user_login", mapOf("aff" to affiliate.orEmpty()))
                }
                val user = Firebase.auth.currentUser
                user?.let { firebaseUser ->
                    val forumUser = firebaseUser.asForumUser()
                    // The activation outcome is only logged. The activity finishes without waiting
                    // for it.
                    ForumFunctions.activateUser(forumUser)
                        .addOnCompleteListener { onUserActivated(it) }
                    // The newsletter step runs only for new users whose e-mail address is non-empty.
                    if (response?.isNewUser == true && response.email?.isNotEmpty() == true) {
                        val optIn = NewsletterPrefs.isOptedIn(activity)
                        if (optIn) {
                            val locality = PreferenceStore.getInstance(activity)
                                .getString("launcher.locality", null)
                            ForumFunctions.subscribeNewsletter(response.email!!, firebaseUser.displayName, locality)
                                .addOnCompleteListener { onOptInCompleted(it) }
                        }
                        // Logged whether or not the user opted in. "success" reflects the stored
                        // preference, not the outcome of the subscribe call.
                        activity.logEvent(
                            eventName = "newsletter_opt_in",
                            params = mapOf("success" to optIn.toString())
                        )
                    }
                }
                activity.setResult(Activity.RESULT_OK)
                activity.finishAndRemoveTask()
            } else {
                // A null response finishes silently, and so does a user cancellation. Any other
                // error shows a toast.
                if (response != null) {
                    if (response.error != null && response.error !is UserCancellationException) {
                        Timber.w("onActivityResult: error. ${response.error?.message}")
                        ToastUtils.showToast(activity, R.string.z1)
                    }
                }
                // The result stays RESULT_CANCELED, as set in onCreate.
                activity.finishAndRemoveTask()
            }
        }

        /**
         * Handle the result from activating the forum user.
         *
         * @param task the task that returned the result.
         */
        private fun onUserActivated(task: Task<*>) {
            Timber.d("onActivityResult: user activated = ${task.isSuccessful}")
        }

        /**
         * Handle the result from opt in for the newsletter.
         *
         * @param task the task that returned the result.
         */
        private fun onOptInCompleted(task: Task<*>) {
            Timber.d("onActivityResult: opt in success = ${task.isSuccessful}")
        }

        // endregion
    }
}
