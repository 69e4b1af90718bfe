// Stand-in for the whynotimagecarousel library's ImageCarousel (not served): a horizontal list of
// images through the app's own CarouselAdapter, one item a page, told to a listener when tapped.
package org.imaginativeworld.whynotimagecarousel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.CarouselAdapter
import app.core.CarouselItem
import app.core.CarouselListener
import org.imaginativeworld.whynotimagecarousel.model.CarouselGravity
import org.imaginativeworld.whynotimagecarousel.model.CarouselType

class ImageCarousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private val adapter = CarouselAdapter(
        recyclerView, CarouselType.BLOCK, CarouselGravity.START, false, ImageView.ScaleType.CENTER_CROP, null
    )

    var carouselListener: CarouselListener? = null
        set(value) {
            field = value
            adapter.setListener(value)
        }

    init {
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setData(data: List<CarouselItem>) {
        adapter.replaceItems(data)
    }
}
