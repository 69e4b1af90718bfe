/*
 * Shows the activity's downloaded bitmap in a crop view, restores any earlier crop rectangle, and
 * handles the menu actions: rotating 90 degrees either way, going home, or saving the crop. To
 * save, it stores the current rectangle in the activity-scoped ShareViewModel and passes the
 * cropped bitmap and rectangle to setCropImage. Only then does it pop home through the
 * coordinator. Because the view model is shared across the activity, the chosen crop outlives this
 * fragment and is restored the next time it opens.
 */
package com.belmerix.common_library.share.fragments

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.canhub.cropper.CropImageView
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ImageShareCropFragmentBinding
import androidx.fragment.app.activityViewModels
import com.belmerix.common_library.share.ShareViewModel
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class CropImageFragment : Hilt_CropImageFragment<ImageShareCropFragmentBinding>() {
    companion object {
        fun newInstance() = CropImageFragment()
    }

    @Inject
    lateinit var coordinator: ShareCoordinator
    /**
     * Scoped to the activity, so the downloaded image and crop rectangle are shared with other
     * fragments and survive this fragment being recreated.
     */
    private val viewModel: ShareViewModel by activityViewModels()
    override val layoutRedId = R.layout.image_share_crop_fragment

    /**
     * Null until onViewCreated looks it up; the menu handlers use safe calls, so an action
     * arriving before then does nothing.
     */
    private var imgCrop : CropImageView? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.image_share_crop_fragment, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateOptionsMenu only inflates the crop menu once this call marks the fragment as
        // having options.
        setHasOptionsMenu(true)

        imgCrop = view.findViewById(R.id.img_crop)

        // The value is read once and not observed, so the view shows whatever bitmap is present
        // when it is created.
        val bitmap = viewModel.downloadedImage.value

        if (bitmap != null) {
            binding.image = bitmap
            imgCrop?.setImageBitmap(bitmap)
        }

        // Applied after the bitmap so a returning user sees their previous selection; with no
        // stored rectangle the view keeps its default.
        val rectangle = viewModel.cropRect
        if (rectangle != null) {
            imgCrop?.cropRect = rectangle
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                coordinator.popToHome()
            }
            R.id.rotate_left -> {
                imgCrop?.rotateImage(-90)
            }
            R.id.rotate_right -> {
                imgCrop?.rotateImage(90)
            }
            R.id.itm_crop -> {
                saveCropAndPop()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun saveCropAndPop() {
        try {
            imgCrop?.let { imgCrop ->

                viewModel.cropRect = imgCrop.cropRect

                // The rectangle above is stored even when no cropped bitmap results; the view
                // model update and navigation happen only when both the cropped bitmap and the
                // rectangle are non-null.
                val bitmap = imgCrop.croppedImage
                if (imgCrop.croppedImage != null && imgCrop.cropRect != null) {
                    viewModel.setCropImage(bitmap!!, imgCrop.cropRect!!)
                    coordinator.popToHome()
                }
            }

        } catch (e: Exception) {
            // Any exception while cropping or updating the view model aborts the save and keeps
            // the screen open; it is only logged.
            Timber.e("Error cropping share image: $e")
        }
    }
}
