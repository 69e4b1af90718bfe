/*
 * Base class for the personalize screens. It supplies a RecyclerView whose layout manager and
 * adapter come from the subclass. It keeps the fragment registered with the shared Settings for
 * preference changes from onCreate until onDestroy. The host must be a PersonalizeV2Activity,
 * captured in onAttach before onCreate uses it.
 */
package com.belmerix.launcher3.personalize

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.belmerix.launcher3.settings.Settings

abstract class PersonalizeFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    protected lateinit var personalizeActivity: PersonalizeV2Activity

    private lateinit var settings: Settings

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to any other activity.
        personalizeActivity = context as PersonalizeV2Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance is not recreated on configuration changes, so onCreate and
        // onDestroy, and with them the listener registration, do not run again on rotation.
        retainInstance = true

        settings = Settings.getInstance(personalizeActivity).also {
            it.registerListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return RecyclerView(personalizeActivity).apply {
            configureRecycler(this)
            styleRecycler(this)
            // Both factory methods are called on every onCreateView, and a layout manager cannot
            // be attached to two RecyclerViews at once.
            layoutManager = createLayoutManager()
            adapter = createAdapter()
        }
    }

    override fun onDestroy() {
        settings.unregisterListener(this)
        super.onDestroy()
    }

    private fun configureRecycler(view: RecyclerView) {}

    private fun styleRecycler(view: RecyclerView) {}

    /**
     * Create the Adapter used for the RecyclerView within the fragment.
     */
    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    /**
     * Depending on what layout is wanted for the RecyclerView, the proper LayoutManager
     * must be specified by the specific override.
     */
    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    abstract fun getTitle(context: Context): String?

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {}
}
