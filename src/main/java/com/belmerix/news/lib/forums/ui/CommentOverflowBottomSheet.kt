/*
 * Shows a bottom sheet of actions for one forum comment and passes the chosen action to a
 * Listener, which decides what to do with it. Which actions appear depends on whether the
 * signed-in user wrote the comment: the author can see delete when the remote deletion flag is on,
 * while other users get block and report. Report moves the sheet's pager to its second page, where
 * a chip group picks a reason and the Other chip shows a free-text input. Comment and listener
 * must be set before the view is created, normally through newInstance; without a comment the
 * sheet dismisses itself.
 */
package com.belmerix.news.lib.forums.ui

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
import com.belmerix.news.lib.forums.model.ForumComment
import com.belmerix.news.lib.view.WrapContentViewPager
import com.belmerix.news.lib.config.NewsServerValues
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.style as Styles
import com.belmerix.news.lib.R.id as ViewIds

class CommentOverflowBottomSheet : BottomSheetDialogFragment(), LifecycleObserver {

    /**
     * Kept only in this field, not in arguments, so a sheet recreated by the system has none and
     * closes itself in onViewCreated.
     */
    private var comment:ForumComment? = null
    private var listener:Listener? = null

    override fun getTheme() = Styles.News_BottomSheet_Dialog

