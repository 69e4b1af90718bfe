/*
 * Runs code each time a particular fragment's view is created, through lifecycle callbacks that
 * unregister themselves when that fragment is destroyed.
 */
package app.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {
    /**
     * Runs the action each time the given fragment's view is created in this manager.
     */
    fun doOnFragmentViewCreated(fragmentManager: FragmentManager, fragment: Fragment, action: () -> Unit) {
        // Passing false means callbacks come only for fragments of this manager, not for those of
        // its child managers.
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // The check is by identity, so a separate fragment instance that is merely equal
                // does not run the action.
                if (f === fragment) {
                    action()
                }
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f === fragment) {
                    // Once the callbacks are removed the calls stop; until then the action runs
                    // again for every new view.
                    fm.unregisterFragmentLifecycleCallbacks(this)
                }
            }
        }, false)
    }
}
