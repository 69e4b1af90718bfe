/*
 * Forwards BottomNavigationView item selection to BottomNavigator.onItemSelected, together with
 * the fragment manager, fragment array, LiveData and mutable holders captured at construction.
 * Because selectedTag and initialized are Ref holders, changes the navigator makes to them stay
 * visible to whoever created this listener. The returned Boolean decides whether the item is shown
 * as selected.
 */
package app.core

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class BottomNavListener(
    val fragmentManager: FragmentManager,
    val fragments: SparseArray<Any>,
    val selectedTag: Ref.ObjectRef<Any?>,
    val tag: String?,
    val initialized: Ref.BooleanRef,
    val navigationState: MutableLiveData<Any?>
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return BottomNavigator.onItemSelected(
            fragmentManager,
            fragments,
            selectedTag,
            tag,
            initialized,
            navigationState,
            item
        )
    }
}
