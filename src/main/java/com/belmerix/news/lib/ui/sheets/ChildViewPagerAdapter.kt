/*
 * Pager adapter that serves the pager's existing child views as pages instead of creating new
 * ones.
 */
package com.belmerix.news.lib.ui.sheets

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.belmerix.news.lib.view.WrapContentViewPager

// Pages are the pager's own child views
class ChildViewPagerAdapter (private val pager: WrapContentViewPager) : PagerAdapter() {
    /**
     * The page count follows the child count, so adding children to the pager adds pages.
     */
    override fun getCount(): Int = pager.childCount

    /**
     * Returns the already attached child at this index without adding it to the container.
     * isViewFromObject later matches it by equality.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.getChildAt(position)
        return view

    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
