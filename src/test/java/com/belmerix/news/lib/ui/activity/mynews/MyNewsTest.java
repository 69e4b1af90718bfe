/*
 * Checks the reading list, the history and the saved-articles fragment against the app's user
 * database. Articles are added as the app adds them, through the save-for-later menu action or the
 * entry view model. The rows are then read back from the screens' RecyclerViews. Because database
 * work finishes off the main thread, each read polls with short sleeps and looper idles, through
 * titles() or HubWait.until.
 */
package com.belmerix.news.lib.ui.activity.mynews;

import com.belmerix.launcher3.StartProgram;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.fragment.MyNewsSavedArticlesFragment;
import com.belmerix.news.lib.menu.MarkReadAction;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder;
import com.belmerix.news.lib.data.user.model.ArticleEntryKt;
import com.belmerix.news.lib.ui.activity.mynews.history.ArticleHistoryActivity;
import com.belmerix.news.lib.ui.activity.mynews.readinglist.ReadingListActivity;
import com.belmerix.news.lib.util.NewsArticleActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.ArticleEntryViewModelImpl;
import app.core.ArticleItemBindingBase;
import common.ArticleEntryItem;
import common.SavedArticlesAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The My News screens are built by Hilt as the app starts them, over the app's own user database.
@RunWith(RobolectricTestRunner.class)
public class MyNewsTest {

    @Test
    public void aSavedArticleIsInTheReadingListAndAnOpenedOneInTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        NewsArticle saved = new NewsArticleBuilder("1", "Saved for later", "https://example.com/saved").source("Example").build();
        // Only this article is built with clicked(true), the state of an article that was opened.
        NewsArticle opened = new NewsArticleBuilder("2", "Opened and read", "https://example.com/opened").source("Example").clicked(true).build();

        // Saved as an article row's "Save for later" menu action does.
        ReadingListActivity readingList = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        // The action takes the activity as its context and is invoked directly, without opening a
        // row menu.
        new NewsArticleActions.SaveForLaterAction(readingList, saved).getAction().invoke();
        assertEquals(List.of("Saved for later"), titles(readingList));

        // An opened (clicked) article is stored as a history entry.
        ArticleHistoryActivity history = Robolectric.buildActivity(ArticleHistoryActivity.class).setup().get();
        // The view model comes from the history activity's ViewModelProvider, so the entry goes
        // through the same scope the screen observes. The article is converted to a history entry
        // first.
        new ViewModelProvider(history).get(ArticleEntryViewModelImpl.class).addArticleEntry(ArticleEntryKt.toArticleHistoryEntry(opened));
        assertEquals(List.of("Opened and read"), titles(history));
    }

    @Test
    public void savedRowsMarkedReadOneAfterAnotherAllLeaveTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, CustomContentActivity.Companion.myNewsIntent(app)).setup().get();
        for (String id : List.of("1", "2", "3")) {
            new NewsArticleActions.SaveForLaterAction(hub, new NewsArticleBuilder(id, "Kept " + id, "https://example.com/" + id).source("Example").build()).getAction().invoke();
        }
        Fragment saved = MyNewsSavedArticlesFragment.Companion.newInstance();
        // commitNow attaches the fragment at once, so its view and adapter exist on the next line.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, saved).commitNow();
        SavedArticlesAdapter rows = (SavedArticlesAdapter) ((RecyclerView) saved.requireView().findViewById(R.id.recycler_view)).getAdapter();
        // Only rows whose title starts with "Kept" are counted, so any other saved rows do not
        // affect the wait for these three.
        assertTrue(HubWait.until(() -> rows.getItems().stream().filter(r -> r.getArticleEntry().getTitle().startsWith("Kept")).count() == 3));

        // Each row, top to bottom, from its "Mark read" menu item before the database answers.
        for (String title : rows.getItems().stream().map(row -> row.getArticleEntry().getTitle()).toList()) {
            ArticleEntryItem row = rows.getItems().stream().filter(r -> title.equals(r.getArticleEntry().getTitle())).findFirst().get();
            row.getMenuActions().stream().filter(a -> a instanceof MarkReadAction).findFirst().get().getAction().invoke();
        }
        // Every one of the three rows must leave the list, not only the last one marked.
        assertTrue(HubWait.until(() -> rows.getItemCount() == 0));
    }

    // The titles in the screen's list, once the database has answered (writes and reads run off the main thread).
    private static List<String> titles(Activity activity) throws InterruptedException {
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        // Polls until at least one row is bound, at most 100 rounds 50 ms apart. If the list is
        // still empty after that, an empty list is returned and the caller's equality check fails.
        for (int i = 0; i < 100 && titles.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (int row = 0; row < list.getChildCount(); row++) {
                // Only the list's current child views are read, so rows that are not laid out are
                // not included.
                ArticleItemBindingBase binding = DataBindingUtil.getBinding(list.getChildAt(row));
                titles.add(binding.title.getText().toString());
            }
        }
        return titles;
    }
}
