/*
 * Activity extensions that hide the navigation bar with a chosen reveal behavior and request a
 * single runtime permission.
 */
package app.core

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.hideSystemBars(behavior: Int = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE){
    // Lets content draw behind the system bars. Only the navigation bar is hidden below, and the
    // status bar stays visible.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(window, findViewById<View>(android.R.id.content)).let {
        it.hide(WindowInsetsCompat.Type.navigationBars())
        it.systemBarsBehavior = behavior
    }
}

fun Activity.requestPermission(permission: String, requestCode: Int) {
    ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode);
}
