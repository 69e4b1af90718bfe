/*
 * Exposes the repository download to the UI as a new LiveData on each call, filled once from a
 * coroutine in viewModelScope, so the work is cancelled when the ViewModel is cleared.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.api.pexels.model.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectionWallpapersViewModel(
    private val context: Context,
    private val repo: CollectionWallpapersRepository
) : ViewModel() {

    // Posts Uri.EMPTY when the download fails
    fun download(wallpaper: Photo) : LiveData<Uri> {
        val liveData = MutableLiveData<Uri>()

        viewModelScope.launch(Dispatchers.Main) {
            try {
                // repo.download switches to Dispatchers.IO itself, so launching on Main does not
                // block the UI thread.
                liveData.postValue(repo.download(wallpaper))
            } catch (e: Exception) {
                liveData.postValue(Uri.EMPTY)
            }
        }
        return liveData
    }
}
