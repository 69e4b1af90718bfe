/*
 * Turns a WrapContentViewPager's existing child views, in child order, into its pages.
 * instantiateItem returns the child at the position instead of creating a view, and the page count
 * follows childCount.
 */
package com.belmerix.news.lib.forums.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.belmerix.news.lib.view.WrapContentViewPager

// Pages are the pager's own child views.
class ChildViewPagerAdapter(val viewPager:WrapContentViewPager) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj:Any) = view == obj
    override fun getCount() = viewPager.childCount

    override fun instantiateItem(container:ViewGroup, position:Int): Any {
        return container.getChildAt(position)
    }
}
