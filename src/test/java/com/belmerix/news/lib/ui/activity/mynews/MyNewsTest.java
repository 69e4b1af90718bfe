package com.belmerix.news.lib.ui.activity.mynews;

import com.belmerix.launcher3.StartProgram;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.R;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The My News screens are built by Hilt as the app starts them, over the app's own user database.
@RunWith(RobolectricTestRunner.class)
public class MyNewsTest {

    @Test
    public void aSavedArticleIsInTheReadingListAndAnOpenedOneInTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        NewsArticle saved = new NewsArticleBuilder("1", "Saved for later", "https://example.com/saved").source("Example").build();
        NewsArticle opened = new NewsArticleBuilder("2", "Opened and read", "https://example.com/opened").source("Example").clicked(true).build();

        // Saved as an article row's "Save for later" menu action does.
        ReadingListActivity readingList = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        new NewsArticleActions.SaveForLaterAction(readingList, saved).getAction().invoke();
        assertEquals(List.of("Saved for later"), titles(readingList));

        // An opened (clicked) article is stored as a history entry.
        ArticleHistoryActivity history = Robolectric.buildActivity(ArticleHistoryActivity.class).setup().get();
        new ViewModelProvider(history).get(ArticleEntryViewModelImpl.class).addArticleEntry(ArticleEntryKt.toArticleHistoryEntry(opened));
        assertEquals(List.of("Opened and read"), titles(history));
    }

    // The titles in the screen's list, once the database has answered (writes and reads run off the main thread).
    private static List<String> titles(Activity activity) throws InterruptedException {
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 100 && titles.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (int row = 0; row < list.getChildCount(); row++) {
                ArticleItemBindingBase binding = DataBindingUtil.getBinding(list.getChildAt(row));
                titles.add(binding.title.getText().toString());
            }
        }
        return titles;
    }
}
