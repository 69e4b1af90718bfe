/*
 * Previews the image at a Uri and, on a button press, streams it to WallpaperManager as the system
 * wallpaper off the main thread. The result is set to cancelled before any UI, so backing out
 * reports cancellation; only a successful write switches it to OK and finishes. A failure logs,
 * shows a toast and re-enables the button so the user can try again.
 */
package com.belmerix.wallpaper

import android.app.WallpaperManager
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.core.BaseActivity
import com.android.launcher3.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Shows the image at the intent's data Uri and sets it as the home-screen wallpaper. The result is
 * RESULT_OK once the wallpaper is set; leaving without setting it gives RESULT_CANCELED.
 */
class WallpaperCropActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data
        // With no Uri there is nothing to show, so the activity finishes without setting a result.
        if (uri == null) {
            finish()
            return
        }
        setResult(RESULT_CANCELED)
        setContentView(R.layout.wallpaper_crop)
        findViewById<ImageView>(R.id.image).setImageURI(uri)
        findViewById<Button>(R.id.set_wallpaper_button).setOnClickListener { button ->
            button.isEnabled = false
            lifecycleScope.launch {
                val result = withContext(Dispatchers.IO) {
                    // Any exception is caught into the Result, so the branch below runs back on
                    // the main thread.
                    runCatching {
                        // use closes the input stream whether setStream returns or throws.
                        contentResolver.openInputStream(uri).use {
                            WallpaperManager.getInstance(this@WallpaperCropActivity)
                                .setStream(it, null, true, WallpaperManager.FLAG_SYSTEM)
                        }
                    }
                }
                if (result.isSuccess) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    Timber.e(result.exceptionOrNull(), "could not set the wallpaper")
                    Toast.makeText(this@WallpaperCropActivity, R.string.toast_an_error_occurred, Toast.LENGTH_SHORT).show()
                    button.isEnabled = true
                }
            }
        }
    }
}
