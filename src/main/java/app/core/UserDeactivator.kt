/*
 * Calls named Firebase HTTPS callable functions to activate and deactivate forum users, post, vote
 * on, report and delete comments, and opt in to the newsletter. Each method returns the callable's
 * Task without waiting, so callers attach listeners to get the outcome. Request objects are
 * serialized to a JSON string that is sent as the call data. The deactivate and newsletter calls
 * send a map instead.
 */
package app.core

import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.belmerix.news.lib.forums.functions.DeleteForumCommentRequest
import com.belmerix.news.lib.forums.functions.DownVoteForumCommentRequest
import com.belmerix.news.lib.forums.functions.PostForumCommentRequest
import com.belmerix.news.lib.forums.functions.ReportForumCommentRequest
import com.belmerix.news.lib.forums.functions.UpVoteForumCommentRequest
import com.belmerix.news.lib.forums.model.ForumUser
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object UserDeactivator{

    /**
     * Each call resolves the default Firebase app's functions instance at that moment, so Firebase
     * must already be initialized.
     */
    fun activateUser(user:ForumUser): Task<HttpsCallableResult> {
        val toCommit = Json.encodeToString<ForumUser>(user)
        return Firebase.functions.getHttpsCallable("activateForumUser").
        call(toCommit)
    }

    /**
     * A null uid is still sent, as a null value under the uid key.
     */
    fun deactivateUser(uid:String?): Task<HttpsCallableResult> {
        return Firebase.functions.getHttpsCallable("deactivateForumUser").
        call(mapOf("uid" to uid))
    }


    fun deleteComment(request: DeleteForumCommentRequest): Task<HttpsCallableResult> {
        val toCommit = Json.encodeToString(request)
        return Firebase.functions.getHttpsCallable("deleteForumComment").
        call(toCommit)
    }


    fun downVoteComment(request: DownVoteForumCommentRequest): Task<HttpsCallableResult> {
        val toCommit = Json.encodeToString(request)
        return Firebase.functions.getHttpsCallable("downVoteForumComment").
        call(toCommit)
    }

    /**
     * A missing display name or locality is sent as an empty string rather than null, so the
     * function always receives all three keys.
     */
    fun subscribeNewsletter(emailAddress:String, displayName:String?,locality:String?):Task<HttpsCallableResult>{
        return Firebase.functions.getHttpsCallable("newsLetterOptIn").call(
                mapOf( "emailAddress" to emailAddress,
                        "displayName" to (displayName ?: ""),
                        "locality" to (locality ?: ""))
        )
    }
    fun postComment(request: PostForumCommentRequest): Task<HttpsCallableResult> {
        val toCommit = Json.encodeToString(request)
        return Firebase.functions.getHttpsCallable("postForumComment").call(toCommit)
    }

    fun reportComment(request: ReportForumCommentRequest):Task<HttpsCallableResult>{
        val toCommit = Json.encodeToString(request)
        return Firebase.functions.getHttpsCallable("reportForumComment").call(toCommit)
    }

    fun upVoteComment(
        request: UpVoteForumCommentRequest
    ): Task<HttpsCallableResult> {
        val toCommit = Json.encodeToString(request)
        return Firebase.functions.getHttpsCallable("upVoteForumComment").
        call(  toCommit )

    }

}
