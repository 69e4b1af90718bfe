/*
 * Provides one shared OkHttpClient for the process, with 60-second connect and read timeouts and
 * basic HTTP logging only in debuggable builds. The client is cached in a volatile companion
 * field. When no user agent is known yet, the first client is built without one, and a coroutine
 * resolves a user agent, then replaces the cached client with one that adds it as a network
 * interceptor. Callers that kept the earlier client keep using it without the user agent.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.startup.Initializer

import java.util.concurrent.TimeUnit

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import app.core.ChromePackageResolver
import app.core.DebugChecks
import app.core.UserAgentInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

@Keep
class HttpClientInitializer : Initializer<OkHttpClient> {

    override fun dependencies(): List<Class<out Initializer<*>?>> = listOf(
        LoggingInitializer::class.java
    )

    override fun create(context: Context): OkHttpClient = context.run(::getInstance)

    companion object {
        private const val UA_FORMAT =
            "Mozilla/5.0 (Linux; Android %s; %s Build/%s; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/%s Mobile Safari/537.36"

        @Volatile
        private var instance: OkHttpClient? = null

        @Volatile
        private var userAgent: String? = null

        // Builds a WebView-style user agent by filling UA_FORMAT with the Android release, device
        // model, build id and the resolved Chrome package's version name. Returns null when no
        // package resolves, the version name is null, or any step throws.
        private fun Context.buildUserAgent(): String? = runCatching {
            val versionName: String? = ChromePackageResolver.resolvePackageName(this)?.run {
                packageManager.getPackageInfo(this, 0)?.versionName
            }
            versionName?.let {
                String.format(UA_FORMAT, Build.VERSION.RELEASE, Build.MODEL, Build.ID, it)
            }
        }.getOrNull()

        private fun Context.createHttpClient() = OkHttpClient
            .Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(
                HttpLoggingInterceptor().setLevel(
                    if (DebugChecks.isDebuggable(this)) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
                )
            )
            .apply {
                // Only a non-empty userAgent is added; otherwise resolution is started, and it
                // calls createHttpClient again once a value is found.
                if (userAgent.isNullOrEmpty().not()) {
                    Timber.i("createHttpClient: add interceptor, ua = $userAgent")
                    addNetworkInterceptor(UserAgentInterceptor(userAgent!!))
                } else {
                    Timber.i("createHttpClient: resolve user agent")
                    resolveUserAgent(this@createHttpClient)
                }
            }.build()

        // the first lookup that does not throw and yields a non-null value wins
        private fun Context.readFallbackUserAgent(): String? = listOf(
            runCatching { applicationContext.buildUserAgent() },
            runCatching { WebSettings.getDefaultUserAgent(applicationContext) },
            runCatching { System.getProperty("http.agent") }
        ).firstNotNullOfOrNull { it.getOrNull() }

        // Set on the resolution coroutine, so an exception thrown there is logged instead of
        // propagating as uncaught.
        class UserAgentErrorHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                Timber.e("resolveUserAgent: error updating user agent, ${exception.message}")
            }
        }

        private fun resolveUserAgent(context: Context) {
            with(context) {
                // Runs on the process lifecycle scope on the main dispatcher. If the lookups take
                // longer than 2000 ms, or all yield null, neither field changes and the first
                // client stays cached.
                ProcessLifecycleOwner.get().lifecycleScope.launch(
                    Dispatchers.Main + UserAgentErrorHandler(CoroutineExceptionHandler)
                ) {
                    withTimeoutOrNull(2000L) { readFallbackUserAgent() }?.let {
                        userAgent = it
                        instance = createHttpClient()
                    }
                }
            }
        }

        @JvmStatic
        fun getInstance(context: Context): OkHttpClient = when (instance) {
            null -> synchronized(this@Companion) {
                instance ?: context.run { createHttpClient() }.also { instance = it }
            }

            else -> instance!!
        }
    }
}
