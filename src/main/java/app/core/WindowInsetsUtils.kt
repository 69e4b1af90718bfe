package app.core

import android.os.Build
import android.view.WindowInsets

/**
 * Returns the top system inset, using the system bars inset on API 30 and higher and the older
 * system window inset below that.
 */
fun WindowInsets.getTopInset() : Int =
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
    /**
     * On API 30 and higher, only status and navigation bars count here, not the keyboard or
     * display cutouts.
     */
    getInsets(WindowInsets.Type.systemBars()).top
  else
    systemWindowInsetTop
