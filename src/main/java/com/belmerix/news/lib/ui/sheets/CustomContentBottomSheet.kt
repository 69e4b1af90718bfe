/*
 * Shows a bottom sheet with a fixed grid of shortcut actions, each opening another screen. Each
 * action is a SheetAction that turns resource ids into the title, color and icon for its row and
 * runs a click handler. The handler logs a menu_item_click event with its own key, starts the
 * target activity and dismisses the sheet. The five actions are built when the fragment is
 * constructed and placed in the adapter, which onCreateView binds to a grid whose span count comes
 * from the item count.
 */
package com.belmerix.news.lib.ui.sheets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvolor.casts.lib.CustomContentActivity
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.games.GamesCategoriesActivity
import com.belmerix.news.lib.ui.activity.jobs.JobsMainActivity
import com.belmerix.news.lib.activity.LiveNewsActivity
import com.belmerix.news.lib.activity.weather.WeatherDetailsActivity
import app.core.BindingItemAdapter
import app.core.LayoutIdProvider
import app.core.RecyclerViewBinding
import app.core.logEvent

class CustomContentBottomSheet : BottomSheetDialogFragment(), LifecycleObserver {
    companion object {
        /**
         * Shows a new sheet tagged with the class's simple name and returns it, so the caller can
         * keep or dismiss it.
         */
        fun show(fragmentManager: FragmentManager): CustomContentBottomSheet {
            val bottomSheetDialogFragment = CustomContentBottomSheet()
            bottomSheetDialogFragment.show(fragmentManager, CustomContentBottomSheet::class.java.simpleName)
            return bottomSheetDialogFragment
        }
    }

    interface SheetItem : LayoutIdProvider {
        fun getTitle(context: Context): String

        fun getColor(context: Context): Int

        fun getIcon(context: Context): Drawable?

        fun onClick(view: View)
    }

    /**
     * Resources are resolved on each call from the given Context, and the handler receives the
     * clicked view unchanged.
     */
    abstract class SheetAction(
        @StringRes private val titleRes: Int,
        @DrawableRes private val iconRes: Int,
        @ColorRes private val colorRes: Int,
        private val clickHandler: (View) -> Unit
    ) :
        BaseObservable(), SheetItem {

        override fun getLayoutId(): Int = R.layout.l0

        override fun getTitle(context: Context) = context.getString(titleRes)

        override fun getColor(context: Context) = ContextCompat.getColor(context, colorRes)

        override fun getIcon(context: Context) = ContextCompat.getDrawable(context, iconRes)

        override fun onClick(view: View) {
            clickHandler.invoke(view)
        }
    }

    /**
     * Declared inner so the handler can reach the enclosing fragment; requireActivity throws if
     * the fragment is detached when the click happens.
     */
    inner class JobsMainAction : SheetAction(
        R.string.K0,
        R.drawable.j,
        R.color.b,
        clickHandler = { _ ->
            logMenuItemClick("jobs_main")
            JobsMainActivity.start(requireActivity())
            dismissAllowingStateLoss()
        }
    )

    inner class GamesAction : SheetAction(
        R.string.J0,
        R.drawable.o,
        R.color.h,
        clickHandler = { _ ->
            logMenuItemClick("games")
            GamesCategoriesActivity.start(requireActivity())
            dismissAllowingStateLoss()
        }
    )

    inner class LiveNewsAction : SheetAction(
        R.string.M0,
        R.drawable.t,
        R.color.m,
        clickHandler = { _ ->
            logMenuItemClick("videos")
            LiveNewsActivity.start(requireActivity())
            dismissAllowingStateLoss()
        }
    )

    /**
     * Unlike the others, this action opens CustomContentActivity with the fixed argument 3.
     */
    inner class PodcastsAction : SheetAction(
        R.string.L0,
        R.drawable.a0,
        R.color.i,
        clickHandler = { _ ->
            logMenuItemClick("podcasts")
            CustomContentActivity.start(requireActivity(), 3)
            dismissAllowingStateLoss()
        }
    )

    inner class WeatherAction : SheetAction(
        R.string.N0,
        R.drawable.J,
        R.color.j,
        clickHandler = { _ ->
            logMenuItemClick("weather")
            WeatherDetailsActivity.start(requireActivity())
            dismissAllowingStateLoss()
        }
    )

    /**
     * All actions share one event name and differ only in the key, for example "games" for
     * GamesAction.
     */
    private fun logMenuItemClick(key: String) {
        requireActivity().logEvent("menu_item_click", mapOf("key" to key))
    }

    /**
     * Built during construction; the actions touch the activity only when clicked, so no attached
     * activity is needed here.
     */
    private val actionsAdapter = ActionsAdapter().apply {
        setItems(listOf(JobsMainAction(), GamesAction(), LiveNewsAction(), PodcastsAction(), WeatherAction()))
    }
    private var binding: RecyclerViewBinding? = null

    override fun getTheme() = R.style.a

    /**
     * Dismisses the sheet on ON_STOP of the lifecycle this observer is registered with, and
     * swallows any exception from the dismissal.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The grid's span count below uses integer division, so five actions give 5 / 2 = 2.
        // GridLayoutManager rejects a span count below 1, so the list must keep at least two
        // items. The cast also requires the layout to use a GridLayoutManager.
        binding = RecyclerViewBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = actionsAdapter
            // Spread the actions over two rows
            (this.recyclerView.layoutManager as GridLayoutManager).spanCount = actionsAdapter.itemCount / 2
        }

        return binding?.root
    }

    /**
     * Empty subclass; all item handling comes from BindingItemAdapter.
     */
    class ActionsAdapter : BindingItemAdapter()
}
