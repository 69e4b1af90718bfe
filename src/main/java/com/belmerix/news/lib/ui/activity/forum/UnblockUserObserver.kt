/*
 * Handles the outcome of unblocking a forum user: once the returned set of blocked ids lacks the
 * user's uid, the activity gets the new set, redraws its comments and shows a confirmation
 * snackbar with no undo action.
 */
package com.belmerix.news.lib.ui.activity.forum

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.showSnackbar
import com.belmerix.news.lib.R
import com.belmerix.news.lib.forums.model.ForumUser

internal class UnblockUserObserver(
        private val data: LiveData<Result<Set<String>>>,
        private val owner: LifecycleOwner,
        private val user: ForumUser,
        private val activity: DocCommentsListActivity
) :
        Observer<Result<Set<String>>> {

    override fun onChanged(result: Result<Set<String>>) {
        // Example: a set of {a, c} with user uid b passes the check; a failed Result gives null
        // and skips straight to the observer removal.
        result.getOrNull()?.let {
            // Only confirm once the blocked set no longer contains the user.
            if (result.getOrNull()?.contains(user.uid) != true) {
                activity.updateBlockedUsers(it)
                activity.refreshCommentsAdapter()
                activity.findViewById<ViewGroup>(R.id.snackbar_container).showSnackbar(R.string.user_unblocked)
            }
        }
        // One-shot observer: stop listening after the first result.
        data.removeObservers(owner)
    }
}
