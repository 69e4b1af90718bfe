/*
 * Builds a shareable image from a background photo and a draggable text overlay whose style and
 * size the user sets. Three data-bound adapters fill the lists of photo thumbnails, toolbar
 * controls and text-style toggles, and this fragment receives their click callbacks. Save and
 * share first turn the container view into a bitmap. They then observe the permission service's
 * LiveData and write the file on an IO coroutine; share also sends it with the message text and
 * app URL. The activity-scoped view model supplies the images, the message and the stored spinner
 * position.
 */
package com.belmerix.common_library.share.fragments

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ToggleButton
import androidx.core.view.forEach
import androidx.recyclerview.widget.GridLayoutManager
import com.belmerix.common_library.R
import com.belmerix.launcher3.ext.dp
import app.core.showToast
import com.belmerix.common_library.alerts.AlertPresenter
import com.belmerix.common_library.alerts.Alerts
import com.belmerix.common_library.alerts.show
import com.belmerix.common_library.databinding.ImageShareMainFragmentBinding
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter
import androidx.fragment.app.activityViewModels
import com.belmerix.common_library.extensions.isAnyViewVisible
import com.belmerix.common_library.extensions.toggleVisibleAndGone
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.helpers.ZoomAnimationHelper
import com.belmerix.common_library.services.permissions.PermissionService
import com.belmerix.common_library.share.ShareViewModel
import com.belmerix.common_library.share.getDragListener
import com.belmerix.common_library.share.getTouchListener
import com.belmerix.common_library.share.updateTextSettings
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import com.belmerix.common_library.share.data.models.UiControlModel
import com.belmerix.common_library.share.data.models.UiPhotoModel
import com.belmerix.common_library.share.data.models.UiTextSettingsModel
import com.belmerix.launcher3.dialogs.ProgressAlertDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ShareFragment : Hilt_ShareFragment<ImageShareMainFragmentBinding>(),
    PhotoItemCallback,
    ControlItemCallback,
    TextSettingsItemCallback {
    /**
     * Assigned only in shareImage; it is dismissed with state loss allowed because onPause or the
     * error path may run after the state is saved.
     */
    var progressAlertDialog: ProgressAlertDialog? = null

    @Inject
    lateinit var imageReadWritePermissionService: PermissionService

    @Inject
    lateinit var saveImageHelper: SaveImageHelper

    @Inject
    lateinit var zoomAnimationHelper: ZoomAnimationHelper

    @Inject
    lateinit var coordinator: ShareCoordinator

    @Inject
    lateinit var alertPresenter: AlertPresenter

    /**
     * Scoped to the host activity, so the same instance outlives this fragment and is shared with
     * the activity's other fragments.
     */
    internal val viewModel: ShareViewModel by activityViewModels()
    /**
     * Each adapter gets this fragment, which implements the three callback interfaces below.
     */
    private val photosAdapter = MultiTypeDataBoundAdapter(this)
    private val controlsAdapter = MultiTypeDataBoundAdapter(this)
    private val textSettingsAdapter = MultiTypeDataBoundAdapter(this)

    /**
     * False until the first onItemSelected call. That first automatic selection is swallowed and
     * replaced by viewModel.spinnerSelection, so the spinner's initial position does not overwrite
     * the stored size.
     */
    private var spinnerFlag = false

    override val layoutRedId: Int = R.layout.image_share_main_fragment

    /**
     * Loads the tapped photo's full-size image through the view model, along with that photo's
     * attribution text.
     */
    override fun itemClicked(item: UiPhotoModel) {
        viewModel.downloadMainImage(
            requireActivity(),
            item.fullsize,
            viewModel.formatAttributionString(item)
        )
    }

    override fun itemClicked(item: UiControlModel, view: View) {
        // The Font and Image panels exclude each other: tapping one toggles it and forces the
        // other to GONE.
        when (item) {
            is UiControlModel.Crop -> coordinator.showCropImage()
            is UiControlModel.Font -> {
                binding.settingsLayout.toggleVisibleAndGone()
                binding.recyclerPhotos.visibility = View.GONE
            }
            is UiControlModel.Image -> {
                binding.recyclerPhotos.toggleVisibleAndGone()
                binding.settingsLayout.visibility = View.GONE
            }
            is UiControlModel.Save -> saveImage(view)
            is UiControlModel.Share -> shareImage()
        }
    }

    /**
     * Bold and Italic toggle one bit of the current style. Underline xors the paint flag, so a
     * second tap removes it.
     */
    override fun itemClicked(item: UiTextSettingsModel) {
        when (item) {
            is UiTextSettingsModel.Bold -> binding.txtMessage.setTypeface(
                null,
                getTypefaceFlag(Typeface.BOLD)
            )
            is UiTextSettingsModel.Italic -> binding.txtMessage.setTypeface(
                null,
                getTypefaceFlag(Typeface.ITALIC)
            )
            is UiTextSettingsModel.Underline -> binding.txtMessage.paintFlags =
                binding.txtMessage.paintFlags xor Paint.UNDERLINE_TEXT_FLAG
        }
    }

    // Toggles the given style bit against the current typeface style
    private fun getTypefaceFlag(flag: Int) =
        when (flag xor (binding.txtMessage.typeface ?: Typeface.DEFAULT).style) {
            // Example: the current style is BOLD (1) and the flag is ITALIC (2), so 1 xor 2 = 3
            // gives BOLD_ITALIC. Tapping Bold again gives 3 xor 1 = 2, which is ITALIC. A null
            // typeface counts as DEFAULT, whose style is NORMAL (0).
            Typeface.BOLD -> Typeface.BOLD
            Typeface.ITALIC -> Typeface.ITALIC
            Typeface.BOLD_ITALIC -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }

    /**
     * The first back press only closes open panels; coordinatorAction runs when neither panel is
     * visible. It also runs when view is null, because the check then yields null rather than
     * true.
     */
    fun onBackPressed(coordinatorAction: () -> Unit) {
        val homeUiComponentsShowing =
            view?.isAnyViewVisible(binding.settingsLayout, binding.recyclerPhotos)
        if (homeUiComponentsShowing == true) {
            binding.settingsLayout.visibility = View.GONE
            binding.recyclerPhotos.visibility = View.GONE
        } else {
            coordinatorAction()
        }
    }

    companion object {
        fun newInstance() = ShareFragment()
    }

    override fun onPause() {
        super.onPause()
        // Also the only dismissal of the share progress dialog when sharing succeeds.
        progressAlertDialog?.dismissAllowingStateLoss()
    }

    override fun onStop() {
        super.onStop()
        // Called on every stop, while the binding's views still exist.
        updateTextSettings(
            requireActivity(),
            binding.txtMessage,
            viewModel,
            binding.fontSizeSpinner
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inside binding.run, bare names such as photosAdapter and viewModel resolve to binding
        // properties, so the fragment's own members need the this@ShareFragment qualifier.
        binding.run {
            lifecycleOwner = this@ShareFragment
            photosAdapter = this@ShareFragment.photosAdapter
            controlsAdapter = this@ShareFragment.controlsAdapter
            textSettingsAdapter = this@ShareFragment.textSettingsAdapter

            val controls = listOf(
                UiControlModel.Crop(),
                UiControlModel.Font(),
                UiControlModel.Image(),
                UiControlModel.Save(),
                UiControlModel.Share()
            )
            this@ShareFragment.controlsAdapter.setItems(controls)

            // One grid column per item, so the five controls sit in a single row; the three text
            // toggles below are laid out the same way.
            controlsLayoutManager = GridLayoutManager(
                requireActivity(),
                controls.size
            )

            viewModel = this@ShareFragment.viewModel

            imgShowAttribution.setOnClickListener {
                // Shows the alert only when the attribution LiveData holds a value; if it is null,
                // nothing happens.
                this@ShareFragment.viewModel.photoAttribution.value?.run {
                    val alert = Alerts.photoAttribution(this)
                    alertPresenter.show(alert)
                }
            }

            val textSettings = listOf(
                UiTextSettingsModel.Bold(),
                UiTextSettingsModel.Italic(),
                UiTextSettingsModel.Underline()
            )
            this@ShareFragment.textSettingsAdapter.setItems(textSettings)

            textSettingsLayoutManager = GridLayoutManager(
                requireActivity(),
                textSettings.size
            )

            hideButton.setOnClickListener { hideClicked() }
            resetButton.setOnClickListener { resetClicked() }

            txtMessage.setOnTouchListener(getTouchListener())

            layoutContainer.setOnDragListener(
                getDragListener(txtMessage, layoutContainer)
            )
        }

        setupSpinner()

        // Observes with viewLifecycleOwner, so the observation ends when the view is destroyed.
        subscribeToLiveData()
    }

    private fun hideClicked() {
        binding.settingsLayout.visibility = View.GONE
    }

    private fun resetClicked() {
        binding.run {
            txtMessage.apply {
                setTypeface(null, Typeface.NORMAL)
                paintFlags = 0
                // Centres the message vertically. For example, a background 800 px high and a
                // message 40 px high give y = 400 - 20 = 380.
                y = backgroundImage.height / 2 - txtMessage.height / 2f
                textSize = 20f
            }
            // Index 2 of font_sizes. If the spinner was at another position, its listener then
            // applies sizes[2], replacing the 20f set above.
            fontSizeSpinner.setSelection(2)
            // Every child of recyclerView is cast to ToggleButton and unchecked, which resets the
            // style toggles.
            recyclerView.forEach { (it as ToggleButton).isChecked = false }
        }
        binding.txtMessage.invalidate()
    }

    private fun shareImage() {
        binding.recyclerPhotos.visibility = View.GONE
        val permissionGranted =
            imageReadWritePermissionService.whenPermissionHasBeenGranted(requireActivity())
        // Handles only the first emission, then stops observing
        permissionGranted.observe(this) {
            progressAlertDialog =
                ProgressAlertDialog.newInstance(getString(R.string.loading)).also { dialog ->
                    dialog.show(childFragmentManager)
                }
            // The view is captured on the main thread before switching to IO.
            val bitmap = saveImageHelper.convertViewToBitmap(binding.layoutContainer)
            // Taken before launch because requireActivity throws once the fragment is detached,
            // which may happen while the coroutine runs.
            val hostActivity = requireActivity()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A null message becomes "", so the shared text is then " " followed by the
                    // app URL.
                    val text = (viewModel.messageText.value ?: "") + " " + viewModel.info.appUrl
                    saveImageHelper.shareImage(
                        hostActivity,
                        text,
                        saveBitmap(
                            bitmap
                        )
                    )
                } catch (e: Throwable) {
                    // On failure this path dismisses the dialog; on success onPause does.
                    Timber.e("shareImage: error, ${e.message}")
                    hostActivity.runOnUiThread {
                        hostActivity.showToast(R.string.toast_an_error_occurred)
                        progressAlertDialog?.dismissAllowingStateLoss()
                    }
                }
            }
            // Removing observers after the first emission stops later emissions from starting
            // another share.
            permissionGranted.removeObservers(this@ShareFragment)
        }
    }

    private fun setupSpinner() {
        val sizes = resources.getIntArray(R.array.font_sizes)
        // Each size becomes a label, for example 18 becomes "18pt"; positions match the sizes
        // array.
        val sizeOptions = Array<String>(sizes.size) {
            "%dpt".format((sizes[it]))
        }

        binding.fontSizeSpinner.adapter = object : ArrayAdapter<String>(
            requireActivity(),
            android.R.layout.simple_spinner_dropdown_item,
            sizeOptions
        ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                return super.getDropDownView(position, convertView, parent).apply {
                    // Adds 24 dp of horizontal padding to each dropdown row only; the closed
                    // spinner keeps the default padding.
                    setPadding(24.dp, 0, 24.dp, 0)
                }
            }
        }

        binding.fontSizeSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (spinnerFlag) {
                    // Kotlin's textSize setter calls setTextSize(float), so the value is read in
                    // sp.
                    binding.txtMessage.textSize = sizes[position].toFloat()
                } else {
                    spinnerFlag = !spinnerFlag
                    binding.fontSizeSpinner.setSelection(viewModel.spinnerSelection)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun saveImage(view: View) {
        // The tapped control stays disabled until the zoom animation's end callback re-enables it,
        // which blocks repeated taps.
        view.isEnabled = false
        binding.recyclerPhotos.visibility = View.GONE
        binding.settingsLayout.visibility = View.GONE
        val bitmap = saveImageHelper.convertViewToBitmap(binding.layoutContainer)

        // The same bitmap is shown as a preview and later written to storage.
        binding.imgPreview.setImageBitmap(bitmap)
        binding.previewContainer.visibility = View.VISIBLE

        zoomAnimationHelper.zoomInToSmallerView(
            binding.previewContainer,
            binding.layoutShareContainer,
            binding.layoutContainer
        ) { view.isEnabled = true }

        val permissionGranted =
            imageReadWritePermissionService.whenPermissionHasBeenGranted(requireActivity())
        // Handles only the first emission, then stops observing
        permissionGranted.observe(this) {
            val hostActivity = requireActivity()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    saveBitmap(bitmap)
                    hostActivity.runOnUiThread {
                        hostActivity.showToast(R.string.toast_image_saved)
                    }
                } catch (e: Throwable) {
                    Timber.e("saveImage: error, ${e.message}")
                    hostActivity.runOnUiThread {
                        hostActivity.showToast(R.string.toast_an_error_occurred)
                    }
                }
            }
            // As in shareImage, only the first permission emission triggers a save.
            permissionGranted.removeObservers(this@ShareFragment)
        }
    }

    /**
     * Called from IO coroutines; it uses requireActivity, so the fragment must still be attached
     * when it runs.
     */
    internal suspend fun saveBitmap(bitmap: Bitmap): Uri {
        val appName = requireActivity().applicationInfo.loadLabel(
            requireActivity().packageManager
        )

        // The name combines the app label with the current time in milliseconds, so each save gets
        // a new file under Pictures/<app label>/.
        return saveImageHelper.saveBitmap(
            bitmap,
            getString(R.string.share_file_name, appName, System.currentTimeMillis()),
            Environment.DIRECTORY_PICTURES + "/" + appName + "/"
        )
    }

    private fun subscribeToLiveData() {
        // Each new list from the view model replaces the thumbnail items.
        viewModel.otherImages.observe(viewLifecycleOwner) {
            photosAdapter.setItems(it)
        }
    }
}
