/*
 * Builds the podcasts activity over the stub server and shows the feedback dialog fragment. Its
 * callback records each body it receives in sent. The test then checks the OK button, the field's
 * error and sent, both before and after text is typed. sent is the only view into the callback, so
 * an empty list after the refused click shows that nothing was passed on.
 */
package com.garvolor.casts.lib.ui.settings;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.belmerix.launcher3.StartProgram;
import com.garvolor.casts.lib.CustomContentActivity;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The feedback dialog (its one caller is the podcast settings, which nothing reaches) keeps OK off and refuses an empty text, and hands a written one to its callback.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FeedbackInputDialogTest {

    @Test
    public void anEmptyFeedbackIsRefused() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            // The providers must exist before the activity is built, the same order
            // PodcastsShell.open uses.
            StartProgram.createProviders(RuntimeEnvironment.getApplication());
            FragmentActivity activity = Robolectric.buildActivity(CustomContentActivity.class).setup().get();
            List<String> sent = new ArrayList<>();
            // The callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE itself.
            FeedbackInputDialogFragment.Companion.newInstance(body -> {
                sent.add(body);
                return Unit.INSTANCE;
            }).show(activity.getSupportFragmentManager(), "feedback");
            // Idling runs the fragment transaction that show() queued, so the dialog exists before
            // getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            EditText body = (EditText) dialog.findViewById(com.garvolor.casts.lib.R.id.input_body);
            assertFalse(ok.isEnabled());
            // performClick calls the handler even on a disabled button, so this click reaches the
            // dialog's own empty-text check.
            ok.performClick();
            // getError returns a CharSequence, so String.valueOf makes the comparison work and
            // turns a missing error into "null".
            assertEquals("Please write your feedback", String.valueOf(body.getError()));
            assertTrue(sent.isEmpty());

            body.setText("The player skips well");
            // Nothing idles between setText and this check, so the button is enabled as soon as
            // the text is set.
            assertTrue(ok.isEnabled());
            ok.performClick();
            // Idling lets the dismissal and the callback finish before sent and the dialog are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("The player skips well"), sent);
            assertFalse(dialog.isShowing());
        } finally {
            StubServer.stop();
        }
    }
}
