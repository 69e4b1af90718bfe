/*
 * Handles a single result of a block-user request. When the returned set of excluded user ids
 * contains the target user's uid, the set goes to the activity, the comment list is refreshed, and
 * a snackbar offers an undo through UnblockUserAction. After any emission, every observer the
 * owner registered on the LiveData is removed.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.belmerix.news.lib.forums.model.ForumUser
import app.core.showSnackbar
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

class BlockUserObserver constructor(
    private val data: LiveData<Result<Set<String>>>,
    private val owner: LifecycleOwner,
    private val user: ForumUser,
    private val activity: DocCommentsListActivity
) : Observer<Result<Set<String>>> {
    override fun onChanged(t: Result<Set<String>>) {
        // A failed Result gives null here, so it takes the same no-op path as a set that lacks the
        // user.
        val excludedUserIds = t.getOrNull()
        // If the user was successfully blocked...
        if (excludedUserIds != null && excludedUserIds.contains(user.uid)) {
            activity.updateBlockedUsers(excludedUserIds)
            activity.refreshCommentsAdapter()

            // Show a Snackbar with an option to undo the action.
            val snackbarContainer = activity.findViewById<ViewGroup>(ViewIds.snackbar_container)
            snackbarContainer.showSnackbar(
                StringIds.user_blocked,
                UnblockUserAction(activity, user)
            )
        }
        // Else, action failed, nothing to do.
        data.removeObservers(owner)
    }
}
