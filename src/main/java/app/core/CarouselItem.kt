package app.core

/**
 * One carousel entry: an image URL, fetched with the given headers when there are any, or else a
 * drawable resource.
 */
data class CarouselItem(
    val imageUrl: String? = null,
    val imageDrawable: Int? = null,
    val headers: Map<String, String>? = null
)
