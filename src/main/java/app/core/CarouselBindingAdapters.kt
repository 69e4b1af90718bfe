package app.core

import com.garvolor.casts.lib.MediaItemData
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

/**
 * Binding adapters of the image carousel.
 */
object CarouselBindingAdapters {

    /**
     * Shows [items] (podcasts) in [carousel], one image each: the podcast's artwork.
     */
    @JvmStatic
    fun bindItems(carousel: ImageCarousel, items: List<*>?) {
        carousel.setData(items.orEmpty().filterIsInstance<MediaItemData>().map { CarouselItem(imageUrl = it.albumArtUri?.toString()) })
    }
}
