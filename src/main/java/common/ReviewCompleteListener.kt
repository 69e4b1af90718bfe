package common

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

/**
 * Logs the end of the review flow; the store does not tell whether a review was left.
 */
class ReviewCompleteListener : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        Timber.d("onComplete: review flow finished, successful = %s", task.isSuccessful)
    }
}
