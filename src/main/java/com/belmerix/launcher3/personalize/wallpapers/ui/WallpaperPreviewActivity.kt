/*
 * Shows a full-screen preview of a Photo and lets the user crop it and set it as the wallpaper.
 * The Photo comes from saved state first, then from the launching intent, and is written back on
 * save so it survives recreation. The menu action shows a progress dialog and calls startCrop;
 * below Android Q this may first ask for storage permission and resume in
 * onRequestPermissionsResult. startCrop gets a LiveData from the view model, and CropObserver
 * takes its first Uri, dismisses the dialog and either reports an error or opens
 * WallpaperCropActivity through cropLauncher, whose OK result closes this screen.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.belmerix.api.pexels.model.Photo
import com.belmerix.launcher3.dialogs.ProgressDialogFragment
import com.belmerix.wallpaper.WallpaperCropActivity
import dagger.hilt.android.AndroidEntryPoint
import com.bumptech.glide.Glide
import app.core.DebugChecks
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.core.requestPermission
import timber.log.Timber

/**
 * A simple activity that displays full screen preview of a wallpaper image, providing options for setting as wallpaper.
 */
@AndroidEntryPoint
class WallpaperPreviewActivity : BaseLauncherActivity() {
    private val viewModel: CollectionWallpapersViewModel by viewModels()

    private lateinit var wallpaper: Photo

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCropResult)

    /**
     * Null whenever no dialog is showing, so dismissProgressDialog can be called more than once.
     */
    private var progressDialog: ProgressDialogFragment? = null

    override val screenName: String get() = "market_set_wallpaper"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the intent, so a recreated activity keeps the Photo it had even if
        // the intent changed.
        val w = savedInstanceState?.getSerializable(EXTRA_WALLPAPER) as? Photo
            ?: intent?.getSerializableExtra(EXTRA_WALLPAPER) as? Photo
        // Returning before setContentView means no view or Glide work is done for a missing Photo.
        if (w == null) {
            Timber.d("onCreate: must provide wallpaper as intent extra")
            finish()
            return
        }
        wallpaper = w

        setContentView(R.layout.activity_wallpaper_preview)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val tv = findViewById<TextView>(R.id.img_show_attribution)
        // The format resource receives the original image URL, the page URL and the photographer
        // name, and the result is parsed as HTML; the LinkMovementMethod set below is what makes
        // its links respond to taps.
        tv?.let { v ->
            v.text = HtmlCompat.fromHtml(
                getString(
                    R.string.authorship_link,
                    wallpaper.src.original,
                    wallpaper.url,
                    wallpaper.photographer
                ), HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            v.movementMethod = LinkMovementMethod.getInstance()
        }

        Glide.with(this).load(wallpaper.src.original)
            .placeholder(0)
            .error(0)
            .listener(object : RequestListener<Drawable> {
                // Logs an event, shows a toast and closes the preview; returning false leaves
                // Glide's own failure handling of the target in place.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onEvent("wallpaper_response_error")
                    Toast.makeText(
                        this@WallpaperPreviewActivity,
                        R.string.image_load_fail,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    finish()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Hides the spinner once the image is decoded; returning false lets Glide
                    // still put the drawable into the ImageView.
                    findViewById<View>(R.id.progress_bar)
                        ?.visibility = View.GONE
                    return false
                }

            })
            .into(findViewById<ImageView>(R.id.image))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The id given here is the one onOptionsItemSelected matches to start cropping.
        menu.add(Menu.NONE, ITEM_ID_SET_WALLPAPER, Menu.NONE, R.string.crop_and_set)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts the same as back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        if (item.itemId == ITEM_ID_SET_WALLPAPER) {
            // The dialog stays up across a permission prompt and is dismissed by CropObserver or
            // by a denial.
            showProgressDialog()
            startCrop()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1001 is the request code startCrop passes to requestPermission; an empty result array
        // falls through without any action.
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onEvent("write_storage_granted", mapOf("screen" to screenName))

                    // Retrying now passes the permission check in startCrop and begins the
                    // download.
                    startCrop()
                } else {
                    onEvent("write_storage_denied", mapOf("screen" to screenName))
                    dismissProgressDialog()
                    Toast.makeText(this, "Permission required", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_WALLPAPER, wallpaper)
    }

    /**
     * Only RESULT_OK closes the preview; any other result leaves it open so the user can try
     * again.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, R.string.wallpaper_set_confirmation_toast, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun showProgressDialog() {
        progressDialog = ProgressDialogFragment.newInstanceWithTheme(getString(R.string.downloading), true)
            .also {
                it.show(supportFragmentManager, "download_progress")
            }
    }

    private fun dismissProgressDialog() {
        // Clearing the field after dismissing makes later calls no-ops; dismissAllowingStateLoss
        // avoids an exception if state was already saved.
        progressDialog?.let {
            it.dismissAllowingStateLoss()
            progressDialog = null
        }
    }

    private fun startCrop() {
        // The storage permission is checked only before Android Q; from Q on the download starts
        // directly.
        if (!Utilities.ATLEAST_Q && !DebugChecks.hasPermission(this, WRITE_EXTERNAL_STORAGE)) {
            requestPermission(
                WRITE_EXTERNAL_STORAGE, 1001
            )
            onEvent("request_write_perms")
            return
        }

        // Each call makes a new LiveData and observer; the observer detaches itself after the
        // first value.
        val liveData = viewModel.download(wallpaper)
        liveData.observe(this, CropObserver(liveData, this, this))
    }

    /**
     * A nested class that receives the activity explicitly, through which it reaches the private
     * cropLauncher and dismissProgressDialog.
     */
    class CropObserver(
        private val data: LiveData<*>,
        private val owner: LifecycleOwner,
        private val activity: WallpaperPreviewActivity,
    ) : Observer<Any> {
        override fun onChanged(it: Any) {
            // Uri.EMPTY marks a failed download; any other Uri is handed to the crop screen as the
            // intent data.
            val wallpaperUri = it as Uri
            activity.dismissProgressDialog()
            if (wallpaperUri == Uri.EMPTY) {
                activity.run {
                    Toast.makeText(this, R.string.image_download_error, Toast.LENGTH_SHORT).show()
                    onEvent("wallpaper_response_error")
                }
            } else {
                activity.let {
                    it.onEvent("market_to_wallpaper_crop")
                    val intent = Intent(it, WallpaperCropActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    intent.data = wallpaperUri
                    it.cropLauncher.launch(intent)
                }
            }
            // Removing all observers after the first value keeps later emissions from opening the
            // crop screen a second time.
            data.removeObservers(owner)
        }

    }

    companion object {
        private const val EXTRA_WALLPAPER = "wallpaper"

        private const val ITEM_ID_SET_WALLPAPER = 101

        /**
         * Puts the Photo under the same key that onCreate reads back.
         */
        @JvmStatic
        fun createIntent(context: Context, wallpaper: Photo): Intent =
            Intent(context, WallpaperPreviewActivity::class.java)
                .putExtra(EXTRA_WALLPAPER, wallpaper)
    }
}
