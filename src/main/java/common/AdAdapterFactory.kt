package common

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter

/**
 * Wraps a list adapter in a MoPub adapter that places native ads at the given positions, drawn by
 * the given renderers.
 */
object AdAdapterFactory {

    @JvmStatic
    fun create(
        activity: Activity,
        adapter: RecyclerView.Adapter<*>,
        positioning: MoPubNativeAdPositioning.MoPubClientPositioning,
        vararg renderers: MoPubAdRenderer<*>
    ): MoPubRecyclerAdapter {
        val adAdapter = MoPubRecyclerAdapter(activity, adapter, positioning)
        renderers.forEach { adAdapter.registerAdRenderer(it) }
        return adAdapter
    }
}
