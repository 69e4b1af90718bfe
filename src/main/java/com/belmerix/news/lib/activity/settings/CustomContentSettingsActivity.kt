/*
 * Shows the news content settings screen and reacts to preference changes. Changed keys are
 * logged, then the code reapplies the theme, reschedules feed sync, or updates the ad-block
 * engine. The activity listens to Settings only between onStart and onStop, so changes made while
 * it is stopped are not handled. Key presses go to the fragment first. The fragment binds
 * summaries and click handlers, tracks the blocked-sources count through the view model, and adds
 * a Developer Options entry when the stored developer_mode flag is set or after the volume-down
 * unlock gesture.
 */
package com.belmerix.news.lib.activity.settings

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.belmerix.launcher3.ext.AnalyticsEvents
import com.belmerix.launcher3.settings.Settings
import app.core.ToastUtils
import app.core.applyThemePreference
import com.belmerix.news.lib.ui.vm.NewsSourcesViewModel
import com.belmerix.news.lib.service.SyncFeedsWorker
import dagger.hilt.android.AndroidEntryPoint
import de.psdev.licensesdialog.LicensesDialog
import com.belmerix.news.lib.R.bool as BoolIds
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.raw as RawIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import com.belmerix.news.lib.R.xml as XmlIds
import org.adblockplus.libadblockplus.android.settings.AdblockHelper

