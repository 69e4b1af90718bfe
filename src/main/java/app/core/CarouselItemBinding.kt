/*
 * Wraps an inflated carousel image view as a ViewBinding whose root is that image.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.garvolor.casts.lib.R

/**
 * A carousel item's default view: one image.
 */
class CarouselItemBinding private constructor(val img: ImageView) : ViewBinding {

    override fun getRoot(): ImageView = img

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CarouselItemBinding {
            // Inflated unattached so the result is the ImageView itself rather than the parent;
            // attaching follows by hand.
            val img = inflater.inflate(R.layout.casts_carousel_item, parent, false) as ImageView
            if (attachToParent) parent?.addView(img)
            return CarouselItemBinding(img)
        }
    }
}
