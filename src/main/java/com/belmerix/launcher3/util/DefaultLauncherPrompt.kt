/*
 * Decides when to ask the user to make this app the default home app, and tracks whether it
 * already is. An instance attaches itself to the activity's lifecycle. On resume it checks default
 * status, then either starts the bound service for a deferred request or shows a dialog if at
 * least a minute has passed since the last recorded prompt. Dialog callbacks log the choice and
 * then either restart the service or schedule a reminder alarm. Pause dismisses the dialog and
 * stop unbinds the service, while the companion holds stateless helpers for status checks,
 * reminders and resetting the preferred home.
 */
package com.belmerix.launcher3.util

import android.app.Activity
import android.app.AlarmManager
import android.app.AppGlobals
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.launcher3.R
import com.google.android.gms.common.util.PlatformVersion
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.launcher3.receivers.UserReminderReceiver
import com.belmerix.launcher3.welcome.WelcomeActivity
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.ServiceConnectionBase
import app.core.logEvent
import app.core.setUserProperty
import java.util.Random
import java.util.concurrent.TimeUnit

class DefaultLauncherPrompt(
  private val activity: Activity,
) :
  LifecycleObserver,
  DialogInterface.OnShowListener,
  SetAsDefaultDialog.DialogListener {
  // When set, the next resume starts the service instead of showing the dialog
  private var deferred: Boolean = false
  /**
   * Holds the last source passed to showDefaultPrompt or deferPrompt; "not_set" means no request
   * has been made, so onResume only uses a deferral once a real source is stored.
   */
  private var source: String = "not_set"
  /**
   * The bound connection, kept so stopService can unbind it; null while nothing is bound.
   */
  private var service: ServiceConnectionBase? = null
  /**
   * The dialog currently shown, cleared by each dialog callback and by onPause so onPause does not
   * dismiss a dialog that has already finished.
   */
  private var dialog: SetAsDefaultDialog? = null

  /**
   * Binds DefaultLauncherService through a new connection carrying the source and startPrompt
   * flag, and keeps it for later unbinding.
   */
  private fun startService(
    source: String,
    startPrompt: Boolean,
  ) {
    val connection = DefaultLauncherService.LauncherServiceConnection(source, startPrompt)
    connection.bind(activity, Intent(activity, DefaultLauncherService::class.java))
    service = connection
  }

  /**
   * Unbinds any existing connection first so a second call does not leave the earlier binding
   * open.
   */
  private fun restartService(
    source: String,
    startPrompt: Boolean,
  ) {
    stopService()
    startService(source, startPrompt)
  }

  /**
   * Rate-limits the dialog by the stored last prompt time: stored at T, a resume at T+30 s gives
   * diff 30000 ms and returns false, while one at T+90 s gives 90000 ms and returns true.
   */
  private fun shouldShowPrompt(): Boolean {
    val lastPrompt = PreferenceStore.getInstance(activity).getLong("last_default_pitch", 0)
    // Zero means no prompt was ever recorded; storing now makes the earliest dialog appear on a
    // resume at least a minute later.
    if (lastPrompt == 0L) {
      // First time we should show this prompt
      // so make a note of it but don't show just yet
      recordPromptTime()
      return false
    }
    val diff = System.currentTimeMillis() - lastPrompt

    // Check if the last time we prompted was more than one minute ago
    return (diff >= TimeUnit.MINUTES.toMillis(1 * 1))
  }

  /**
   * Does nothing when no connection is held; clearing the field keeps a later call from unbinding
   * the same connection again.
   */
  private fun stopService() {
    service?.unbind(activity)
    service = null
  }

  private fun recordPromptTime() {
    PreferenceStore.getInstance(activity).putLong("last_default_pitch", System.currentTimeMillis())
  }

  /**
   * Cancel and decline both schedule a reminder alarm instead of asking again right away.
   */
  override fun onCancelled() {
    activity.logEvent("default_dialog_interaction", mapOf("action" to "cancel"))
    dialog = null
    scheduleReminder(activity)
  }

  /**
   * Confirming rebinds the service under the "dialog" source with startPrompt set.
   */
  override fun onConfirmed() {
    activity.logEvent("default_dialog_interaction", mapOf("action" to "ok"))
    dialog = null
    restartService("dialog", true)
  }

  override fun onDeclined() {
    activity.logEvent("default_dialog_interaction", mapOf("action" to "no"))
    dialog = null
    scheduleReminder(activity)
  }

  /**
   * Starts the service at once and records the time, so the one-minute limit in shouldShowPrompt
   * also counts this prompt.
   */
  @Suppress("MemberVisibilityCanBePrivate")
  fun showDefaultPrompt(
    source: String,
    startPrompt: Boolean,
  ) {
    this.source = source

    restartService(source, startPrompt)

    recordPromptTime()
  }

  /**
   * Only stores the request; the next onResume acts on it if the app is still not the default
   * home.
   */
  fun deferPrompt(source: String) {
    this.source = source
    deferred = true
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    dialog?.dismiss()
    dialog = null
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    var isDefault = isDefaultLauncher(activity)

    FirebaseCrashlytics.getInstance().setCustomKey("isLauncherDefault", isDefault)

    if (!isDefault) {
      // A deferred request takes priority over the dialog and skips the one-minute limit.
      if (deferred && source != "not_set") {
        restartService(source, true)
      } else if (shouldShowPrompt()) {
        val dialog = SetAsDefaultDialog(activity)
        dialog.setOnShowListener(this)
        dialog.setListener(this)
        dialog.show()
        this.dialog = dialog
      }
    }

    // Cleared on every resume, including when the app is already default, so a deferral applies to
    // one resume only.
    deferred = false
  }

  /**
   * Records the time the dialog actually appears, restarting the one-minute window.
   */
  override fun onShow(dialog: DialogInterface?) {
    activity.logEvent("default_dialog_interaction", mapOf("action" to "shown"))

    recordPromptTime()
  }

  /**
   * The binding is released whenever the activity stops.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    stopService()
  }

  companion object helper {
    /**
     * The fixed request code and action make each call build a matching PendingIntent, so
     * cancelReminder cancels the alarm scheduleReminder set and FLAG_UPDATE_CURRENT updates it
     * rather than creating a second one.
     */
    private fun createReminderIntent(context: Context) =
      PendingIntent.getBroadcast(
        context,
        3323,
        Intent(context, UserReminderReceiver::class.java)
          .setAction("com.belmerix.launcher3.action.REMIND_SET_AS_DEFAULT"),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
          PendingIntent.FLAG_UPDATE_CURRENT
        },
      )

    /**
     * Returns null when nothing resolves, when the resolved package name is empty or "android", or
     * when the lookup throws.
     */
    fun getCurrentHomePackage(context: Context) =
      runCatching {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val resolveInfo =
          context.packageManager.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY,
          )

        resolveInfo?.activityInfo?.packageName?.let { currentHomePackage ->
          return@runCatching if (currentHomePackage.isNotEmpty() && currentHomePackage != "android") {
            currentHomePackage
          } else {
            null
          }
        }
      }.getOrNull()

    /**
     * Also updates a user property and logs changes: a stored flag keeps the last known state so
     * the set and unset events fire only on a change, and the set_once flag makes the first-ever
     * set events fire just once. Any exception gives false.
     */
    fun isDefaultLauncher(context: Context): Boolean {
      return runCatching {
        val filter =
          IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
          }
        val filters = mutableListOf(filter)
        val acts = mutableListOf<ComponentName>()
        // Fills acts with this package's preferred activities that match the home filter; any
        // entry with our package name means the app is default.
        context.packageManager.getPreferredActivities(filters, acts, context.packageName)
        for (component in acts) {
          if (context.packageName.equals(component.packageName)) {
            context.setUserProperty("isLauncherDefault", "true")
            if (PreferenceStore.getInstance(context).getBoolean("launcher.is_default_launcher", false).not()) {
              PreferenceStore.getInstance(context).putBoolean("launcher.is_default_launcher", true)
              context.logEvent("launcher_set_as_default")

              if (PreferenceStore.getInstance(context).getBoolean("launcher.default_launcher_set_once", false).not()) {
                PreferenceStore.getInstance(context).putBoolean("launcher.default_launcher_set_once", true)
                context.logEvent("add_to_cart")
                val adjustEvent =
                  AdjustEvent(context.getString(R.string.launcher_set_as_default_adjust_id))
                Adjust.trackEvent(adjustEvent)
              }
            }
            return@runCatching true
          }
        }

        context.setUserProperty("isLauncherDefault", "false")
        // Defaulting to true here means the first call made while not default logs
        // launcher_not_set_as_default once.
        if (PreferenceStore.getInstance(context).getBoolean("launcher.is_default_launcher", true)) {
          PreferenceStore.getInstance(context).putBoolean("launcher.is_default_launcher", false)
          context.logEvent("launcher_not_set_as_default")
        }

        false
      }.getOrDefault(false)
    }

    /**
     * Also removes any reminder notification already posted.
     */
    fun cancelReminder(context: Context) {
      ((context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
        alarmManager.cancel(createReminderIntent(context))
      })

      UserReminderReceiver.cancelReminderNotification(context)
    }

    fun scheduleReminder(context: Context) {
      (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)
        ?.let { alarmManager ->
          val randomMinutes = Random().nextInt(15) + 45
          // nextInt(15) yields 0 to 14, so the delay is 45 to 59 minutes; for example 7 gives 52
          // minutes.
          val delayInMillis = TimeUnit.MINUTES.toMillis(randomMinutes.toLong())
          val triggerAt = SystemClock.elapsedRealtime() + delayInMillis
          val pendingIntent = createReminderIntent(context)
          // From Android 12 on, without exact-alarm permission, it falls back to an inexact alarm
          // that the system may deliver late.
          if (PlatformVersion.isAtLeastS() && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(
              AlarmManager.ELAPSED_REALTIME,
              triggerAt,
              pendingIntent,
            )
          } else {
            alarmManager.setExact(
              AlarmManager.ELAPSED_REALTIME,
              triggerAt,
              pendingIntent,
            )
          }
        }
    }

    /**
     * Toggles ClearDefaultLauncher enabled and then back to its manifest default state, then
     * records WelcomeActivity as the last chosen home activity through the platform package
     * manager; returns null if either step throws.
     */
    fun resetPreferredHome(context: Context) =
      kotlin.runCatching {
        val componentName = ComponentName(context, ClearDefaultLauncher::class.java)
        context.packageManager.setComponentEnabledSetting(
          componentName,
          PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
          PackageManager.DONT_KILL_APP,
        )
        context.packageManager.setComponentEnabledSetting(
          componentName,
          PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
          PackageManager.DONT_KILL_APP,
        )

        // getOrThrow rethrows failures so the outer runCatching turns them into null.
        runCatching {
          // Record the welcome activity as the last chosen home activity
          val intent = Intent(Intent.ACTION_MAIN)
          intent.addCategory(Intent.CATEGORY_HOME)
          val filter = IntentFilter(Intent.ACTION_MAIN)
          filter.addCategory(Intent.CATEGORY_HOME)
          filter.addCategory(Intent.CATEGORY_DEFAULT)
          AppGlobals.getPackageManager().setLastChosenActivity(
            intent,
            intent.resolveTypeIfNeeded(
              context.contentResolver,
            ),
            PackageManager.MATCH_DEFAULT_ONLY,
            filter,
            IntentFilter.MATCH_CATEGORY_EMPTY or IntentFilter.MATCH_ADJUSTMENT_NORMAL,
            ComponentName(context, WelcomeActivity::class.java),
          )
        }.getOrThrow()
      }.getOrNull()
  }

  /**
   * Only lifecycle owners get the automatic callbacks; for other activities nothing here calls
   * onResume, onPause or onStop.
   */
  init {
    if (activity is LifecycleOwner) {
      activity.lifecycle.addObserver(this)
    }
  }
}
