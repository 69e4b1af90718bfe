package shared

import com.belmerix.launcher3.ads.AdHelper
import com.mopub.nativeads.MoPubAdRenderer

/** The renderers of the native ads shown beside feed lists. */
object AdRenderers2 {
    fun defaultRenderers(): Array<MoPubAdRenderer<*>> = AdHelper.bannerRenderers()

    /** The same renderers as a list, for adapters that register them one by one. */
    object RendererSet {
        fun getRenderers(): List<MoPubAdRenderer<*>> = defaultRenderers().toList()
    }
}
