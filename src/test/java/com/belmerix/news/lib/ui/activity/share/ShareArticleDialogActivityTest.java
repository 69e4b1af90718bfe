/*
 * Registers a messaging activity that accepts plain-text ACTION_SEND, opens an article and taps
 * its share menu item. It then builds the share activity from the intent the reader recorded. The
 * share screen's title and its three targets are checked, and the third target is clicked. The
 * intent that click starts must carry the send action, the messenger component, the link as text
 * and the title as subject, and the share screen must be finishing.
 */
package com.belmerix.news.lib.ui.activity.share;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// An article's share button opens the share sheet, which hands the article's link to an app that takes text.
@RunWith(RobolectricTestRunner.class)
public class ShareArticleDialogActivityTest {

    @Test
    public void aSharedArticleGoesToThePickedAppWithItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        // a messaging app on the device that takes plain text
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.SendActivity");
        // The package manager shadow needs both the activity and a filter with the default
        // category and the text/plain type, so a plain-text send query can resolve to the
        // messenger.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messenger, sends);

        // The link is compared verbatim with EXTRA_TEXT at the end, so it must reach the picked
        // app unchanged.
        String link = "http://127.0.0.1:8080/articles/s2";
        Activity reader = Robolectric.buildActivity(NewsArticleActivity.class, NewsArticleActivity.Companion.createIntent(app,
                new NewsArticleBuilder("s2", "Shared story", link).source("City Paper").build(), null)).setup().get();
        shadowOf(reader).clickMenuItem(R.id.item_share);
        // Robolectric only records started activities, so the share activity is built by hand from
        // the recorded intent and receives whatever extras the reader put into it.
        Activity share = Robolectric.buildActivity(ShareArticleDialogActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        assertEquals("Shared story", ((TextView) share.findViewById(R.id.share_article_title)).getText().toString());
        RecyclerView targets = share.findViewById(R.id.share_targets);
        // copy link, read more, then the messenger
        assertTrue(HubWait.until(() -> targets.getChildCount() == 3));
        targets.getChildAt(2).performClick();

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(messenger, sent.getComponent());
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Shared story", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Picking a target is expected to finish the share screen as well as start the app.
        assertTrue(share.isFinishing());
    }
}
