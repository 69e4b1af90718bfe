/*
 * Keeps one pending news notification alarm and remembers its time in preferences.
 * scheduleNextNotification cancels the earlier alarm for the same broadcast, reuses the stored
 * time if it is still due within 45 minutes or else computes a new one, sets the alarm, and stores
 * that time so a later call can reuse it. isWithinActiveHours only reads the clock and plays no
 * part in scheduling.
 */
package app.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.google.android.gms.common.util.PlatformVersion
import com.belmerix.news.lib.receiver.NewsAlarmReceiver
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import java.util.Calendar
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * 通知アラームの時刻計算と再設定を行う。
 */
object NotificationScheduler {
    fun isWithinActiveHours(): Boolean {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The range is inclusive, so 22:59 still counts as active and 23:00 does not.
        return hour in 6..22
    }

    fun scheduleNextNotification(context: Context) {
        Timber.d("scheduleNextNotification: ")

        val intent = NewsAlarmReceiver.createAlarmIntent(context)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_NOTIFICATION_ALARM,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling first clears any earlier alarm matching this PendingIntent before a new one
        // is set.
        alarmManager.cancel(pendingIntent)

        val preferenceStore = PreferenceStore.getInstance(context)
        val storedNext = preferenceStore.getLong("launcher.next_notify_alarm", 0L)
        val maxDelay = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(45)

        // A stored time is reused only between now and now plus 45 minutes; the default 0, a past
        // time or a later one all fall through to a fresh calculation.
        val nextAlarmTime =
            if (storedNext >= System.currentTimeMillis() && storedNext <= maxDelay) {
                Calendar.getInstance().apply { timeInMillis = storedNext }
            } else {
                nextAlarmTime()
            }

        // Android 12+ では権限状態に応じて exact / idle フォールバックを切り替える
        if (PlatformVersion.isAtLeastM()) {
            if (PlatformVersion.isAtLeastS() && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    nextAlarmTime.timeInMillis,
                    pendingIntent
                )
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    nextAlarmTime.timeInMillis,
                    pendingIntent
                )
            }
        } else {
            // Before M the alarm may fire anywhere in the five minutes after the chosen time.
            alarmManager.setWindow(
                AlarmManager.RTC_WAKEUP,
                nextAlarmTime.timeInMillis,
                TimeUnit.MINUTES.toMillis(5),
                pendingIntent
            )
        }

        preferenceStore.putLong(
            "launcher.next_notify_alarm",
            nextAlarmTime.timeInMillis
        )

        Timber.d(
            "scheduleNextNotification: new notification alarm " +
                "created for ${nextAlarmTime.time}"
        )
    }

    private fun nextAlarmTime(): Calendar {
        val calendar = Calendar.getInstance()
        val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // From 22:00 on, the alarm moves to 6:30 the next day, keeping the current seconds;
        // otherwise it is 60 to 90 minutes from now, e.g. 14:10 plus 75 minutes gives 15:25.
        if (hourOfDay >= 22) {
            calendar.add(Calendar.DATE, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 6)
            calendar.set(Calendar.MINUTE, 30)
        } else {
            calendar.add(Calendar.MINUTE, 60 + (0..30).random())
        }
        return calendar
    }

    private const val REQUEST_CODE_NOTIFICATION_ALARM = 2101
}
