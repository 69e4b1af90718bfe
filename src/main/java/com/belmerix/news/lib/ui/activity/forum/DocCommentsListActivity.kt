/*
 * Lists the comments of a Firestore collection given by path in the intent and lets a signed-in
 * user post, vote, reply, open a reply thread, and delete, share, report or block through an
 * overflow sheet. A snapshot listener keeps the full sorted list in comments.
 * refreshCommentsAdapter removes blocked user ids and hands the rest to CommentsAdapter, whose row
 * controls call back into the activity with the comment, its document reference and the row
 * position. Writing actions go through AuthGuard.withSignedInUser and UserDeactivator calls, and
 * their completion listeners re-enable the field, redraw a row or show a message. The listener
 * registered in onCreate is removed in onDestroy.
 */
package com.belmerix.news.lib.ui.activity.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BlockedUsersPrefs
import app.core.UserDeactivator
import app.core.logEvent
import app.core.showSnackbar
import app.core.showToast
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.belmerix.news.lib.R
import com.belmerix.news.lib.forums.functions.DeleteForumCommentRequest
import com.belmerix.news.lib.forums.functions.PostForumCommentRequest
import com.belmerix.news.lib.forums.model.ForumComment
import com.belmerix.news.lib.forums.model.ForumUser
import com.belmerix.news.lib.forums.ui.CommentOverflowBottomSheet
import com.belmerix.news.lib.util.AuthGuard
import dagger.hilt.android.AndroidEntryPoint

/**
 * The comments of one Firestore collection (an article's forum, or the replies to one comment),
 * newest first, without the users this device blocked, and a field to post a comment.
 */
@AndroidEntryPoint
class DocCommentsListActivity : Hilt_DocCommentsListActivity(), CommentOverflowBottomSheet.Listener {

    private lateinit var collection: CollectionReference
    /**
     * Kept so onDestroy can stop the snapshot listener.
     */
    private var registration: ListenerRegistration? = null
    /**
     * Every comment that maps to ForumComment, with its document, newest first, before blocked
     * users are removed.
     */
    private var comments: List<Pair<ForumComment, DocumentReference>> = emptyList()
    /**
     * Uids whose comments refreshCommentsAdapter hides; read from BlockedUsersPrefs in onCreate
     * and replaced by updateBlockedUsers.
     */
    private var blockedUserIds: Set<String> = emptySet()
    /**
     * The comment whose overflow sheet is open; the delete and report callbacks use it, not their
     * comment argument, to find the document.
     */
    private var overflowReference: DocumentReference? = null

