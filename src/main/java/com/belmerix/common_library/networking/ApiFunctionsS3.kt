package com.belmerix.common_library.networking

import app.core.ApiResponse2
import com.belmerix.common_library.networking.data.ImagesModel
import app.core.Au

/**
 * DefaultShareApiService creates the instance lazily, against the base URL it configures.
 */
interface ApiFunctionsS3 {

    @Au("catalogue-v2.json")
    suspend fun getImages(): ApiResponse2<ImagesModel>

}
