/*
 * A base fragment that hosts one app widget from a provider the subclass picks, remembering the
 * widget id under "main_widget_id". onCreate builds the widget host, and onCreateView wraps
 * createWidgetView's result in a FrameLayout kept for later rebuilds. createWidgetView reuses the
 * saved id while it is still bound to the chosen provider; otherwise it allocates and tries to
 * bind a new id. If binding is not allowed, a subclass fallback view is shown, and clicking it
 * opens the system bind dialog. That dialog's result saves the id and rebuilds the content.
 * onResume rebuilds after an orientation change, and onDestroy stops the host listening.
 */
package com.belmerix.launcher3.qsb

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.launcher3.AppWidgetResizeFrame
import com.android.launcher3.LauncherAppState
import com.android.launcher3.R
import com.android.launcher3.Utilities
import app.core.OrientationAwareWidgetHostView
import com.belmerix.launcher3.settings.Settings as PreferenceStore
import app.core.WidgetHost
import timber.log.Timber

abstract class CustomWidgetFragment<Host : WidgetHost, HostView : OrientationAwareWidgetHostView> :
    Fragment() {
    /**
     * Registered as a property initializer, so it exists before the fragment is created. On
     * success the returned id is saved (-1 if the extra is absent) and the view rebuilt. Any other
     * result deletes the whole host.
     */
    private val widgetResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data!!
                    .also { data ->
                        saveWidgetId(data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
                        rebindFragment()
                    }
            } else {
                widgetHost.deleteHost()
            }
        }
    /**
     * createWidgetHost is called once, in onCreate. A null result from findProvider leads to the
     * plain fallback view. prepareFallbackView and onWidgetReady receive the widget id in use.
     */
    abstract fun createWidgetHost(): Host
    abstract fun findProvider(
        context: Context,
        installedProviders: List<AppWidgetProviderInfo>
    ): AppWidgetProviderInfo?

    abstract fun createFallbackView(container: ViewGroup): View
    abstract fun prepareFallbackView(v: View, widgetId: Int)
    abstract fun onWidgetReady(widgetId: Int)
    /**
     * Set in onCreate, so any use before then throws.
     */
    private lateinit var widgetHost: WidgetHost
    /**
     * Captured once in onCreate and compared in onResume to detect a rotation.
     */
    private var orientation: Int = 0
    private var hostView: HostView? = null
    private var container: FrameLayout? = null

    /**
     * Returns one of three views. A listening host view when a widget id is bound. A fallback
     * whose click asks the user to allow binding. A plain fallback when there is no
     * AppWidgetManager, no provider list or no matching provider.
     */
    private fun createWidgetView(container: ViewGroup): View {
        AppWidgetManager.getInstance(context)
            ?.let { appWidgetManager ->
                val widgetManager = appWidgetManager
                val installedProviders = widgetManager
                    .getInstalledProviders()
                if (installedProviders != null) {
                    val widgetInfo =
                        findProvider(requireActivity(), installedProviders)
                    if (widgetInfo != null) {
                        val appWidgetManager = AppWidgetManager.getInstance(requireActivity())
                        val idp = LauncherAppState.getIDP(requireActivity())
                        // The widget spans the grid's full column count and 3 rows; with 5 columns
                        // the size range is computed for 5x3 cells. The Rect's left, top, right
                        // and bottom are read as minimum width, minimum height, maximum width and
                        // maximum height.
                        val spans = idp.numColumns to 3
                        val widgetSizes = AppWidgetResizeFrame.getWidgetSizeRanges(
                            requireActivity(),
                            spans.first,
                            spans.second,
                            null
                        )
                        val widgetOptions = bundleOf(
                            AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to widgetSizes.left,
                            AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT to widgetSizes.top,
                            AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH to widgetSizes.right,
                            AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to widgetSizes.bottom
                        )
                        var bound = false
                        val savedWidgetId =
                            PreferenceStore.getInstance(requireActivity())
                                .getInt("main_widget_id", -1)
                        // The saved id is reused only if it is still bound to the provider just
                        // chosen. The default -1 has no info, so it never counts as bound.
                        var widgetId = savedWidgetId
                            .also { bound = (appWidgetManager.getAppWidgetInfo(it)?.provider == widgetInfo.provider) }
                        if (!bound.also { bound = it }) {
                            // A stale saved id triggers deleteHost, which clears every id of this
                            // host before a new one is allocated.
                            if (savedWidgetId > -1) {
                                widgetHost.deleteHost()
                            }
                            // bindAppWidgetIdIfAllowed returns false unless this app may bind
                            // widgets. The unused id is then freed and widgetId becomes -1.
                            widgetHost.allocateAppWidgetId()
                                .also { newWidgetId ->
                                    bound = appWidgetManager.bindAppWidgetIdIfAllowed(
                                        newWidgetId,
                                        widgetInfo.profile,
                                        widgetInfo.provider,
                                        widgetOptions
                                    )
                                    if (!bound) {
                                        widgetHost.deleteAppWidgetId(newWidgetId)
                                    }
                                    widgetId = if (bound) {
                                        newWidgetId
                                    } else {
                                        -1
                                    }
                                    // Stores only a changed id. Saved 12 and new 15 writes 15,
                                    // while saved -1 with a failed bind writes nothing.
                                    if (widgetId != savedWidgetId) {
                                        saveWidgetId(widgetId)
                                    }
                                }
                        }

                        when {
                            // The options are pushed only when the widget lacks any of the
                            // computed ones. Listening starts before onWidgetReady, so updates can
                            // reach the view.
                            bound -> {
                                (widgetHost.createView(
                                    requireActivity().applicationContext,
                                    widgetId,
                                    widgetInfo
                                ) as HostView)
                                    .apply {
                                        setId(R.id.main_widget)
                                        if (!Utilities.containsAll(
                                                appWidgetManager.getAppWidgetOptions(widgetId),
                                                widgetOptions
                                            )
                                        ) {
                                            updateAppWidgetOptions(widgetOptions)
                                        }
                                        setPadding(0, 0, 0, 0)
                                        Timber.d("createView: start listening")
                                        widgetHost.startListening()
                                        hostView = this
                                        onWidgetReady(widgetId)
                                        return this
                                    }
                            }
                            else -> {
                                Timber.d("createView: widget not bound")
                                // widgetId is always -1 here, because this branch follows only a
                                // failed bind.
                                return createFallbackView(container)
                                    .apply {
                                        prepareFallbackView(this, widgetId)
                                        setOnClickListener {
                                            bindWidgetClick(widgetInfo, it)
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        return createFallbackView(container)
    }

    /**
     * Each click allocates a fresh id for the bind dialog. widgetResultLauncher then saves that id
     * or deletes the host.
     */
    private fun bindWidgetClick(widgetInfo: AppWidgetProviderInfo, view: View) {
        widgetResultLauncher.launch(
            Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                .putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    widgetHost.allocateAppWidgetId()
                )
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, widgetInfo.provider)
        )
    }

    /**
     * Does nothing before onCreateView has stored the container, or once the fragment has no
     * activity.
     */
    private fun rebindFragment() {
        container?.let { container ->
            if (activity != null) {
                container.removeAllViews()
                container.addView(createWidgetView(container))
            }
        }
    }

    private fun saveWidgetId(widgetId: Int) {
        PreferenceStore.getInstance(requireActivity()).putInt("main_widget_id", widgetId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widgetHost = createWidgetHost()
        orientation = resources.configuration.orientation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(requireActivity())
            .also { it.addView(createWidgetView(it)) }
            .also { this.container = it }
    }

    override fun onDestroy() {
        // Errors from stopListening are ignored so super.onDestroy always runs.
        runCatching { widgetHost.stopListening() }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // With no host view, such as while a fallback is showing, nothing is rebuilt.
        if (hostView?.isOrientationChanged(orientation) == true) {
            rebindFragment()
        }
    }
}
