/*
 * Opens the hub against the stub server and waits for a known headline. It climbs to that
 * headline's list item, clicks the item's overflow button and picks Report article from the popup
 * menu. In the report dialog the last reason (your own words) is chosen: OK with an empty field
 * must keep the dialog open with an error, and OK with written text must close it and show a
 * confirmation toast.
 */
package com.belmerix.news.lib.ui.dialog;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A headline's overflow menu reports the article through the report dialog: an empty reason of one's own is refused, a written one is sent.
@RunWith(RobolectricTestRunner.class)
public class ReportArticleDialogTest {

    @Test
    public void aHeadlineIsReportedWithAWrittenReasonAndAnEmptyOneIsRefused() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            // The pager is the root every headline search below starts from.
            View pager = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get().findViewById(R.id.pager);
            String title = "City council approves new bike lanes";
            boolean shown = HubWait.until(() -> HubWait.texts(pager).contains(title));
            // The failure message lists the pager's texts to show what loaded instead.
            assertTrue(HubWait.texts(pager).toString(), shown);
            View row = HubWait.withText(pager, title);
            // Climbs to the RecyclerView's direct child, the whole headline item, so the button
            // search below covers all of the item's buttons.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            overflowButton(row).performClick();
            ListView menu = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
            assertTrue(HubWait.until(() -> HubWait.texts(menu).contains("Report article")));
            // The text's index is used as both adapter position and child index. This holds only
            // while each menu row adds exactly one text and the rows are laid out from position 0.
            int report = HubWait.texts(menu).indexOf("Report article");
            menu.performItemClick(menu.getChildAt(report), report, menu.getAdapter().getItemId(report));
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView reasons = dialog.getListView();
            // The last reason is the one that takes the user's own words and shows the text field.
            int ownWords = reasons.getCount() - 1;
            // Passes the position as the id too.
            reasons.performItemClick(reasons.getChildAt(ownWords), ownWords, ownWords);
            // Takes the first EditText in the dialog's view tree as the reason field.
            EditText reason = find(dialog.getWindow().getDecorView(), EditText.class);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(dialog.isShowing());
            // String.valueOf turns a missing error into "null", so the test fails on the
            // comparison rather than with a NullPointerException.
            assertEquals("Please enter a reason", String.valueOf(reason.getError()));

            reason.setText("The headline is misleading");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // A submitted report closes the dialog and confirms with this toast.
            assertEquals("Report submitted", ShadowToast.getTextOfLatestToast());
        } finally {
            StubServer.stop();
        }
    }

    // The row's last clickable image: its overflow button (after the share button).
    private static View overflowButton(View view) {
        // Walks the tree in pre-order, and each later match replaces the earlier one, so the last
        // clickable ImageView wins. For a row with a share button and then an overflow button,
        // that is the overflow button. It gives null if the row has no such image.
        View found = view instanceof ImageView && view.hasOnClickListeners() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = overflowButton(((ViewGroup) view).getChildAt(i));
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test ends the loop at once for leaf views, so only groups are searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
