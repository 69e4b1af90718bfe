package app.core

import android.animation.TimeInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** The default item animations, with rows that are added moving in on the given interpolator. */
class InterpolatedItemAnimator(private val interpolator: TimeInterpolator) : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // The default animator resets the row's animator here and starts it later without setting
        // an interpolator, so the one set now is the one the add animation runs on.
        val pending = super.animateAdd(holder)
        holder.itemView.animate().interpolator = interpolator
        return pending
    }
}
