/*
 * Adapts kotlinx.serialization formats to OkHttp request and response bodies. serializerFor finds
 * a serializer for a reflected Type through the format's serializers module, and a subclass then
 * encodes request values and decodes response bodies with it. StringFormatConverter encodes a
 * value to a String request body and decodes the full response text.
 */
package app.core

import java.io.IOException
import java.lang.reflect.Type
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

sealed class SerialBodyConverter {

    protected abstract fun serialFormat(): SerialFormat

    abstract fun serialize(
        contentType: MediaType,
        saver: SerializationStrategy<Any?>,
        value: Any?,
    ): RequestBody

    @Throws(IOException::class)
    abstract fun deserialize(
        loader: DeserializationStrategy<Any>,
        body: ResponseBody,
    ): Any

    /**
     * Resolving a type with no registered or built-in serializer throws from the serializers
     * module.
     */
    fun serializerFor(type: Type): KSerializer<out Any> =
        serialFormat().serializersModule.serializer(type)

    class StringFormatConverter(
        private val format: StringFormat,
    ) : SerialBodyConverter() {

        override fun serialFormat(): StringFormat = format

        // RequestBody.create encodes the text with the content type's charset, or with UTF-8 when
        // the content type names no charset.
        override fun serialize(
            contentType: MediaType,
            saver: SerializationStrategy<Any?>,
            value: Any?,
        ): RequestBody =
            RequestBody.create(
                contentType,
                serialFormat().encodeToString(saver, value),
            )

        // body.string() reads the whole response into memory and closes it, so the body cannot be
        // read a second time.
        @Throws(IOException::class)
        override fun deserialize(
            loader: DeserializationStrategy<Any>,
            body: ResponseBody,
        ): Any =
            serialFormat().decodeFromString(
                loader,
                body.string(),
            )
    }
}
