/*
 * Drives the article comment screens under Robolectric with a locally signed-in FirebaseAuth user
 * and the app's Firestore instance. Each test opens its own article id, which keeps each test's
 * comments under a separate article. The comments screen is then built from the intent that the
 * article's comment bar starts. The helpers click a view and then idle the main looper, so the
 * posted work of each tap has run before the next assertion. Switching the signed-in account
 * between writing and reading sets up comments owned by someone else.
 */
package com.belmerix.news.lib.ui.activity.forum;

import com.belmerix.launcher3.StartProgram;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;
import com.google.android.material.chip.Chip;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A signed-in reader opens an article's comments from its comment bar, writes, votes, deletes and blocks.
@RunWith(RobolectricTestRunner.class)
public class DocCommentsListActivityTest {

    @Test
    public void aWrittenCommentIsListedAndCountedAndAnEmptyOneIsNot() throws Exception {
        // The article screen is kept in a variable because its comment count is read at the end,
        // after the comment has been posted from the comments screen.
        Activity reader = openArticle("c1");
        FragmentActivity comments = openComments(reader);
        RecyclerView list = comments.findViewById(R.id.comments_list);

        // Whitespace-only input is submitted on purpose: it must not create a row, and the
        // empty-state view stays visible.
        write(comments, "   ");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comments_empty).getVisibility());

        write(comments, "Good news for cyclists");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Good news for cyclists", ((TextView) list.getChildAt(0).findViewById(R.id.comment_text)).getText().toString());
        // The author name shown is the display name given to signInLocally in openArticle.
        assertEquals("Reader", ((TextView) list.getChildAt(0).findViewById(R.id.comment_user_name)).getText().toString());
        assertEquals("", ((EditText) comments.findViewById(R.id.comment_input)).getText().toString());
        // The count is read from the article activity, not the comments one, so the new total has
        // to reach the screen that opened the comments.
        assertEquals("1", ((TextView) reader.findViewById(R.id.comments_count_text)).getText().toString());
    }

    @Test
    public void anUpVoteCountsOnceAndADownVoteTakesItBack() throws Exception {
        FragmentActivity comments = openComments(openArticle("c2"));
        write(comments, "Worth a vote");
        RecyclerView list = comments.findViewById(R.id.comments_list);

        // Two up-votes from the same user still show 1, so a repeated vote is not added twice. The
        // down-vote then takes the shown count from 1 back to 0.
        tapInRow(list, R.id.comment_up_vote);
        tapInRow(list, R.id.comment_up_vote);
        assertEquals("▲ 1", ((TextView) list.getChildAt(0).findViewById(R.id.comment_up_vote)).getText().toString());
        tapInRow(list, R.id.comment_down_vote);
        assertEquals("▲ 0", ((TextView) list.getChildAt(0).findViewById(R.id.comment_up_vote)).getText().toString());

        // signed out, a vote opens the sign-in screen and counts nothing
        FirebaseAuth.getInstance().signOut();
        tapInRow(list, R.id.comment_up_vote);
        // The started sign-in screen is read from the comments activity's shadow, and the vote
        // label stays at 0.
        assertEquals("com.belmerix.news.lib.ui.activity.base.AuthActivity", shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        assertEquals("▲ 0", ((TextView) list.getChildAt(0).findViewById(R.id.comment_up_vote)).getText().toString());
    }

    @Test
    public void theAuthorDeletesTheirComment() throws Exception {
        FragmentActivity comments = openComments(openArticle("c3"));
        write(comments, "Posted by mistake");
        RecyclerView list = comments.findViewById(R.id.comments_list);

        // For the comment's own author the block option is hidden, and only delete is used.
        View sheet = overflow(comments, list);
        assertEquals(View.GONE, sheet.findViewById(R.id.block_user).getVisibility());
        sheet.findViewById(R.id.delete_comment).performClick();
        // Idling runs the delete's posted list update before the count is read. The snackbar text
        // is polled because it can appear later than the list change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(HubWait.until(() -> HubWait.texts(comments.findViewById(R.id.snackbar_container)).contains("Comment deleted")));
    }

    @Test
    public void aBlockedUsersCommentsLeaveTheListAndCannotBeDeletedByOthers() throws Exception {
        Activity reader = openArticle("c4");
        // The comment is written under a second account. The first reader then signs back in and
        // opens a new comments screen, so the one listed comment belongs to someone else.
        FirebaseAuth.getInstance().signInLocally("writer@example.com", "Writer");
        write(openComments(reader), "Spam from another reader");
        FirebaseAuth.getInstance().signInLocally("reader@example.com", "Reader");
        FragmentActivity comments = openComments(reader);
        RecyclerView list = comments.findViewById(R.id.comments_list);
        assertEquals(1, list.getAdapter().getItemCount());

        View sheet = overflow(comments, list);
        // On another user's comment the delete option is hidden. Blocking that user removes their
        // comment from this reader's list and shows a snackbar.
        assertEquals(View.GONE, sheet.findViewById(R.id.delete_comment).getVisibility());
        sheet.findViewById(R.id.block_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(HubWait.texts(comments.findViewById(R.id.snackbar_container)).contains("User blocked"));
    }

    @Test
    public void aReplyIsPostedInTheCommentsThreadAndCountedOnIt() throws Exception {
        FragmentActivity comments = openComments(openArticle("c5"));
        write(comments, "Which streets get the lanes?");
        RecyclerView list = comments.findViewById(R.id.comments_list);

        // Reply starts a thread screen, built here from the intent that the comments activity
        // started. Its title is the parent comment's text.
        tapInRow(list, R.id.comment_reply);
        FragmentActivity thread = Robolectric.buildActivity(DocCommentsListActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        assertEquals("Which streets get the lanes?", String.valueOf(thread.getTitle()));
        write(thread, "Main Street first");
        assertEquals("Main Street first", ((TextView) ((RecyclerView) thread.findViewById(R.id.comments_list)).getChildAt(0).findViewById(R.id.comment_text)).getText().toString());
        // The parent row is read from the first comments screen, which is still alive, so the
        // reply count written in the thread has to reach it there.
        assertEquals("1 replies", ((TextView) list.getChildAt(0).findViewById(R.id.comment_replies)).getText().toString());
    }

    @Test
    public void aReportNeedsAReasonAndIsSentWithIt() throws Exception {
        Activity reader = openArticle("c6");
        FirebaseAuth.getInstance().signInLocally("writer@example.com", "Writer");
        write(openComments(reader), "Rude words");
        FirebaseAuth.getInstance().signInLocally("reader@example.com", "Reader");
        FragmentActivity comments = openComments(reader);
        View sheet = overflow(comments, comments.findViewById(R.id.comments_list));

        // Picking the "other" reason with no text and pressing OK must not send the report. The
        // sheet's input shows the required-field error instead.
        sheet.findViewById(R.id.report_comment).performClick();
        ((Chip) sheet.findViewById(R.id.chip_choice_other)).setChecked(true);
        sheet.findViewById(R.id.button_ok).performClick();
        assertEquals(comments.getString(R.string.fui_required_field), String.valueOf(((EditText) sheet.findViewById(R.id.input)).getError()));

        ((Chip) sheet.findViewById(R.id.chip_choice_harassment)).setChecked(true);
        sheet.findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HubWait.until(() -> HubWait.texts(comments.findViewById(R.id.snackbar_container)).contains("Comment reported")));
        // Only one report is written in this test, so the first document in "reports" is the one
        // just sent, stored with the chosen reason's label.
        DocumentSnapshot report = FirebaseFirestore.getInstance().collection("reports").get().getResult().getDocuments().get(0);
        assertEquals("Harassment", report.getString("report"));
    }

    // The article as a signed-in reader opens it.
    private static Activity openArticle(String id) {
        // A checked exception from createProviders is wrapped in AssertionError, so callers need
        // no throws clause and a failure still fails the test.
        Application app = RuntimeEnvironment.getApplication();
        try {
            StartProgram.createProviders(app);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The user signs in before the article is built, so the comments screen opened from it has
        // a signed-in user. Tests switch accounts later with the same call.
        FirebaseAuth.getInstance().signInLocally("reader@example.com", "Reader");
        // The id is part of the title and the URL, which keeps each test's article distinct.
        NewsArticle article = new NewsArticleBuilder(id, "Commented story " + id, "http://127.0.0.1:8080/articles/" + id).build();
        return Robolectric.buildActivity(NewsArticleActivity.class, NewsArticleActivity.Companion.createIntent(app, article, null)).setup().get();
    }

    // The article's comment bar opens its comments.
    private static FragmentActivity openComments(Activity reader) {
        // Clicking the comment input on the article screen starts the comments activity rather
        // than editing text. The started intent is taken from the article's shadow and used to
        // build the comments screen.
        reader.findViewById(R.id.comment_input).performClick();
        Intent started = shadowOf(reader).getNextStartedActivity();
        return Robolectric.buildActivity(DocCommentsListActivity.class, started).setup().get();
    }

    /**
     * Sets the text, presses submit, then idles the main looper, so the post and its list update
     * have run when the caller asserts.
     */
    private static void write(Activity comments, String text) {
        ((EditText) comments.findViewById(R.id.comment_input)).setText(text);
        comments.findViewById(R.id.comment_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapInRow(RecyclerView list, int id) {
        // Only the first row is touched. Each test acts on a single comment, which sits at child
        // 0.
        list.getChildAt(0).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The first comment's overflow sheet.
    private static View overflow(FragmentActivity comments, RecyclerView list) {
        tapInRow(list, R.id.comment_overflow);
        // The overflow sheet is a DialogFragment shown under the tag "comment_overflow".
        // requireView throws if the sheet has no view yet, which fails the test at this point.
        return ((DialogFragment) comments.getSupportFragmentManager().findFragmentByTag("comment_overflow")).requireView();
    }
}
