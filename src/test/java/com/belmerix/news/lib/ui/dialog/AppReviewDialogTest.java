/*
 * Shows the rating dialog fragment over a bare AppCompatActivity and idles so the fragment
 * transaction creates the dialog. Pressing OK with no rating must leave the dialog showing and its
 * prompt visible. Setting a rating of 4 hides the prompt, and OK then closes the dialog once the
 * looper idles.
 */
package com.belmerix.news.lib.ui.dialog;

import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerix.news.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The app-rating dialog (nothing in the program shows it): OK without a star keeps it open with
// its prompt, a picked star lets OK close it.
@RunWith(RobolectricTestRunner.class)
public class AppReviewDialogTest {

    @Test
    public void okIsRefusedUntilAStarIsPickedThenClosesTheDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppReviewDialog review = new AppReviewDialog();
        review.show(host.getSupportFragmentManager(), "review");
        // show() commits a fragment transaction, and getDialog() stays null until it runs.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) review.getDialog();
        View prompt = dialog.findViewById(R.id.content);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, prompt.getVisibility());

        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        // INVISIBLE, not GONE, so the prompt keeps its space. The change is seen without idling,
        // so the rating listener hides it synchronously.
        assertEquals(View.INVISIBLE, prompt.getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any posted dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
