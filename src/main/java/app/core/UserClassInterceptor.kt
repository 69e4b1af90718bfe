/*
 * OkHttp interceptor that appends a uc query parameter, holding a fixed user-class value, to every
 * outgoing request URL.
 */
package app.core

import android.content.Context

import com.belmerix.utilities.reporting.FirebaseRequests

import java.util.Date

import okhttp3.Interceptor
import okhttp3.Response

class UserClassInterceptor(
    private val userClass: String
) : Interceptor {

    /**
     * Uses the stored UserClass user property, or today's date formatted by
     * FirebaseRequests.dateFormat when that property is absent.
     */
    constructor(context: Context) : this(
        context.firebaseRequests.getUserProperty("UserClass")
            ?:  FirebaseRequests.dateFormat.format(Date())
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .url(
                chain.request().url.newBuilder()
                    .addQueryParameter("uc", userClass)
                    .build()
            ).build()
        return chain.proceed(request)
    }
}
