/*
 * Declares the Retrofit endpoint that fetches the image catalogue JSON and decodes it as an
 * ImagesModel.
 */
package com.belmerix.common_library.networking

import retrofit2.Response
import com.belmerix.common_library.networking.data.ImagesModel
import retrofit2.http.GET

interface ApiFunctionsS3 {

    @GET("catalogue-v2.json")
    suspend fun getImages(): Response<ImagesModel>

}
