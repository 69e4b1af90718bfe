package app.core

import androidx.appcompat.app.AppCompatActivity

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
}
