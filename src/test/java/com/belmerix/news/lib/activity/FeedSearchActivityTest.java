/*
 * Drives the old reader's feed search through a typed filter, then through the overflow menu's URL
 * dialog twice. The suggestion list is read by its texts. The controller is kept instead of just
 * the activity, so enterUrl can recreate the screen in the middle of the flow. The rejection is
 * checked through the latest toast, and success through the result code and the "feed" parcelable
 * extra of the activity that is finishing. findList digs the popup's ListView out of its content
 * view, and enterUrl idles the main looper after each step so posted work runs before the next
 * lookup.
 */
package com.belmerix.news.lib.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.dialogs.EditTextDialog;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.model.FeedSearchResult;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

// The old reader's feed search, started as My News' sources list starts it: a typed word finds a
// suggested feed, a URL that serves no feed is refused, and one that serves RSS is picked.
@RunWith(RobolectricTestRunner.class)
public class FeedSearchActivityTest {

    @Test
    public void aWordFindsAFeedAndAnEnteredUrlIsPickedOnlyWhenItServesAFeed() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            // Keeping the controller is what allows screen.recreate() in enterUrl.
            ActivityController<FeedSearchActivity> screen = Robolectric.buildActivity(FeedSearchActivity.class, FeedSearchActivity.Companion.createIntent(app)).setup();
            FragmentActivity search = screen.get();
            View list = search.findViewById(R.id.recycler_view);
            // Waiting for the unfiltered suggestions first means the later disappearance of
            // "World" proves the filter ran, not that the list was still empty.
            HubWait.until(() -> HubWait.withText(list, "World") != null);

            ((EditText) search.findViewById(R.id.txt_search)).setText("scien");
            // Both conditions must hold at once, so the assertion below never reads a list that is
            // half updated.
            HubWait.until(() -> HubWait.withText(list, "World") == null && HubWait.withText(list, "Science") != null);
            // Exactly one row is left after filtering; the string form makes any extra row show in
            // the failure.
            assertEquals("[Science]", HubWait.texts(list).toString());

            // A URL of the server that answers JSON, not a feed, is refused.
            enterUrl(screen, "http://127.0.0.1:8080/v1/news/topics", false);
            HubWait.until(() -> ShadowToast.getTextOfLatestToast() != null);
            // Refusal is shown by the invalid-feed toast while the screen stays open.
            assertEquals(search.getString(R.string.toast_invalid_feed_url), ShadowToast.getTextOfLatestToast());
            assertFalse(search.isFinishing());

            // The URL dialog outlives a rotation: the URL typed after it is still picked.
            FragmentActivity rotated = enterUrl(screen, "http://127.0.0.1:8080/v1/news/top?res=xml&topic=world", true);
            // The screen finishes only after the URL has been fetched and read as a feed, so this
            // is polled.
            HubWait.until(rotated::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(rotated).getResultCode());
            FeedSearchResult feed = shadowOf(rotated).getResultIntent().getParcelableExtra("feed");
            // The name comes from the served feed, while the link is the exact URL that was typed.
            assertEquals("Top stories: world", feed.getName());
            assertEquals("http://127.0.0.1:8080/v1/news/top?res=xml&topic=world", feed.getLink());
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Depth-first search returning the first ListView, itself included; non-group views and groups
     * without one give null, so the caller gets null if the popup has no list.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static FragmentActivity enterUrl(ActivityController<FeedSearchActivity> screen, String url, boolean rotate) throws InterruptedException {
        FragmentActivity search = screen.get();
        // Opens the overflow by tapping the view showing "⋮" under the root.
        HubWait.tap(search.findViewById(R.id.root), "⋮");
        // Idling lets the popup show before its content view is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The overflow menu's only entry, "Enter a URL".
        ListView menu = findList(shadowOf(search.getApplication()).getLatestPopupWindow().getContentView());
        // A null view is accepted here; position 0 and its adapter id select the entry.
        menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (rotate) {
            // recreate rebuilds the activity, and the fragment manager restores the dialog
            // fragment, so the tag lookup below must use the new activity.
            search = screen.recreate().get();
        }
        // The dialog is found by EditTextDialog.TAG; it is cast to DialogFragment to reach its
        // dialog's edit field and button.
        DialogFragment dialog = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag(EditTextDialog.TAG);
        ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText(url);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive click; any network check may still be pending, so
        // callers poll afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returns the live activity, which is the recreated one when rotate is true.
        return search;
    }
}
