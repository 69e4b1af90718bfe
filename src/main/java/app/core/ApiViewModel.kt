/*
 * Base view model that, on construction, builds a Retrofit client for VideoApi from the
 * application's base URL, shared HTTP client and a Gson converter, and exposes it to subclasses.
 */
package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class ApiViewModel(application: Application) : AndroidViewModel(application) {
    val apiService: VideoApi

    init {
        apiService = Retrofit.Builder()
            .baseUrl((application as AppConfigProvider).baseUrl)
            .client(HttpClientInitializer.getInstance(application))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VideoApi::class.java)
    }
}
