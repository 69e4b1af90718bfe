/*
 * Adapts Volley's HTTP stack to OkHttp. executeRequest copies the request's URL, headers and body
 * into an OkHttp request and picks the HTTP method. It then runs the call synchronously, blocking
 * the calling thread, and uses the Volley timeout as the limit for the whole call. Status, headers
 * and the body stream are wrapped in Volley's HttpResponse.
 */
package app.core

import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Volley's HTTP stack on an OkHttp client: each Volley request is sent as one OkHttp call.
 */
class OkHttpStack(private val client: OkHttpClient) : BaseHttpStack() {

    override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
        val builder = okhttp3.Request.Builder().url(request.url)
        (request.headers + additionalHeaders).forEach { (name, value) -> builder.header(name, value) }
        val body = request.body?.toRequestBody(request.bodyContentType.toMediaTypeOrNull())
        when (request.method) {
            // OkHttp rejects POST, PUT and PATCH without a body, so an empty body takes the place
            // of a missing one.
            Request.Method.POST -> builder.post(body ?: ByteArray(0).toRequestBody())
            Request.Method.PUT -> builder.put(body ?: ByteArray(0).toRequestBody())
            Request.Method.DELETE -> builder.delete(body)
            Request.Method.PATCH -> builder.patch(body ?: ByteArray(0).toRequestBody())
            Request.Method.HEAD -> builder.head()
            Request.Method.OPTIONS -> builder.method("OPTIONS", null)
            Request.Method.TRACE -> builder.method("TRACE", null)
            else -> builder.get()
        }
        // newBuilder shares the client's pool and settings but applies its own call timeout; for
        // example, timeoutMs 2500 caps the whole call at 2.5 s.
        val response = client.newBuilder()
            .callTimeout(request.timeoutMs.toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .build().newCall(builder.build()).execute()
        val headers = response.headers.map { (name, value) -> Header(name, value) }
        val responseBody = response.body
        return if (responseBody == null) {
            HttpResponse(response.code, headers)
        } else {
            // contentLength() is -1 when the length is unknown, and that -1 is passed on; the
            // stream stays open so Volley can read it.
            HttpResponse(response.code, headers, responseBody.contentLength().toInt(), responseBody.byteStream())
        }
    }
}
