package shared

import android.content.Context
import androidx.annotation.LayoutRes
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.launcher3.ads.AdHelper
import com.mopub.nativeads.MoPubAdRenderer

/** The native ad renderers and spacing of the old reader's article screen. */
object AdRenderers {

    fun createRenderers(): Array<MoPubAdRenderer<*>> = AdHelper.bannerRenderers()

    /** How many rows of the given item layout come between two ads. */
    fun getAdSpacing(context: Context, @LayoutRes layoutResId: Int): Int = NativeAdUtils.getAdSpacing(context, layoutResId)
}
