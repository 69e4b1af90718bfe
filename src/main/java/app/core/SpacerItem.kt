package app.core

import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R

/** Empty space of the given height (px) between the sections of a list. */
class SpacerItem(val height: Int) : BaseObservable(), LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.activity_discover_space_item
}
