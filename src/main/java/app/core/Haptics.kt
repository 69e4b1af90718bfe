/*
 * Asks the system vibrator for a single pulse of the given length. From Android O it uses
 * VibrationEffect, and before that the older duration call.
 */
package app.core

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * One short vibration, as feedback for a long press.
 */
object Haptics {

    @JvmStatic
    fun vibrate(context: Context, millis: Long) {
        // Returns silently when the service is missing or is not a Vibrator.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(millis)
        }
    }
}
