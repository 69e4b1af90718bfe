/*
 * Shows a screen of widget previews with a toolbar whose up arrow acts as back. Each "add to home
 * screen" view in the layout calls onAddToHomescreenClicked. That method asks the launcher to pin
 * the widget provider named by the view's tag and passes a PendingIntent from
 * AppWidgetPinnedReceiver as the callback. Any failure along the way is logged and shown as a
 * toast.
 */
package com.belmerix.news.lib.activity.settings

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import app.core.ToastUtils
import com.belmerix.news.lib.receiver.AppWidgetPinnedReceiver
import app.core.BaseActivity
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

/**
 * requestPinAppWidget exists only from API 26, so the whole screen is limited to that level.
 */
@RequiresApi(26)
class AppWidgetsPreviewActivity : BaseActivity() {

    companion object {

        fun createIntent(context: Context) =
            Intent(context, AppWidgetsPreviewActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_appwidgets_preview)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))

        supportActionBar?.let { supportActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is treated exactly like the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // The clicked view's tag holds the class name of the widget provider to pin.
    fun onAddToHomescreenClicked(view: View) {
        try {
            // A missing or non-String tag throws here, and the catch below handles it.
            val classNameStr = view.tag as String
            val appWidgetManager = AppWidgetManager.getInstance(this)
            // The tag's class name is paired with this app's package, so it must name a provider
            // class declared in this app.
            val provider = ComponentName(this, classNameStr)
            // No extras bundle is passed. The PendingIntent is what the system fires once the user
            // actually places the widget.
            appWidgetManager.requestPinAppWidget(
                provider,
                null,
                AppWidgetPinnedReceiver.createPendingIntent(this, provider)
            )

        } catch (e: Throwable) {
            // Catching Throwable means any failure, from a bad tag to the pin request itself, ends
            // in a log line and a toast instead of a crash.
            Logger.debug("onAddToHomescreenClicked: error. " + e.message)
            ToastUtils.showToast(this, StringIds.toast_an_error_occurred)
        }
    }
}
