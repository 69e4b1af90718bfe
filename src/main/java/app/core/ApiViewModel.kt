package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.belmerix.launcher3.app.HttpClientInitializer

abstract class ApiViewModel(application: Application) : AndroidViewModel(application) {
    val apiService: VideoApi

    init {
        // The application must implement AppConfigProvider, or this cast throws ClassCastException
        // during construction.
        apiService = RetrofitBuilder()
            .baseUrl((application as AppConfigProvider).baseUrl)
            .client(HttpClientInitializer.getInstance(application))
            .addConverterFactory(ConverterFactory.create())
            .build()
            .create(VideoApi::class.java)
    }
}