    var commentsAdapter: CommentsAdapter? = null
        private set
    var commentEditText: EditText? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doc_comments_list)
        // Opened as a reply thread, the screen is titled with the parent comment's text.
        intent.getParcelableExtra<ForumComment>(EXTRA_PARENT_COMMENT)?.let { title = it.text }
        // Throws if the path extra is missing; createIntent sets it from the collection.
        collection = Firebase.firestore.collection(intent.getStringExtra(EXTRA_COLLECTION_PATH)!!)
        @Suppress("UNCHECKED_CAST")
        blockedUserIds = BlockedUsersPrefs.getBlockedUids(this) as Set<String>

        commentsAdapter = CommentsAdapter()
        requireViewById<RecyclerView>(R.id.comments_list).apply {
            layoutManager = LinearLayoutManager(this@DocCommentsListActivity)
            adapter = commentsAdapter
        }
        commentEditText = findViewById(R.id.comment_input)
        requireViewById<View>(R.id.comment_submit).setOnClickListener {
            // Posting is reached only through AuthGuard with a signed-in user.
            AuthGuard.withSignedInUser(this, SubmitCommentAction(this))
        }
        // Opened to reply: the field takes the focus once laid out.
        if (intent.getBooleanExtra(EXTRA_FOCUS_INPUT, false)) {
            commentEditText?.post(FocusCommentInputAction(commentEditText!!))
        }

        // Errors are ignored: a null snapshot leaves the last list in place, and each snapshot
        // rebuilds the whole list.
        registration = collection.addSnapshotListener { snapshot, _ ->
            if (snapshot != null) {
                // Documents that do not map to ForumComment are dropped; the rest are sorted by
                // createdAt, largest first.
                comments = snapshot.documents.mapNotNull { document ->
                    document.toObject(ForumComment::class.java)?.let { it to document.reference }
                }.sortedByDescending { it.first.createdAt }
                refreshCommentsAdapter()
            }
        }
    }

    override fun onDestroy() {
        registration?.remove()
        super.onDestroy()
    }

    fun updateBlockedUsers(ids: Set<String>) {
        // Only stores the ids; the rows change at the next refreshCommentsAdapter call or
        // snapshot.
        blockedUserIds = ids
    }

    fun refreshCommentsAdapter() {
        // Filters on each call, so a new blocked set applies without a new snapshot; comments from
        // uids a, b, a with b blocked leave two rows.
        commentsAdapter?.submit(comments.filter { it.first.user.uid !in blockedUserIds })
        // Based on the filtered count, so a list holding only blocked users' comments shows as
        // empty.
        requireViewById<View>(R.id.comments_empty).visibility =
            if (commentsAdapter?.itemCount == 0) View.VISIBLE else View.GONE
    }

    fun submitComment(comment: ForumComment) {
        // Blank text sends no request; otherwise the field stays disabled until the request
        // completes.
        if (comment.text.isBlank()) return
        commentEditText?.isEnabled = false
        // The request carries this collection's path, so a reply thread posts into its own
        // collection.
        UserDeactivator.postComment(PostForumCommentRequest(collection.path, comment))
            .addOnCompleteListener { task ->
                commentEditText?.isEnabled = true
                if (task.isSuccessful) {
                    logEvent("comment_posted")
                    commentEditText?.post(SubmitCommentRunnable(this))
                } else {
                    showToast(R.string.error_generic)
                }
            }
    }

    fun onCommentSubmitted() {
        commentEditText?.text?.clear()
    }

    fun onUpVoteComment(view: View, comment: ForumComment, reference: DocumentReference, position: Int) {
        // Only a signed-in user votes; the row is redrawn on completion whether or not the vote
        // succeeded, at the position captured when clicked.
        AuthGuard.withSignedInUser(this) {
            UserDeactivator.upVoteComment(
                com.belmerix.news.lib.forums.functions.UpVoteForumCommentRequest(reference.path)
            ).addOnCompleteListener { task ->
                commentsAdapter?.notifyItemChanged(position)
                if (task.isSuccessful) logEvent("comment_up_vote") else showToast(R.string.error_generic)
            }
        }
    }

    fun onDownVoteComment(view: View, comment: ForumComment, reference: DocumentReference, position: Int) {
        // Down-voting and replying also run only through AuthGuard, each action getting the
        // comment's document reference.
        AuthGuard.withSignedInUser(this, DownVoteCommentAction(reference, this, position))
    }

    fun onReplyToComment(view: View, comment: ForumComment, reference: DocumentReference, position: Int) {
        AuthGuard.withSignedInUser(this, ReplyToCommentAction(reference, this, comment))
    }

    fun onViewCommentThread(view: View, comment: ForumComment, reference: DocumentReference, position: Int) {
        // Replies live in a comments subcollection under the comment's document, so a comment at
        // a/comments/b opens a/comments/b/comments, in this same activity with the comment as
        // parent and no input focus.
        startActivity(
            createIntent(this, Firebase.firestore.collection("${reference.path}/comments"), comment, false)
        )
    }

    fun onShowCommentOverflow(view: View, comment: ForumComment, reference: DocumentReference, position: Int) {
        // Remembered for the sheet's callbacks, which arrive after the sheet is shown.
        overflowReference = reference
        CommentOverflowBottomSheet.newInstance(comment, this)
            .show(supportFragmentManager, "comment_overflow")
    }

    override fun onDeleteComment(sheet: CommentOverflowBottomSheet, comment: ForumComment) {
        sheet.dismissAllowingStateLoss()
        // With no remembered reference nothing is deleted.
        val reference = overflowReference ?: return
        // Success or failure is reported in snackbar_container; the row goes away only if a later
        // snapshot drops it.
        UserDeactivator.deleteComment(DeleteForumCommentRequest(reference.path))
            .addOnCompleteListener { task ->
                requireViewById<ViewGroup>(R.id.snackbar_container).showSnackbar(
                    if (task.isSuccessful) R.string.comment_deleted else R.string.error_generic
                )
            }
    }

    override fun onShareComment(sheet: CommentOverflowBottomSheet, comment: ForumComment) {
        sheet.dismissAllowingStateLoss()
        // Shares only the comment text, through a chooser with no title.
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, comment.text),
                null
            )
        )
    }

    override fun onReportComment(sheet: CommentOverflowBottomSheet, comment: ForumComment, reason: String) {
        sheet.dismissAllowingStateLoss()
        // Reporting, unlike sharing, needs both a remembered reference and a signed-in user.
        val reference = overflowReference ?: return
        AuthGuard.withSignedInUser(this, ReportCommentAction(reference, reason, this))
    }

    override fun onBlockUser(sheet: CommentOverflowBottomSheet, comment: ForumComment) {
        sheet.dismissAllowingStateLoss()
        // blockedUsersChange runs the change at once and wraps it in a Result, so an exception
        // from the prefs reaches the observer as a failure.
        val data = blockedUsersChange { BlockedUsersPrefs.addBlockedUid(this, comment.user.uid) }
        data.observe(this, BlockUserObserver(data, this, comment.user, this))
    }

    fun undoBlockUser(user: ForumUser) {
        val data = blockedUsersChange { BlockedUsersPrefs.removeBlockedUid(this, user.uid) }
        // Undoing a block follows the same path as blocking, with removal in place of addition.
        data.observe(this, UnblockUserObserver(data, this, user, this))
    }

    /**
     * The LiveData holds its value on return, so the observer added next receives it once the
     * activity is at least started.
     */
    @Suppress("UNCHECKED_CAST")
    private fun blockedUsersChange(change: () -> Set<*>): LiveData<Result<Set<String>>> =
        MutableLiveData(runCatching { change() as Set<String> })

    /** One row per comment; each control hands its row to the matching activity callback. */
    inner class CommentsAdapter : RecyclerView.Adapter<CommentsAdapter.Holder>() {
        private var items: List<Pair<ForumComment, DocumentReference>> = emptyList()

        fun submit(items: List<Pair<ForumComment, DocumentReference>>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_forum_comment, parent, false))

        // Each bind sets fresh listeners on the row's controls, replacing those left by the row's
        // previous comment.
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (comment, reference) = items[position]
            holder.itemView.requireViewById<TextView>(R.id.comment_user_name).text = comment.user.displayName
            holder.itemView.requireViewById<TextView>(R.id.comment_text).text = comment.text
            // The up-vote label counts the entries in upVotes; the replies label shows
            // commentCount.
            holder.itemView.requireViewById<TextView>(R.id.comment_up_vote).text =
                getString(R.string.comment_up_votes, comment.upVotes.size)
            holder.itemView.requireViewById<TextView>(R.id.comment_replies).text =
                getString(R.string.comment_replies, comment.commentCount)
            // Each Ref object is passed where a (View, ForumComment, DocumentReference, Int) ->
            // Unit is expected.
            holder.bind(R.id.comment_up_vote, UpVoteCommentRef(this@DocCommentsListActivity), comment, reference)
            holder.bind(R.id.comment_down_vote, DownVoteCommentRef(this@DocCommentsListActivity), comment, reference)
            holder.bind(R.id.comment_reply, ReplyToCommentRef(this@DocCommentsListActivity), comment, reference)
            holder.bind(R.id.comment_replies, ViewCommentThreadRef(this@DocCommentsListActivity), comment, reference)
            holder.bind(R.id.comment_overflow, ShowCommentOverflowRef(this@DocCommentsListActivity), comment, reference)
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(
                id: Int,
                callback: (View, ForumComment, DocumentReference, Int) -> Unit,
                comment: ForumComment,
                reference: DocumentReference
            ) {
                itemView.requireViewById<View>(id).setOnClickListener {
                    // The position is read at click time, so it reflects moves since the bind.
                    callback(it, comment, reference, bindingAdapterPosition)
                }
            }
        }
    }

    companion object {
        /**
         * Extra keys shared by createIntent and onCreate.
         */
        private const val EXTRA_COLLECTION_PATH = "collection_path"
        private const val EXTRA_PARENT_COMMENT = "parent_comment"
        private const val EXTRA_FOCUS_INPUT = "focus_input"

        /** Comments of collection; parent is the comment they reply to, if any. */
        fun createIntent(
            context: Context,
            collection: CollectionReference,
            parent: ForumComment? = null,
            focusInput: Boolean = false
        ): Intent = Intent(context, DocCommentsListActivity::class.java)
            .putExtra(EXTRA_COLLECTION_PATH, collection.path)
            .putExtra(EXTRA_PARENT_COMMENT, parent)
            .putExtra(EXTRA_FOCUS_INPUT, focusInput)
    }
}
