package app.core

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Base of the app's activities: names the screen for analytics and ad reporting. Subclasses
 * override screenName; the class name stands in otherwise.
 */
abstract class BaseActivity : AppCompatActivity() {

    open val screenName: String
        get() = javaClass.simpleName

    /** Logs an analytics event from this screen. */
    @JvmOverloads
    fun onEvent(event: String, params: Map<String, String>? = null) = logEvent(event, params)

    private val profileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSignInResult(it) }

    /**
     * Opens the account screen: the sign-in flow when nobody is signed in, else the sign-out
     * dialog. Its result comes back to onSignInResult.
     */
    fun openProfile() {
        profileLauncher.launch(Intent().setClassName(this, "com.belmerix.news.lib.ui.activity.base.AuthActivity"))
    }

    open fun onSignInResult(result: ActivityResult) {}

    /** Runs the task after the delay unless the activity is destroyed first. */
    fun postDelayedTask(task: () -> Unit, delayMillis: Long) {
        lifecycleScope.launch {
            delay(delayMillis)
            task()
        }
    }
}