@AndroidEntryPoint
class CustomContentSettingsActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate from the layout; handleKeyEvent is reached through it. The non-null cast in
     * onCreate throws if the layout has no SettingsFragment at that id.
     */
    private var fragment: SettingsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_custom_content_settings)

        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        fragment = supportFragmentManager.findFragmentById(ViewIds.settings_fragment) as SettingsFragment

        // The request is tied to the activity lifecycle so the ad view can follow start and stop.
        val adView = findViewById<LifecycleAwareNativeAdView>(ViewIds.native_banner)
        adView.makeRequest(lifecycle)
    }

    /**
     * The fragment sees each key first. While it is counting unlock presses it consumes
     * volume-down, so the volume does not change. After developer mode is on it returns false and
     * the default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return (fragment?.handleKeyEvent(keyCode, event) ?: false) || super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow acts like Back instead of going to a parent activity.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String) {
        AnalyticsEvents.logEvent(this, "pref_changed", mapOf("key" to key))
        // Every change is logged first, including keys that none of the branches below handle.
        if ("pref_theme" == key) {
            applyThemePreference()
        } else if ("pref_sync" == key || "pref_sync_frequency" == key) {
            SyncFeedsWorker.schedulePeriodicSync(this)
        } else if ("pref_ad_block_enabled" == key || "pref_allow_acceptable_ads" == key) {
             // Both ad-block flags are read again whichever one changed, so the engine always gets
             // the full pair. Defaults come from the resource booleans. If there is no provider or
             // engine, nothing is applied.
             AdblockHelper.get().provider?.engine?.apply {
                setEnabled(Settings.getInstance(this@CustomContentSettingsActivity).getBoolean("pref_ad_block_enabled", resources.getBoolean(BoolIds.config_ad_block_enabled)))
                setAcceptableAdsEnabled(
                    Settings.getInstance(this@CustomContentSettingsActivity).getBoolean("pref_allow_acceptable_ads", resources.getBoolean(BoolIds.config_allow_acceptable_ads))
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the listener is only active while the activity
        // is visible.
        Settings.getInstance(this).registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        Settings.getInstance(this).unregisterListener(this)
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, CustomContentSettingsActivity::class.java)
    }

    @AndroidEntryPoint
    class SettingsFragment : Hilt_CustomContentSettingsActivity_SettingsFragment() {
        private val viewModel by viewModels<NewsSourcesViewModel>()
        /**
         * Runs the reset timer on the main thread, the same thread that delivers key events, so
         * tapCount is never touched from two threads.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Posted one second after each counted press. It fires only if no further press cancels it
         * first.
         */
        private val resetTapsRunnable = Runnable { tapCount = 0 }
        private var tapCount = 0
        /**
         * Once true, handleKeyEvent ignores all keys, so the entry is never added twice by the
         * gesture.
         */
        private var developerModeEnabled = false
        /**
         * Holds the last toast so a new count can replace it instead of queueing behind it.
         */
        private var toast: Toast? = null

        override fun getPreferenceXml() = XmlIds.custom_content_preferences

        override fun onPreferencesCreated(savedInstanceState: Bundle?, rootKey: String?) {
            findPreference<ListPreference>("pref_theme")?.let(this::bindSummary)
            findPreference<Preference>("pref_manage_blocked_sources")?.let { p ->
                p.onPreferenceClickListener = this
                // Observed with the activity as lifecycle owner. Each new count rewrites the
                // summary and the enabled state.
                viewModel.getBlockedSourcesCount().observe(requireActivity()) {
                    updateBlockedSourcesSummary(p, this, it)
                }
            }

            findPreference<Preference>("pref_sync_frequency")?.let(this::bindSummary)

            // Pinning widgets needs API 26 or later and a launcher that supports it. Otherwise the
            // whole widgets category is removed, looked up by a key from string resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppWidgetManager.getInstance(requireActivity()).isRequestPinAppWidgetSupported) {
                findPreference<Preference>("pref_appwidgets")?.let {
                    it.summary = getString(StringIds.pref_summary_appwidgets, getString(StringIds.app_name))
                    it.onPreferenceClickListener = this
                }
            } else {
                findPreference<PreferenceCategory>(getString(StringIds.cat_appwidgets))?.let {
                    preferenceScreen.removePreference(it)
                }
            }

            findPreference<Preference>("pref_help_and_support")?.onPreferenceClickListener = this
            findPreference<Preference>("pref_open_source_software")?.onPreferenceClickListener = this
            findPreference<Preference>("pref_privacy_policy")?.onPreferenceClickListener = this

            val activity = requireActivity()
            // Restores the developer entry on later visits because the unlock gesture stored this
            // flag.
            if (Settings.getInstance(activity).getBoolean("developer_mode", false)) {
                developerModeEnabled = true
                addDeveloperOptionsPreference()
            }
        }

        /**
         * Each key handled here returns true to mark the click as consumed. Unknown keys go to the
         * base class.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            return when {
                "pref_manage_blocked_sources" == preference.key -> {
                    BlockedSourcesActivity.start(requireActivity())
                    true
                }
                "pref_appwidgets" == preference.key -> {
                    AppWidgetsPreviewActivity.start(requireActivity())
                    true
                }
                "pref_help_and_support" == preference.key -> {
                    HelpAndSupportWebViewActivity.start(requireActivity())
                    true
                }
                "pref_open_source_software" == preference.key -> {
                    LicensesDialog.Builder(requireActivity())
                        .setNotices(RawIds.open_source_software)
                        .build()
                        .show()
                    true
                }
                "pref_privacy_policy" == preference.key -> {
                    // Any exception from startActivity, such as no app to open the URL, shows a
                    // toast instead of crashing. The click is still reported as handled.
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(getString(StringIds.privacy_policy_url))
                            )
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e: Exception) {
                        ToastUtils.showToast(
                            requireActivity(),
                            StringIds.toast_activity_not_found
                        )
                    }
                    true
                }
                else -> super.onPreferenceClick(preference)
            }
        }

        /**
         * Does nothing if the About category is not found. The new entry opens
         * DeveloperOptionsActivity from a listener of its own, not through onPreferenceClick.
         */
        private fun addDeveloperOptionsPreference() {
            (preferenceScreen.findPreference(getString(StringIds.cat_about)) as PreferenceCategory?)?.let {
                val pref = Preference(requireActivity())
                pref.isIconSpaceReserved = false
                pref.title = "Developer Options"
                pref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    requireActivity().startActivity(DeveloperOptionsActivity.createIntent(requireActivity()))
                    true
                }
                it.addPreference(pref)
            }
        }

        /**
         * A count of 0 disables the entry and uses the empty text. A count of 3 enables it and
         * formats the summary text with 3.
         */
        private fun updateBlockedSourcesSummary(preference: Preference, fragment: SettingsFragment, count: Int) {
            preference.isEnabled = count > 0
            preference.summary = fragment.getString(if (count == 0) StringIds.blocked_sources_empty_text else StringIds.blocked_sources_summary_text, count)
        }

        // Seven volume-down presses, each within a second of the last, unlock developer options.
        fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
            // Only key-down events count, so a press and release adds just one tap.
            if (!developerModeEnabled && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event?.action == KeyEvent.ACTION_DOWN) {
                // Each counted press cancels the pending reset, so the count survives only while
                // gaps stay under 1000 ms. A longer pause resets it to 0.
                handler.removeCallbacks(resetTapsRunnable)
                // Example: presses 1–3 show nothing, presses 4–6 show "4 of 7" through "6 of 7",
                // and press 7 stores the flag, adds the entry and shows a toast.
                tapCount++
                if (tapCount >= 7) {
                    developerModeEnabled = true
                    addDeveloperOptionsPreference()
                    val activity = requireActivity()
                    Settings.getInstance(activity).putBoolean("developer_mode", true)
                    toast?.cancel()
                    toast = Toast.makeText(requireActivity(), "Developer options enabled", Toast.LENGTH_SHORT).also {
                        it.show()
                    }
                } else {
                    handler.postDelayed(resetTapsRunnable, 1000)
                    if (tapCount >= 4) {
                        toast?.cancel()
                        toast = Toast.makeText(requireActivity(), "$tapCount of 7", Toast.LENGTH_SHORT).also {
                            it.show()
                        }
                    }
                }
                // Returning true stops the activity from passing the counted press to the default
                // key handling.
                return true
            }
            return false
        }
    }
}
