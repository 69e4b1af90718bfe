/*
 * A bottom sheet of actions on one forum comment: edit, delete, block and report with a reason.
 * The comment and CommentActionListener must be set through the builder methods or newInstance
 * before it is shown. Every button forwards to the listener with this sheet and the comment, and
 * the sheet never dismisses itself after an action. A nested WrapContentViewPager switches between
 * a first page and a second page for choosing a report reason. Which buttons appear depends on
 * whether the signed-in user wrote the comment.
 */
package com.belmerix.news.lib.ui.sheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.belmerix.news.lib.R
import com.belmerix.news.lib.config.NewsServerValues
import com.belmerix.news.lib.forums.model.ForumComment
import com.belmerix.news.lib.view.WrapContentViewPager

class CommentOverflowBottomSheet : BottomSheetDialogFragment(), LifecycleObserver {

    /**
     * Both values live only in fields, not in arguments. An instance rebuilt by the framework
     * therefore has no comment and closes itself in onViewCreated.
     */
    private var forumComment: ForumComment? = null
    private var listener: CommentActionListener? = null

    fun withForumComment(forumComment: ForumComment): CommentOverflowBottomSheet {
        this.forumComment = forumComment
        return this
    }

    fun withListener(listener: CommentActionListener): CommentOverflowBottomSheet {
        this.listener = listener
        return this
    }

    override fun getTheme(): Int = R.style.a

