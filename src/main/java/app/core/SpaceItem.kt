package app.core

import androidx.databinding.BaseObservable

import com.belmerix.news.lib.R

/**
 * An empty list row of the given height in pixels.
 */
class SpaceItem(val height: Int) : BaseObservable(), LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.activity_jobs_main_space_item
}
