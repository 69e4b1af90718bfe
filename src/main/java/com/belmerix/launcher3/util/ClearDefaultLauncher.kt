package com.belmerix.launcher3.util

import android.app.Activity
import android.os.Bundle

/**
 * A home activity that stays disabled. Enabling it and setting it back changes the set of home
 * activities, which makes the system forget the preferred home (see resetPreferredHome).
 */
class ClearDefaultLauncher : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
