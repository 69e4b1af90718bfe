package com.belmerix.news.lib.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belmerix.news.lib.model.FeedEntry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A feed entry's page info as a bottom sheet: its title, source and address. It follows the
 * lifecycle of the screen that shows it and closes when that screen stops.
 */
class FeedMenuBottomSheet : BottomSheetDialogFragment(), DefaultLifecycleObserver {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val entry = requireArguments().getParcelable<FeedEntry>("feed_entry")
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            listOf(entry?.title, entry?.source, entry?.link).filterNot { it.isNullOrEmpty() }.forEach {
                addView(TextView(context).apply { text = it; setPadding(0, 12, 0, 12) })
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(entry: FeedEntry) = FeedMenuBottomSheet().apply { arguments = bundleOf("feed_entry" to entry) }
    }
}
