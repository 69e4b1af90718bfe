/*
 * Handles a single result of an unblock request, mirroring the block observer. A successful set
 * that no longer contains the user's uid goes to the activity, the comment list is refreshed, and
 * a snackbar confirms the change without an undo action. On any emission, the owner's observers
 * are then removed from the LiveData.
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

class UnblockUserObserver constructor(
    private val data: LiveData<Result<Set<String>>>,
    private val owner: LifecycleOwner,
    private val user: ForumUser,
    private val activity: DocCommentsListActivity
) : Observer<Result<Set<String>>> {
    override fun onChanged(t: Result<Set<String>>) {
        val excludedUserIds = t.getOrNull()
        // If the user was successfully unblocked...
        if (excludedUserIds != null && !excludedUserIds.contains(user.uid)) {
            activity.updateBlockedUsers(excludedUserIds)
            activity.refreshCommentsAdapter()

            // Show a Snackbar.
            val snackbarContainer = activity.findViewById<ViewGroup>(ViewIds.snackbar_container)
            snackbarContainer.showSnackbar(StringIds.user_unblocked)
        }
        // Else, action failed, nothing to do.
        data.removeObservers(owner)
    }
}
