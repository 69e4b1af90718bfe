/*
 * Requests the Android HOME role through RoleManager and passes the request's result code on to
 * its own caller. onCreate finishes at once when the role is unavailable or already held.
 * Otherwise it launches the request once and records launchTime. handleRoleResult runs from the
 * registered result callback and uses the elapsed time to decide whether to also open the system
 * home settings before finishing.
 */
package com.belmerix.launcher3.util

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi

import com.belmerix.launcher3.exceptions.SafeAppCompatActivity

import timber.log.Timber

@RequiresApi(Build.VERSION_CODES.Q)
class DefaultLauncherActivityHomeRole : SafeAppCompatActivity() {

    /**
     * Not saved in instance state. After recreation it stays 0, so the elapsed time is far above
     * 500 ms and the settings screen is not opened.
     */
    private var launchTime: Long = 0L
    /**
     * Registered as a field initializer, before the activity is created, as the Activity Result
     * API requires.
     */
    private val homeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleRoleResult(this, result) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this activity finishes early below, the caller gets RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager
        if (!roleManager.isRoleAvailable(RoleManager.ROLE_HOME)) {
            Timber.d("onCreate: HOME role is not available")
            finish()
            return
        } else if (roleManager.isRoleHeld(RoleManager.ROLE_HOME)) {
            Timber.d("onCreate: HOME role already held")
            finish()
            return
        }
        // A recreated activity waits for the pending request's result instead of requesting again.
        if (savedInstanceState != null) return
        launchTime = System.currentTimeMillis()
        homeLauncher.launch(
            roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, from: String?): Intent {
            return Intent(
                context,
                DefaultLauncherActivityHomeRole::class.java
            ).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .apply {
                    this.putExtra("from", from)
                }
        }

        private fun handleRoleResult(role: DefaultLauncherActivityHomeRole, result: ActivityResult) {
            Timber.d("onActivityResult: result = [${result.resultCode}]")
            // A result within 500 ms of the role request opens the home settings screen instead
            if (System.currentTimeMillis() - role.launchTime <= 500L) {
                Timber.d("onActivityResult: opening home settings")
                try {
                    role.startActivity(
                        Intent(Settings.ACTION_HOME_SETTINGS)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (_: Throwable) {

                }
            }
            // The role request's own result code is passed through even when settings were opened.
            role.setResult(result.resultCode)
            role.finish()
        }
    }
}
