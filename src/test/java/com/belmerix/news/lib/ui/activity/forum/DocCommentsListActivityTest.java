package com.belmerix.news.lib.ui.activity.forum;

import com.belmerix.launcher3.StartProgram;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// A signed-in reader opens an article's comments from its comment bar and writes one.
@RunWith(RobolectricTestRunner.class)
public class DocCommentsListActivityTest {

    @Test
    public void aWrittenCommentIsListedAndCountedAndAnEmptyOneIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        FirebaseAuth.getInstance().signInLocally("reader@example.com", "Reader");
        NewsArticle article = new NewsArticleBuilder("c1", "Commented story", "http://127.0.0.1:8080/articles/c1").build();
        Activity reader = Robolectric.buildActivity(NewsArticleActivity.class, NewsArticleActivity.Companion.createIntent(app, article, null)).setup().get();
        reader.findViewById(R.id.comment_input).performClick();
        Intent started = shadowOf(reader).getNextStartedActivity();
        Activity comments = Robolectric.buildActivity(DocCommentsListActivity.class, started).setup().get();
        EditText input = comments.findViewById(R.id.comment_input);
        RecyclerView list = comments.findViewById(R.id.comments_list);

        input.setText("   ");
        comments.findViewById(R.id.comment_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comments_empty).getVisibility());

        input.setText("Good news for cyclists");
        comments.findViewById(R.id.comment_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Good news for cyclists", ((TextView) list.getChildAt(0).findViewById(R.id.comment_text)).getText().toString());
        assertEquals("Reader", ((TextView) list.getChildAt(0).findViewById(R.id.comment_user_name)).getText().toString());
        assertEquals("", input.getText().toString());
        assertEquals("1", ((TextView) reader.findViewById(R.id.comments_count_text)).getText().toString());
    }
}