    /**
     * Runs on ON_STOP of any lifecycle this sheet is registered with. Dismissal allows state loss,
     * and any exception it throws is ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    /**
     * The sheet cannot be cancelled by back press or by touching outside, so it closes only
     * through dismiss calls in code.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), theme)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Resizes the window for the keyboard and asks for the keyboard to show, so the reason
        // field is not covered.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return inflater.inflate(R.layout.j0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val comment = forumComment
        if (comment == null) {
            runCatching { dismissAllowingStateLoss() }
            return
        }

        // The pages are the pager's own children from the layout, served by ChildViewPagerAdapter.
        val inner = view.findViewById<WrapContentViewPager>(R.id.S2)

        inner.setEnableAnimation(true)
        inner.adapter = ChildViewPagerAdapter(inner)

        // Always hidden here; a click would still forward to onEdit.
        view.findViewById<View>(R.id.h2)?.let {
            it.visibility = View.GONE
            it.setOnClickListener { button -> onEditClicked(this, comment, button) }
        }

        view.findViewById<View>(R.id.d0)?.let {
            // Needs both a match between the signed-in uid and the author's uid and the server
            // flag allowing deletion. Otherwise the view keeps its layout visibility and gets no
            // listener.
            if (Firebase.auth.currentUser?.uid == comment.user.uid && NewsServerValues.isArticleCommentDeletionEnabled(requireActivity())) {
                it.visibility = View.VISIBLE
                it.setOnClickListener { button -> onDeleteClicked(this, comment, button) }
            }
        }

        // Hidden for the author's own comment. For anyone else, a click forwards to onBlockUser.
        view.findViewById<View>(R.id.j)?.let {
            if (Firebase.auth.currentUser?.uid == comment.user.uid) {
                it.visibility = View.GONE
            } else {
                it.setOnClickListener { button -> onBlockClicked(this, comment, button) }
            }
        }

        // Uses the same author check. For other users, the button slides the pager to its second
        // page.
        view.findViewById<View>(R.id.Y1)?.let {
            if (Firebase.auth.currentUser?.uid == comment.user.uid) {
                it.visibility = View.GONE
            } else {
                it.setOnClickListener { button -> showRepliesPage(inner, button) }
            }
        }

        val root = view.findViewById<ViewGroup>(R.id.Z1)
        val reason = view.findViewById<EditText>(R.id.A0)
        val group = view.findViewById<ChipGroup>(R.id.K)
        // A chip change toggles the free-text field. Button r goes back and button u submits.
        group.setOnCheckedChangeListener { chipGroup, checkedId -> onReasonChipChecked(reason, root, view, chipGroup, checkedId) }
        view.findViewById<View>(R.id.r).setOnClickListener { button -> resetReasonPage(inner, group, button) }
        view.findViewById<View>(R.id.u).setOnClickListener { button -> submitReport(group, reason, this, comment, button) }
    }

    private fun showRepliesPage(inner: WrapContentViewPager, button: View) {
        inner.setCurrentItem(1, true)
    }

    private fun onReasonChipChecked(reason: EditText, root: ViewGroup, view: View, chipGroup: ChipGroup, checkedId: Int) {
        // Only chip H shows and focuses the free-text field; any other id hides it and clears
        // focus.
        val otherReason = checkedId == R.id.H

        if (otherReason) {
            reason.requestFocus()
        } else {
            reason.clearFocus()
        }

        reason.visibility = if (otherReason) View.VISIBLE else View.GONE
        reason.alpha = if (otherReason) 1f else 0f

        TransitionManager.beginDelayedTransition(root)
        // The submit button is enabled on the first chip change, and nothing in this class
        // disables it again.
        view.findViewById<View>(R.id.u).isEnabled = true

    }

    private fun resetReasonPage(inner: WrapContentViewPager, chipGroup: ChipGroup, button: View) {
        // Returns to the first page and unchecks whatever chip was chosen.
        inner.setCurrentItem(0, true)
        chipGroup.clearCheck()
    }

    private fun submitReport(chipGroup: ChipGroup, reason: EditText, sheet: CommentOverflowBottomSheet, forumComment: ForumComment, button: View) {
       // Four chips map to fixed English labels. Any other chip, including H, or no checked chip
       // uses the trimmed free text. For example, "  spam  " sends "spam". Blank text shows error
       // h0 and returns without reporting.
       val reasonToSend =
           when (chipGroup.checkedChipId) {
               R.id.C -> "Discrimination"
               R.id.F -> "Hate Speech"
               R.id.E -> "Harassment"
               R.id.J -> "Violence"
               else -> {
                   reason.text.toString().trim().takeIf { it.isNotEmpty() } ?: run {
                       reason.error = sheet.getString(R.string.h0)
                       return
                   }
               }
           }

        // Clears an earlier error once a reason exists, then hands the reason to the listener. The
        // sheet stays open for the listener to close.
        reason.error = null
        sheet.listener?.onReport(sheet, forumComment, reasonToSend)

    }


    private fun onEditClicked(sheet: CommentOverflowBottomSheet, forumComment: ForumComment, button: View) {
        sheet.listener?.onEdit(sheet, forumComment)
    }

    private fun onDeleteClicked(sheet: CommentOverflowBottomSheet, forumComment: ForumComment, button: View) {
        sheet.listener?.onDelete(sheet, forumComment)
    }

    private fun onBlockClicked(sheet: CommentOverflowBottomSheet, forumComment: ForumComment, button: View) {
        sheet.listener?.onBlockUser(sheet, forumComment)
    }

    companion object {

        /**
         * Sets both fields in one call. Without the comment the sheet dismisses itself, and
         * without the listener its buttons do nothing.
         */
        fun newInstance(forumComment: ForumComment, listener: CommentActionListener): CommentOverflowBottomSheet {
            return CommentOverflowBottomSheet().withForumComment(forumComment).withListener(listener)
        }
    }

    /**
     * Each callback receives the sheet and the comment. submitReport always passes a non-empty
     * reason, though the type allows null.
     */
    interface CommentActionListener {
        fun onEdit(sheet: CommentOverflowBottomSheet, forumComment: ForumComment)

        fun onDelete(sheet: CommentOverflowBottomSheet, forumComment: ForumComment)

        fun onBlockUser(sheet: CommentOverflowBottomSheet, forumComment: ForumComment)

        fun onReport(sheet: CommentOverflowBottomSheet, forumComment: ForumComment, reason: String?)
    }

}
