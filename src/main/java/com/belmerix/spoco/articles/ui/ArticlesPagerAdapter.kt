/*
 * Pages one list fragment per SortOrder. Count, page and title all index SortOrder.values(), so
 * position i is always the i-th enum entry, and only the current page is resumed.
 */
package com.belmerix.spoco.articles.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belmerix.spoco.R.string as StringIds

/**
 * One [ArticlesListFragment] page per [SortOrder], in the enum's order; the tab titles come from
 * [getPageTitle].
 */
class ArticlesPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = SortOrder.values().size

    override fun getItem(position: Int): Fragment = ArticlesListFragment.create(SortOrder.values()[position])

    /**
     * The when covers every entry, so a new SortOrder fails to compile until it gets a title.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(
        when (SortOrder.values()[position]) {
            SortOrder.RPM -> StringIds.articles_tab_rpm
            SortOrder.NEW -> StringIds.articles_tab_new
        }
    )
}
