/*
 * Supplies pager pages by creating a fragment from each FragmentProvider in items.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SectionsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
	var items: Array<FragmentProvider> = emptyArray()
		private set

	fun setItems(value: Array<FragmentProvider>) {
		items = value
		notifyDataSetChanged()
	}

	override fun getCount(): Int = items.size

	override fun getItem(i: Int): Fragment = items[i].create()

	/**
	 * POSITION_NONE makes notifyDataSetChanged rebuild every page from the new items.
	 */
	override fun getItemPosition(item: Any): Int =POSITION_NONE
}
