/*
 * Returns the current page's adapter object as a PagerPage, or null otherwise.
 */
package app.core

import androidx.viewpager.widget.ViewPager

val ViewPager.currentPageItem: PagerPage?
    get() {
        val page = adapter?.instantiateItem(this, currentItem)
        return page as? PagerPage
    }
