package com.belmerix.launcher3.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity

/**
 * The app's entry in stand-alone mode: LauncherSwitcher enables this component in place of the
 * home activity, and it forwards to the news hub.
 */
class CustomContentProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CustomContentActivity.startHome(this)
        finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomContentProxyActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
