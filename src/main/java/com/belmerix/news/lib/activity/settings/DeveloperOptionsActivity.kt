/*
 * Builds a developer diagnostics screen in code. Each row is a two-line list item whose tap runs
 * its own lambda. The rows show the advertising ID and the OneSignal user ID, each shareable as
 * text, and open the notification log and crash log screens. The last row shows the next stored
 * notification time and reschedules it when tapped. Other code opens the screen through
 * createIntent.
 */
package com.belmerix.news.lib.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.onesignal.OSNotificationsActivity
import com.onesignal.OneSignal
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.util.ThemeUtils
import app.core.NotificationScheduler
import com.belmerix.utilities.reporting.FirebaseRequests
import java.util.Calendar
import app.core.BaseActivity as BaseSettingsActivity
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

class DeveloperOptionsActivity : BaseSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_developer_options)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.title = "Developer Options"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (findViewById<ViewGroup?>(ViewIds.content))?.let { contentView ->
            val advertisingId = FirebaseRequests.getInstance(this).getUserProperty("advertising_id")
            contentView.addView(createOptionView("Advertising ID:", advertisingId) {
                shareText(advertisingId)
            })
            // Null if OneSignal has no device state yet, so the row then shows no ID.
            val playerId = OneSignal.getDeviceState()?.userId
            contentView.addView(createOptionView("OneSignal User ID:", playerId) {
                shareText(playerId)
            })
            contentView.addView(createOptionView("OneSignal Notification Logs", "View OneSignal notifications database entries") {
                OSNotificationsActivity.start(this)
            })
            contentView.addView(createOptionView("App Exception Logs", "View application errors and exceptions") {
                startActivity(com.balsikandar.crashreporter.CrashReporter.getLaunchIntent())
            })
            // The stored value defaults to 0, so if no alarm was saved the row shows the epoch
            // start in local time.
            val nextAlarm = Calendar.getInstance().apply {
               timeInMillis = Settings.getInstance(this@DeveloperOptionsActivity).getLong("launcher.next_notify_alarm", 0L)
            }
            // Tapping reschedules the notification, but this row keeps its old text until the
            // screen is rebuilt.
            contentView.addView(createOptionView("Next Notification Time:", nextAlarm.time.toString()) {
               NotificationScheduler.scheduleNextNotification(this@DeveloperOptionsActivity)
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    /**
     * Inflated with no parent, so the row gets default layout params when addView places it. The
     * selectable background gives touch feedback.
     */
    private fun createOptionView(title: String?, summary: String?, onClickListener: () -> Unit): View {
        val view = View.inflate(this, android.R.layout.simple_list_item_2, null)
        view.findViewById<TextView>(android.R.id.text1)?.text = title
        view.findViewById<TextView>(android.R.id.text2)?.text = summary

        view.setOnClickListener { onClickListener() }
        view.background = ThemeUtils.getAttrDrawable(this, android.R.attr.selectableItemBackground)
        return view
    }

    /**
     * Wraps the text in a plain-text share chooser. Null text is put as a null extra.
     */
    private fun shareText(text: String?) {
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .setType("text/plain"),
                getString(StringIds.share_with)
            )
        )
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, DeveloperOptionsActivity::class.java)
    }
}
