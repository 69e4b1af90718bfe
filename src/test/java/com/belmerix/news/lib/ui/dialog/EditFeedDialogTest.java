/*
 * Starts the stub server, opens the hub on My News, swaps in the sources fragment and waits for
 * the World feed row. The edit helper long-presses the row, picks Edit from the popup menu and
 * returns the dialog's name field, and ok presses the dialog's positive button. A blank name must
 * leave World in place. A new name must appear in the current list and also in a fresh hub's
 * sources fragment, which shows it was stored.
 */
package com.belmerix.news.lib.ui.dialog;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.fragment.MyNewsSourcesFragment;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

// Editing one of the user's feeds in My News' sources tab (a long press, then Edit): an empty
// name is refused and the feed keeps its name; a new name is shown and stored.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EditFeedDialogTest {

    @Test
    public void anEmptyNameIsRefusedAndANewNameIsShownAndStored() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            Fragment sources = openSources(app);
            // The wait's result is ignored. If the row never appears, withText gives null and the
            // edit helper fails at the first line of its loop.
            HubWait.until(() -> HubWait.withText(sources.getView(), "World") != null);

            EditText name = edit(sources, "World");
            assertEquals("World", name.getText().toString());
            // Whitespace only, so the dialog must trim it and treat it as an empty name.
            name.setText("  ");
            ok(sources);
            // A fresh edit reads the name from the row again, so World here means the row was not
            // renamed.
            assertEquals("an empty name keeps the feed's", "World", edit(sources, "World").getText().toString());

            edit(sources, "World").setText("World desk");
            ok(sources);
            HubWait.until(() -> HubWait.withText(sources.getView(), "World desk") != null);
            // A new activity and fragment hold no state from the first one, so the new name can
            // only come from storage.
            View again = openSources(app).getView();
            HubWait.until(() -> HubWait.withText(again, "World desk") != null);
            // The failure message lists every text on screen, to show what was there instead.
            assertNotNull(HubWait.texts(again).toString(), HubWait.withText(again, "World desk"));
        } finally {
            StubServer.stop();
        }
    }

    /** Long-presses the feed's row and picks Edit in its menu; answers the dialog's name field. */
    private static EditText edit(Fragment sources, String feed) {
        // Climbs from the matched text to the first long-clickable ancestor, which carries the
        // row's long-press listener. The loop assumes such an ancestor exists.
        View row = HubWait.withText(sources.getView(), feed);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's menu opens as a popup window, taken here as the latest one the application
        // shadow tracked.
        View item = HubWait.withText(shadowOf(sources.requireActivity().getApplication()).getLatestPopupWindow().getContentView(), "Edit");
        // Climbs to the ListView's direct child so getPositionForView receives a row view it
        // knows.
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView menu = (ListView) item.getParent();
        int position = menu.getPositionForView(item);
        // Passes the position and the id the adapter reports for it, as a real tap would.
        menu.performItemClick(item, position, menu.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by tag in the sources fragment's child fragment manager, after
        // the idle has let the show transaction run.
        return dialog(sources).getDialog().findViewById(R.id.feed_input);
    }

    private static void ok(Fragment sources) {
        ((AlertDialog) dialog(sources).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment dialog(Fragment sources) {
        // Finds the dialog only if it was shown under EditFeedDialog's class name as its tag;
        // otherwise this gives null.
        return (DialogFragment) sources.getChildFragmentManager().findFragmentByTag(EditFeedDialog.class.getName());
    }

    private static Fragment openSources(Application app) {
        // The My News intent opens the hub on that section. The sources fragment then replaces the
        // container's content.
        FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, CustomContentActivity.Companion.myNewsIntent(app)).setup().get();
        Fragment sources = MyNewsSourcesFragment.Companion.create();
        // commitNow makes the fragment's view exist when this returns, which the callers' text
        // searches need.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, sources).commitNow();
        return sources;
    }
}
