package util

import android.content.Context
import app.core.NetworkUtils

/** Whether the device has a network connection. */
val Context.isConnected: Boolean
    get() = NetworkUtils.isConnected(this)
