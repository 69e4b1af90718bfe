package app.core

import androidx.fragment.app.Fragment

/**
 * Makes one pager page's fragment; a new one on every call.
 */
interface FragmentProvider {
    fun create(): Fragment
}
