package app.core

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody

/**
 * Deserializes instances of [ResponseBody] to [T] using the given [DeserializationStrategy].
 */
class JsonResponseConverter<T : Any>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: SerialBodyConverter,
) : BodyConverter<ResponseBody, T> {
    /**
     * Decoding errors from the serializer are passed on to the caller.
     */
    override fun convert(value: ResponseBody): T {
        return serializer.deserialize(loader, value)
    }

}
