/*
 * Holds one native ad row. It shows either the ad's own view or a centred placeholder text while
 * no ad is available. The adapter calls `bindAd` on bind and `unbindAd` when the holder is
 * recycled.
 */
package com.belmerix.ads.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.util.NativeAdUtils
import app.core.OverlayUtil
import timber.log.Timber

@Deprecated("Internal ads adapter should be replaced with a Max adapter")
class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        // A measure spec of 0 means UNSPECIFIED. The container is measured at its natural size,
        // and that height is kept as its minimum, so the row does not collapse when its children
        // are swapped.
        itemView.measure(0, 0)
        itemView.minimumHeight = itemView.measuredHeight
    }

    fun bindAd(nativeAd: NativeAdItem?) {

        val container = itemView as ViewGroup
        val view = nativeAd?.view

        if (view != null) {
            // The same ad view is bound again whenever its position is rebound. It goes through
            // OverlayUtil.detach before it is added, since an Android view can only be added while
            // it has no parent.
            OverlayUtil.detach(view)
            container.removeAllViews()
            container.addView(view)
        } else {
            // A null item, or an item without a view, gets a placeholder, so the slot still shows
            // something while an ad loads.
            container.removeAllViews()
            val context = container.context
            val placeholderText = NativeAdUtils.createNativeAdPlaceholderTextView(context)
            container.addView(placeholderText, NativeAdUtils.WRAP_CONTENT_CENTER)
        }
    }

    /**
     * Only a MaxNativeAdView as the first child is detached. A placeholder is left in place, and
     * the next bind clears it.
     */
    fun unbindAd() {
        val container = itemView as? ViewGroup ?: return
        if (container.childCount > 0) {
            val child = container.getChildAt(0)
            if (child is MaxNativeAdView) {
                Timber.d("unbind: " + bindingAdapterPosition)
                OverlayUtil.detach(child)
            }
        }
    }
}
