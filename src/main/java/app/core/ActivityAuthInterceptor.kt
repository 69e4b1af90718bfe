package app.core

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Appends the signed-in user's id ("uid") to every outgoing URL; signed out, the request goes
 * unchanged.
 */
class ActivityAuthInterceptor() : Interceptor {
    constructor(context: Context) : this()

    /** For a fixed identity (package name and version) instead of the running app's. */
    constructor(packageName: String, versionCode: Int) : this()

    override fun intercept(chain: Interceptor.Chain): Response {
        val user = FirebaseAuth.getInstance().currentUser ?: return chain.proceed(chain.request())
        val url = chain.request().url.newBuilder()
            .addQueryParameter("uid", user.uid)
            .build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
