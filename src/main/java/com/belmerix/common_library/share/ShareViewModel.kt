/*
 * Holds the state of a share screen: a main image, other photos from a collection, attribution and
 * message text, and styling values. Photos come from coroutines on the main dispatcher that call
 * the API through safeCall and log failures with Timber, and Glide then loads a chosen URL into a
 * Bitmap. Each new bitmap resets both the downloaded and cropped image, and a MediatorLiveData
 * decides which one mainImage shows, preferring the crop once one is set.
 */
package com.belmerix.common_library.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.networking.ApiResponse
import com.belmerix.common_library.networking.safeCall
import com.belmerix.common_library.networking.ShareApiService
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.models.UiPhotoModel
import com.belmerix.common_library.share.data.models.toUiModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class ShareViewModel @Inject constructor(
    private val api: ShareApiService,
    private val saveImageHelper: SaveImageHelper,
) : ViewModel() {

    private val _photoAttribution = MutableLiveData<String>()
    val photoAttribution: LiveData<String> = _photoAttribution

    private val _downloadedImage = MutableLiveData<Bitmap>()
    val downloadedImage: LiveData<Bitmap> = _downloadedImage
    private val _croppedImage = MutableLiveData<Bitmap>()

    private val _mainImage = MediatorLiveData<Bitmap>()
    val mainImage: LiveData<Bitmap> = _mainImage


    private val _otherImages = MutableLiveData<List<UiPhotoModel>>()
    /**
     * distinctUntilChanged keeps observers from being notified again when a fetch returns a list
     * equal to the current one.
     */
    val otherImages: LiveData<List<UiPhotoModel>> = _otherImages.distinctUntilChanged()

    private val _messageText = MutableLiveData<String>()
    val messageText: LiveData<String> = _messageText

    var paintFlag = 0
    var textStylingFlags = 0
    var cropRect: Rect? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so callers
     * should check isInfoAvailable first.
     */
    lateinit var info: ShareInfo
    var textSize = 20f
    var verticalBias = 0.5f

    var spinnerSelection = 2

    init {
        // A new download reaches mainImage through this source only while no cropped image exists,
        // so an existing crop stays shown.
        _mainImage.addSource(downloadedImage) { bitmap ->
            if (_croppedImage.value == null && bitmap != null) {
                _mainImage.value = bitmap
            }
        }
        // Checks the stored value as well as the emitted one, so a null crop never replaces the
        // current main image.
        _mainImage.addSource(_croppedImage) { croppedImg ->
            if (_croppedImage.value != null && croppedImg != null) {
                _mainImage.value = croppedImg
            }
        }
    }

    private fun setImageValues(resource: Bitmap?, attribution: String) {
        _downloadedImage.value = resource
        // Setting the crop to the same bitmap drops any earlier crop in favour of the full new
        // image, and cropRect is cleared below for the same reason.
        _croppedImage.value = resource
        // Also set directly, so mainImage holds the new bitmap at once and not only through the
        // mediator sources.
        _mainImage.value = downloadedImage.value
        cropRect = null
        _photoAttribution.value = attribution
    }

    fun downloadMainImage(context: Context, imgUrl: String, attribution: String) {
        // Glide calls onResourceReady on the main thread, which the LiveData writes in
        // setImageValues require.
        val imageTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                setImageValues(resource, attribution)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        Glide.with(context)
            .asBitmap()
            .load(imgUrl)
            .into(imageTarget)
    }

    /**
     * Example: photographer "Ann" with an empty link gives "Image from Pexels\n\nPhotographer
     * Name: \nAnn". An empty field is left out together with its blank-line separator.
     */
    fun formatAttributionString(photo: UiPhotoModel): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("Image from Pexels")

        if (photo.attributionPhotographer.isNotEmpty()) {
            val photographerName =
                "Photographer Name: \n${photo.attributionPhotographer}"
            stringBuilder.append("\n\n$photographerName")
        }
        if (photo.attributionLink.isNotEmpty()) {
            val photographerLink = "Photographer's Link: \n${photo.attributionLink}"
            stringBuilder.append("\n\n$photographerLink")
        }
        return stringBuilder.toString()
    }

    fun getOtherImagesAndSetDefault(context: Context, collectionId: String) {
        // Uses the first photo of the sorted list, so a portrait or square photo is chosen if the
        // collection has one. An empty list downloads nothing.
        getOtherImages(collectionId) { photos ->
            photos.firstOrNull()?.let { img ->
                downloadMainImage(
                    context,
                    img.fullsize,
                    formatAttributionString(img)
                )
            }
        }
    }

    fun getRandomInitialImage(context: Context, collectionId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = safeCall { api.getRandomFromCollection(collectionId) }
            when (result) {
                is ApiResponse.Success -> {
                    // An empty photos list downloads nothing.
                    val img = result.data.photos.randomOrNull()?.toUiModel() ?: return@launch
                    downloadMainImage(
                        context,
                        img.fullsize,
                        formatAttributionString(img)
                    )
                }
                is ApiResponse.Exception -> {
                    Timber.e(
                        "Exception when getting other images in ${javaClass.simpleName}" +
                                " - e:${result.exception}"
                    )

                }

                is ApiResponse.Failure -> {
                    Timber.e(
                        "Failure when getting other images in ${javaClass.simpleName} - code:${result.code}"
                    )
                }
            }
        }
    }

    fun isInfoAvailable() = ::info.isInitialized

    /**
     * Only the crop changes. mainImage picks it up through the second mediator source, and
     * downloadedImage keeps the uncropped original.
     */
    fun setCropImage(croppedImage: Bitmap, cropRect: Rect) {
        _croppedImage.value = croppedImage
        this.cropRect = cropRect
    }

    fun setLocalBitmap(bitmap: Bitmap) {
        // Goes through the same reset as a download, with an empty attribution string.
        setImageValues(bitmap, "")
    }

    fun setMessageText(message: String) {
        _messageText.value = message
    }

    fun getOtherImages(
        collectionId: String,
        executeOnComplete: (List<UiPhotoModel>) -> Unit = {},
    ) {
        // Runs on the main dispatcher because the results are written through LiveData.value,
        // which must be set on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            val result = safeCall { api.getPhotosFromCollection(collectionId) }
            when (result) {
                is ApiResponse.Success -> {
                    val imageList =
                        result.data.photos.sortedBy { it.height < it.width }.map { it.toUiModel() }
                    _otherImages.value = imageList
                    // Runs only on success, after otherImages is updated. On an exception or
                    // failure the error is only logged and the callback is skipped.
                    executeOnComplete.invoke(imageList)
                }
                is ApiResponse.Exception -> {
                    Timber.e(
                        "Exception when getting other images in ${javaClass.simpleName}" +
                                " - e:${result.exception}"
                    )

                }

                is ApiResponse.Failure -> {
                    Timber.e(
                        "Failure when getting other images in ${javaClass.simpleName} - code:${result.code}"
                    )
                }
            }
        }
    }
}
