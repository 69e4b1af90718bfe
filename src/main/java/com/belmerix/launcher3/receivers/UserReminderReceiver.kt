/*
 * Reminds the user to make this app the default home screen by posting a notification when a
 * REMIND_SET_AS_DEFAULT broadcast arrives, or removes that notification once it is no longer
 * needed. onReceive checks the current default-launcher state and then calls
 * postReminderNotification or cancelReminderNotification. Both use notification ID 901, so the
 * public companion cancel can remove a reminder posted earlier. Tapping the notification opens the
 * app through buildLaunchIntent, which adds extras asking the started screen to prompt.
 */
package com.belmerix.launcher3.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.core.logEvent
import com.android.launcher3.R
import com.android.launcher3.util.PackageUtils
import com.belmerix.launcher3.util.DefaultLauncherPrompt
import com.belmerix.launcher3.util.DefaultLauncherProxy
import com.belmerix.launcher3.util.LauncherSwitcher
import timber.log.Timber

/**
 * The receiver for user reminders like a reminder to set this launcher as default.
 */
class UserReminderReceiver : BroadcastReceiver() {

    /**
     * Posts the [Notification] to remind the user about setting this launcher app as default.
     */
    private fun postReminderNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The same localized string serves as both the channel ID and its visible name, so the
        // channel ID follows the device language.
        val channelId = context.getString(R.string.notification_channel_name_reminders)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val channelName = channelId
            // On API 26+ the channel importance decides heads-up behaviour, and the builder's
            // setPriority below only applies on older versions.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            mChannel.enableLights(false)
            mChannel.enableVibration(false)
            // This runs on every post, which is harmless because re-creating an existing channel
            // ID keeps the importance and lights or vibration settings it already has.
            notificationManager.createNotificationChannel(mChannel)
        }
        // getDrawable can return null, and then the null-safe toBitmap passes null and no large
        // icon is shown.
        val largeIcon = AppCompatResources.getDrawable(context,
            R.mipmap.ic_sad_home)
        val title = context.getString(R.string.set_as_default_notification_title)
        val text =
            context.getString(R.string.set_as_default_notification_justification, context.getString(R.string.app_name))
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
        // 902. FLAG_IMMUTABLE is added only from API 23, where it first exists.
        val notificationContentIntent =
            PendingIntent.getActivity(
                context, 902,
                buildLaunchIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 0 else PendingIntent.FLAG_IMMUTABLE
            )
        val color = ContextCompat.getColor(context, R.color.md_green_500)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setColorized(true)
            .setColor(color)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.ic_stat_warning)
            .setLargeIcon(largeIcon?.toBitmap())
            .setContentTitle(title)
            .setContentText(text)
            .apply {
                setContentIntent(notificationContentIntent)
            }
        // ID 901 must match the ID used in cancelReminderNotification, or cancelling would miss
        // this notification.
        notificationManager.notify(901, notificationBuilder.build())
        context.logEvent("reminder_posted")
    }

    /**
     * Builds an [Intent] to launch this application.
     */
    private fun buildLaunchIntent(context: Context): Intent {
        // Falls back to an explicit DefaultLauncherProxy intent when PackageUtils finds no launch
        // intent for this package.
        return (PackageUtils.getLaunchIntentForPackage(
            context.packageManager,
            context.packageName)
            ?: Intent(context, DefaultLauncherProxy::class.java))
                .apply {
                    putExtra("prompt_default", true)
                    putExtra("prompt_from",
                        "notification")
                    // CLEAR_TASK takes effect only together with NEW_TASK, so the target starts in
                    // a fresh task with nothing stacked above it.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Timber.d("onReceive: action = [$action]")
        // Only this one action is handled, and any other action is just logged and ignored.
        when {
            "com.belmerix.launcher3.action.REMIND_SET_AS_DEFAULT" == action -> {
                val isDefault =
                    DefaultLauncherPrompt.helper.isDefaultLauncher(context)
                // If the app is already default, or if LauncherSwitcher reports the home launcher
                // missing, any reminder still showing is removed instead of posted.
                if (isDefault || LauncherSwitcher.isHomeLauncherMissing(context)) {
                    cancelReminderNotification(context)
                } else {
                    postReminderNotification(context)
                }
            }
        }
    }

    companion object {
        /**
         * Cancels the reminder notification.
         */
        fun cancelReminderNotification(context: Context?) {
            // A null context throws NullPointerException here because of the non-null assertion.
            NotificationManagerCompat.from(context!!).cancel(901)
        }
    }
}
