/*
 * Hosts the image-sharing screen. A caller builds the launch intent with newInstance, which stores
 * the given ShareInfo next to a type code naming its concrete class. On first creation,
 * setInitialValues reads both back, starts the view model's image loading for that variant, stores
 * the info in the view model, sets up the native ad and seeds the message text. When the view
 * model already holds info, as after a configuration change, that step is skipped. Screen flow is
 * left to the injected coordinator, which shows the first screen and handles back presses, and
 * permission results are forwarded to the permission service.
 */
package com.belmerix.common_library.share

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ImageShareActivityBinding
import androidx.activity.viewModels
import com.belmerix.common_library.networking.DefaultShareApiService
import com.belmerix.common_library.services.permissions.PermissionService
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.ShareInfoWithDefaultRemoteInitial
import com.belmerix.common_library.share.data.ShareInfoWithLocalInitial
import com.belmerix.common_library.share.data.ShareInfoWithRandomInitial
import com.belmerix.common_library.share.data.ShareInfoWithRemoteInitial
import com.belmerix.common_library.share.data.enums.ShareInfoType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class ImageShareActivity : Hilt_ImageShareActivity() {

    companion object {

        /** Intent extra keys */
        private const val EXTRA_INFO = "e_i"
        private const val EXTRA_TYPE = "e_t"


        /**
         * @param context
         * @param info concrete subclass of [ShareInfo]
         * @return launch intent
         */
        fun newInstance(
            context: Context,
            info: ShareInfo
        ): Intent = Intent(context, ImageShareActivity::class.java).apply {
            // The type code lets setInitialValues pick which class to read the parcelable back as;
            // an info matching none of these branches gets no extras, and the activity then shows
            // an error and finishes.
            when (info) {

                is ShareInfoWithDefaultRemoteInitial ->
                    putExtras(
                        bundleOf(
                            EXTRA_TYPE to ShareInfoType.DEFAULT_REMOTE.value,
                            EXTRA_INFO to info
                        )
                    )

                is ShareInfoWithRemoteInitial ->
                    putExtras(
                        bundleOf(
                            EXTRA_TYPE to ShareInfoType.FROM_REMOTE.value,
                            EXTRA_INFO to info
                        )
                    )

                is ShareInfoWithLocalInitial ->
                    putExtras(
                        bundleOf(
                            EXTRA_TYPE to ShareInfoType.FROM_LOCAL.value,
                            EXTRA_INFO to info
                        )
                    )

                is ShareInfoWithRandomInitial ->
                    putExtras(
                        bundleOf(
                            EXTRA_TYPE to ShareInfoType.RANDOM_INITIAL_IMAGE.value,
                            EXTRA_INFO to info
                        )
                    )

            }
        }
    }

    @Inject
    lateinit var coordinator: ShareCoordinator

    @Inject
    lateinit var imageReadWritePermissionService: PermissionService

    @Inject
    lateinit var apiService: DefaultShareApiService

    /**
     * The view model outlives recreation of the activity, which is what lets onCreate detect that
     * the info is already loaded.
     */
    private val viewModel: ShareViewModel by viewModels()

    private var binding: ImageShareActivityBinding? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding is needed so the permission service can finish whatever request it started;
        // without it, its callers would never learn the outcome.
        imageReadWritePermissionService.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    private fun loadAds() {
        // The info is read only after this check, so the ad is configured only when
        // setInitialValues has stored an info.
        if (viewModel.isInfoAvailable()) {
            findViewById<LifecycleAwareNativeAdView>(R.id.ad_view)?.apply {
                adUnitId = viewModel.info.adUnitId
                screenName = viewModel.info.adScreenName
                clickToken = viewModel.info.adjustClickToken
                impressionToken = viewModel.info.adjustImpressionToken
                makeRequest(this@ImageShareActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageShareActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = ""

        // Skipping this on recreation avoids restarting downloads and overwriting the state the
        // view model already holds.
        if (!viewModel.isInfoAvailable()) {
            setInitialValues()
        }

        // Runs on every creation, including recreation, so the coordinator is asked for its
        // initial screen each time.
        coordinator.showInitialScreen()
    }

    private fun setInitialValues() {
        // A missing type key makes getInt return 0; if fromValue gives null for that, control
        // falls through to the error path at the end.
        intent.extras?.let { e ->
            ShareInfoType.fromValue(e.getInt(EXTRA_TYPE))?.let { type ->

                val info = when (type) {

                    // Each branch starts loading only when the parcelable is present, because also
                    // runs just on a non-null result.
                    ShareInfoType.DEFAULT_REMOTE -> intent.extras?.getParcelable<ShareInfoWithDefaultRemoteInitial>(
                        EXTRA_INFO
                    )?.also {

                        // This call loads the collection's other images and picks the default from
                        // them, which is why the getOtherImages call below skips this type.
                        viewModel.getOtherImagesAndSetDefault(
                            this@ImageShareActivity,
                            it.collectionId
                        )

                    }

                    ShareInfoType.FROM_REMOTE -> intent.extras?.getParcelable<ShareInfoWithRemoteInitial>(
                        EXTRA_INFO
                    )?.also {

                        viewModel.downloadMainImage(
                            this@ImageShareActivity,
                            it.backGroundImageUrl,
                            ""
                        )

                    }

                    ShareInfoType.FROM_LOCAL -> intent.extras?.getParcelable<ShareInfoWithLocalInitial>(
                        EXTRA_INFO
                    )?.also {

                        // The bundled drawable resource is decoded synchronously on the calling
                        // thread before being handed to the view model.
                        val bitmap =
                            BitmapFactory.decodeResource(resources, it.backGroundImageResId)
                        viewModel.setLocalBitmap(bitmap)

                    }

                    ShareInfoType.RANDOM_INITIAL_IMAGE -> intent.extras?.getParcelable<ShareInfoWithRandomInitial>(
                        EXTRA_INFO
                    )?.also {

                        viewModel.getRandomInitialImage(this, it.collectionId)

                    }
                }
                // Reaching here means the type code was valid but no parcelable of the matching
                // class was found under the info key.
                if (info == null) {
                    Timber.e(
                        "setInitialValues: Info cannot be null. Please check your instantiation of ${ImageShareActivity::class.java.simpleName}"
                    )
                    Timber.e(
                        "setInitialValues: Type was ${ShareInfoType::class.java.name} but no matching parcelable info was found."
                    )
                    Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_SHORT)
                        .show()
                    finish()
                    // Returning stops control from falling through to the generic missing-type
                    // error below, which would toast and finish a second time.
                    return
                }

                // The info must be set before loadAds and the following view model calls, since
                // they all read it back from the view model.
                viewModel.info = info
                loadAds()

                if (type != ShareInfoType.DEFAULT_REMOTE) {
                    viewModel.getOtherImages(viewModel.info.collectionId)
                }

                viewModel.setMessageText(viewModel.info.message)

                // This return separates the success path from the trailing error, which runs only
                // for missing extras or an unknown type.
                return
            }
        }

        Timber.e(
            "setInitialValues: Type cannot be null. Please check your instantiation of ${ImageShareActivity::class.java.simpleName}"
        )
        Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so pressing back does nothing beyond what the coordinator decides,
        // such as going back a screen or finishing.
        coordinator.onBackPressed()
    }
}
