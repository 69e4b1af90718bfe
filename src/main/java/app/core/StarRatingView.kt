/*
 * A single rating star made of an empty and a full star image from an inflated layout; the full
 * star's alpha is set directly or animated to switch it on or off. The images are looked up during
 * construction, and each public method returns the view itself so calls can be chained.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.belmerix.apprating.lib.R

class StarRatingView(context: Context) : FrameLayout(context) {
    private lateinit var emptyStarImage: ImageView
    private lateinit var fullStarImage: ImageView

    init {
        initViews()
    }

    private fun initViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this FrameLayout adds the layout's views as its children, which is why
        // findViewById on this view finds both images just below.
        inflater.inflate(R.layout.star_view, this, true)

        emptyStarImage = findViewById(R.id.empty_star_image)
        fullStarImage = findViewById(R.id.full_star_image)
    }

    fun animateFullStar(filled: Boolean) = apply {
        fullStarImage.animate()
            .alpha(if (filled) StarAnimation.filledAlpha() else StarAnimation.emptyAlpha())
            .setDuration(StarAnimation.duration())
            .start()
    }

    fun setFullStar(filled: Boolean) = apply {
        fullStarImage.alpha = if (filled) StarAnimation.filledAlpha() else StarAnimation.emptyAlpha()
    }

    fun setStarColor(color: Int) = apply {
        emptyStarImage.setColorFilter(color)
        fullStarImage.setColorFilter(color)
    }
}
