package com.belmerix.launcher3.ext

import android.content.Context
import app.core.isDebuggable

/** Test topics are joined by debug builds only. */
fun shouldSubscribeToTest(context: Context): Boolean = context.isDebuggable
