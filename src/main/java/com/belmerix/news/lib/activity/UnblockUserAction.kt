/*
 * The undo action for the block snackbar. When invoked, it asks the activity to reverse the block
 * for the stored user.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import com.belmerix.news.lib.forums.model.ForumUser

internal class UnblockUserAction constructor(
    private val activity: DocCommentsListActivity,
    private val user: ForumUser
) : () -> Unit {
    override fun invoke() {
        activity.undoBlockUser(user)
    }
}
