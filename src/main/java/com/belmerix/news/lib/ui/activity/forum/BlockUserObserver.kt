/*
 * Handles the outcome of blocking a forum user: if the returned set of blocked user ids holds the
 * user's uid, the activity gets the new set, redraws its comments and offers an undo snackbar
 * wired to undoBlockUser.
 */
package com.belmerix.news.lib.ui.activity.forum

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.showSnackbar
import com.belmerix.news.lib.R
import com.belmerix.news.lib.forums.model.ForumUser

internal class BlockUserObserver(
        private val data: LiveData<Result<Set<String>>>,
        private val owner: LifecycleOwner,
        private val user: ForumUser,
        private val activity: DocCommentsListActivity
) :
        Observer<Result<Set<String>>> {

    override fun onChanged(result: Result<Set<String>>) {
        // A failed Result yields null, so nothing is shown; the removeObservers call below still
        // runs and detaches every observer that owner has on data, not just this one.
        result.getOrNull()?.let {
            // Only confirm once the blocked set actually contains the user.
            if (result.getOrNull()?.contains(user.uid) == true) {
                activity.updateBlockedUsers(it)
                activity.refreshCommentsAdapter()
                activity.findViewById<ViewGroup>(R.id.snackbar_container).showSnackbar(R.string.user_blocked) {
                    activity.undoBlockUser(user)
                }
            }
        }
        // One-shot observer: stop listening after the first result.
        data.removeObservers(owner)
    }
}
