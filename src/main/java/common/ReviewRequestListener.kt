package common

import androidx.preference.Preference
import com.garvolor.casts.lib.ui.settings.SettingsPreferenceFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import timber.log.Timber

/**
 * Hands a granted review request to the settings screen and enables its rate-app preference; a
 * failed request leaves the preference disabled.
 */
class ReviewRequestListener(
    private val fragment: SettingsPreferenceFragment,
    private val preference: Preference
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            fragment.reviewInfo = task.result
            preference.isEnabled = true
        } else {
            Timber.e(task.exception, "onComplete: review request failed")
        }
    }
}
