package app.core

import okhttp3.OkHttpClient

/**
 * Adds an interceptor that appends each of [params] to every URL the built client calls.
 */
fun OkHttpClient.Builder.addParams(params: Map<String, String?>): OkHttpClient.Builder =
    addInterceptor { chain ->
        val url = chain.request().url.newBuilder().apply {
            params.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }
