package com.belmerix.launcher3.ext

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import com.android.launcher3.Utilities
import com.belmerix.launcher3.settings.Settings

/** The launcher's preferences. */
val Context.settingsHelper: SharedPreferences
    get() = Utilities.getPrefs(this)

/** The launcher's preference store, where the old reader's article notifications keep their id counter. */
fun Context.prefs(): Settings = Settings.getInstance(this)

/** Whether the user lets the app post notifications. */
val Context.isEnabled: Boolean
    get() = NotificationManagerCompat.from(this).areNotificationsEnabled()
