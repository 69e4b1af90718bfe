package com.belmerix.launcher3.ext

import android.content.Context
import android.content.SharedPreferences
import com.android.launcher3.Utilities

/** The launcher's preferences. */
val Context.settingsHelper: SharedPreferences
    get() = Utilities.getPrefs(this)