    /**
     * Takes effect only if the sheet is registered as an observer of some lifecycle; a dismissal
     * that throws is ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        try {
            dismissAllowingStateLoss()
        } catch (e:Exception) {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), theme).apply {
            // Back presses and outside taps do not close the sheet; only dismiss calls do.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the keyboard shown and resizes the window so the inputs stay above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(LayoutIds.bottom_sheet_comment_overflow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val comment = this.comment
        if (comment == null) {
            try { dismissAllowingStateLoss() } catch (t:Throwable) {}
            return
        }

        // The report handlers below switch this pager to page 1 and back to page 0; its pages are
        // its own child views from the layout.
        val viewPager = view.findViewById<WrapContentViewPager>(ViewIds.view_pager).apply {
            setEnableAnimation(true)
            adapter = ChildViewPagerAdapter(this)
        }

        view.findViewById<View>(ViewIds.share_comment)?.apply {
            visibility = View.GONE
            setOnClickListener { onShareClicked(this@CommentOverflowBottomSheet, comment, it) }
        }

        view.findViewById<View>(ViewIds.delete_comment)?.apply {
            // Visibility is set only when both checks pass; otherwise the view keeps whatever
            // visibility the layout gives it.
            if (Firebase.auth.currentUser?.uid == comment.user.uid) {
                if (NewsServerValues.isArticleCommentDeletionEnabled(requireActivity())) {
                    visibility = View.VISIBLE
                    setOnClickListener { onDeleteCommentClicked(this@CommentOverflowBottomSheet, comment, it) }
                }
            }
        }

        // Blocking and reporting are hidden for the user's own comment.
        view.findViewById<View>(ViewIds.block_user)?.apply {
            if (Firebase.auth.currentUser?.uid == comment.user.uid) {
                visibility = View.GONE
            } else {
                setOnClickListener { onBlockUserClicked(this@CommentOverflowBottomSheet, comment, it) }
            }
        }

        view.findViewById<View>(ViewIds.report_comment)?.apply {
            if (Firebase.auth.currentUser?.uid == comment.user.uid) {
                visibility = View.GONE
            } else {
                setOnClickListener { openReportPage(viewPager, it) }
            }
        }

        val reportGroup = view.findViewById<ViewGroup>(ViewIds.report_group)
        val reportInput = view.findViewById<EditText>(ViewIds.input)
        val reportChipGroup = view.findViewById<ChipGroup>(ViewIds.chip_group).apply {
            setOnCheckedChangeListener { group, checkedId ->
                onReportChoiceChanged(reportInput, reportGroup, view, group, checkedId)
            }
        }

        view.findViewById<View>(ViewIds.button_cancel).apply {
            setOnClickListener { resetReportPage(viewPager, reportChipGroup, it) }
        }

        view.findViewById<View>(ViewIds.button_ok).apply {
            setOnClickListener { onReportSubmitted(reportChipGroup, reportInput, this@CommentOverflowBottomSheet, comment, it) }
        }
    }

    fun setComment(comment:ForumComment): CommentOverflowBottomSheet {
        this.comment = comment
        return this
    }

    fun setListener(listener:Listener): CommentOverflowBottomSheet {
        this.listener = listener
        return this
    }

    companion object {
        fun newInstance(comment:ForumComment, listener: Listener): CommentOverflowBottomSheet {
            return CommentOverflowBottomSheet()
                .setComment(comment)
                .setListener(listener)
        }

        private fun onShareClicked(dialog:CommentOverflowBottomSheet, comment:ForumComment, v: View) {
            dialog.listener?.onShareComment(dialog, comment)
        }

        private fun onDeleteCommentClicked(dialog:CommentOverflowBottomSheet, comment:ForumComment, v: View) {
            dialog.listener?.onDeleteComment(dialog, comment)
        }

        private fun onBlockUserClicked(dialog:CommentOverflowBottomSheet, comment:ForumComment, v: View) {
            dialog.listener?.onBlockUser(dialog, comment)
        }

        private fun onReportSubmitted(group:ChipGroup, input:EditText, dialog:CommentOverflowBottomSheet, comment:ForumComment, v: View) {
            // Fixed chips map to fixed labels. Any other checked id, including the Other chip or
            // no chip at all, needs non-blank text. For example, no chip with input "  " trims to
            // empty, sets the required-field error and returns without telling the listener.
            val reason = when (group.checkedChipId) {
                ViewIds.chip_choice_discrimination -> "Discrimination"
                ViewIds.chip_choice_hate_speech -> "Hate Speech"
                ViewIds.chip_choice_harassment -> "Harassment"
                ViewIds.chip_choice_violence -> "Violence"
                else -> {
                    val otherReason = input.text.toString().trim()
                    if (otherReason.isEmpty()) {
                        input.error = dialog.getString(StringIds.fui_required_field)
                        return
                    }

                    otherReason
                }
            }

            input.error = null
            // The sheet stays open here; closing it after a report is left to the listener.
            dialog.listener?.onReportComment(dialog, comment, reason)
        }

        private fun onReportChoiceChanged(input:EditText, group:ViewGroup, root:View, chipGroup: ChipGroup, checkedId:Int) {
            // For example, checking Violence hides the input, sets its alpha to 0 and clears its
            // focus, while checking Other shows it at full alpha and focuses it.
            val isOtherSelected = checkedId == ViewIds.chip_choice_other
            if (isOtherSelected) {
                input.requestFocus()
            } else {
                input.clearFocus()
            }

            input.visibility = if (isOtherSelected) View.VISIBLE else View.GONE
            input.alpha = if (isOtherSelected) 1f else 0f
            TransitionManager.beginDelayedTransition(group)
            // Enabled on any change of choice and never disabled in this class.
            root.findViewById<View>(ViewIds.button_ok).isEnabled = true
        }

        /**
         * Returns to the first page and unchecks all chips; the free-text input keeps its text.
         */
        private fun resetReportPage(viewPager:WrapContentViewPager, chipGroup: ChipGroup, v: View) {
            viewPager.setCurrentItem(0, true)
            chipGroup.clearCheck()
        }

        private fun openReportPage(viewPager:WrapContentViewPager, v:View) {
            viewPager.setCurrentItem(1, true)
        }
    }

    /**
     * Each callback receives the sheet along with the comment, so the receiver can dismiss it
     * after acting.
     */
    interface Listener {
        fun onDeleteComment(sheet: CommentOverflowBottomSheet, comment:ForumComment)
        fun onShareComment(sheet: CommentOverflowBottomSheet, comment:ForumComment)
        fun onReportComment(sheet: CommentOverflowBottomSheet, comment:ForumComment, reason:String)
        fun onBlockUser(sheet: CommentOverflowBottomSheet, comment:ForumComment)
    }
}
