/*
 * Fetches live news playlists through a client that is created once per ViewModel from the
 * application context. Each call runs the request on the IO dispatcher and posts the Retrofit
 * response or the caught exception into a new LiveData.
 */
package com.belmerix.news.lib.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.belmerix.news.lib.api.live.model.LiveNewsResponse
import retrofit2.Response

@HiltViewModel
class LiveNewsViewModel @Inject constructor(
  @ApplicationContext context: Context
) : ViewModel() {
  private val repository = LiveNewsClient.create(context)

  fun getPlaylists(): LiveData<Result<Response<LiveNewsResponse>>> {
    val playlistsLiveData = MutableLiveData<Result<Response<LiveNewsResponse>>>()

    viewModelScope.launch(Dispatchers.IO) {
      // Only a thrown exception becomes a failure; a returned Response with an error status still
      // counts as a success, and the activity then finds its body null.
      val result = runCatching {
        repository.getPlaylists()
      }
      playlistsLiveData.postValue(result)
    }

    return playlistsLiveData
  }
}
