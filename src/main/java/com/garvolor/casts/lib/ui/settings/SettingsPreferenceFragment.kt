/*
 * Builds the settings screen from the preferences XML and attaches behaviour to preferences looked
 * up by key. A key that is not found is skipped through the safe call, and every click handler
 * returns true to mark the click as handled. The rate-app entry starts disabled, asks the Play
 * review manager for a review flow when the screen is created, and launches the flow only if
 * reviewInfo is set by then. The feedback entry opens FeedbackInputDialogFragment and turns the
 * submitted text into a mail intent that prefers Gmail when it can handle it. The share and
 * feedback actions catch any exception, then log it and show a toast.
 */
package com.garvolor.casts.lib.ui.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.garvolor.casts.lib.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.belmerix.launcher3.util.HubWebViewActivity as PolicyActivity
import common.ReviewCompleteListener
import common.ReviewRequestListener
import com.belmerix.launcher3.util.HubWebViewActivity as WebPageActivity
import common.debugVersionName
import app.core.logEvent
import timber.log.Timber

class SettingsPreferenceFragment : PreferenceFragmentCompat() {
    private var reviewManager: ReviewManager? = null
    /**
     * Public so it can be set from outside the fragment; it stays null until then.
     */
    var reviewInfo: ReviewInfo? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)

        // Inside run, title is the preference's own title, which is passed on as the page heading.
        findPreference<Preference>("pref_faq")?.run {
            setOnPreferenceClickListener {
                startActivity(
                    WebPageActivity.createIntent(
                        requireActivity(),
                        title.toString(),
                        getString(R.string.faq_url)
                    )
                )
                true
            }
        }
        findPreference<Preference>("pref_rate_app")?.run {
            setOnPreferenceClickListener {
                // When reviewInfo is still null, the click launches nothing and only disables the
                // entry.
                reviewInfo?.let { reviewInfo ->
                    reviewManager?.launchReviewFlow(requireActivity(), reviewInfo)
                        ?.addOnCompleteListener(ReviewCompleteListener())
                }

                // Disabled after the first click, so this screen instance cannot start the flow
                // twice.
                isEnabled = false
                true
            }
            // Starts disabled; the request listener below is handed both this fragment and this
            // preference.
            isEnabled = false

            // A new manager and request are made every time the preferences are created.
            reviewManager = ReviewManagerFactory.create(requireActivity())
            reviewManager?.requestReviewFlow()
                ?.addOnCompleteListener(ReviewRequestListener(this@SettingsPreferenceFragment, this))
        }
        findPreference<Preference>("pref_share_app")?.run {
            setOnPreferenceClickListener {
                try {
                    // Fills the share text with the app name and the package name.
                    val appLink = getString(R.string.share_app_text, getString(R.string.app_name), requireActivity().packageName)

                    val shareIntent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, appLink)
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_title)))

                    // Logged only when the chooser started without throwing.
                    requireActivity().logEvent("app_shared", mapOf("from" to "main_settings"))
                } catch (ex: Exception) {
                    Timber.e("onCreatePreferences: error sharing app, ${ex.message}")
                    Toast.makeText(requireActivity(), R.string.action_failed, Toast.LENGTH_SHORT).show()
                }
                true
            }
        }
        findPreference<Preference>("pref_feedback")?.run {
            setOnPreferenceClickListener {
                // The lambda runs only after the dialog has accepted non-empty text.
                FeedbackInputDialogFragment.newInstance { body ->
                    try {
                        // The body is formatted from the version name, the SDK level, the device
                        // model, the manufacturer and the user's text, in that order.
                        val intent = ShareCompat.IntentBuilder.from(requireActivity())
                            .addEmailTo(getString(R.string.feedback_email))
                            .setSubject(getString(R.string.app_name))
                            .setText(
                                getString(
                                    R.string.feedback_body,
                                    requireActivity().debugVersionName().toString(),
                                    Build.VERSION.SDK_INT.toString(),
                                    Build.MODEL,
                                    Build.MANUFACTURER,
                                    body
                                )
                            )
                            .setType("text/plain")
                            .intent

                        val packageManager = requireActivity().packageManager
                        // Flags of 0 list every activity that matches the mail intent; if the
                        // Gmail package is among them, the intent is pinned to it, otherwise it is
                        // left for the system to resolve.
                        val activities = packageManager.queryIntentActivities(intent, 0)
                        for (info in activities) {
                            if ("com.google.android.gm" == info.activityInfo.packageName) {
                                intent.setPackage(info.activityInfo.packageName)
                            }
                        }

                        // If no activity can handle the intent, startActivity throws, and the
                        // catch below shows the failure toast.
                        startActivity(intent)
                    } catch (ex: Exception) {
                        Timber.e("onCreatePreferences: error sending feedback, ${ex.message}")
                        Toast.makeText(requireActivity(), R.string.action_failed, Toast.LENGTH_SHORT).show()
                    }
                }
                    .show(childFragmentManager, "feedback_input")

                true
            }
        }
        findPreference<Preference>("pref_tos_pp")?.run {
            setOnPreferenceClickListener {
                startActivity(
                    PolicyActivity.createIntent(
                        requireActivity(),
                        title.toString(),
                        getString(R.string.tos_pp_url)
                    )
                )
                true
            }
        }
        findPreference<Preference>("pref_app_version")?.run {
            // Replaces the XML title with one built from the version name every time the
            // preferences are created.
            title = getString(R.string.app_version_title, requireActivity().debugVersionName().toString())
            setOnPreferenceClickListener {
                // Clicking the version entry opens the open-source licenses screen.
                startActivity(Intent(requireActivity(), OssLicensesMenuActivity::class.java))
                true
            }
        }
    }
}
