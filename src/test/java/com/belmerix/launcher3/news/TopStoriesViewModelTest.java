/*
 * Checks that the topic tabs are loaded from the stub server's sample articles, in order of first
 * appearance and without quote characters. The LiveData is filled in the background, so the test
 * polls it while running the main looper.
 */
package com.belmerix.launcher3.news;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopStoriesViewModelTest {

    @Test
    public void theTopicTabsAreTheServersTopicsWithoutQuotes() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            LiveData<List<String>> topics = new TopStoriesViewModel(app).getTopics();
            // Up to 100 rounds of 50 ms, about five seconds; idling the main looper lets values
            // posted from a background thread reach the LiveData.
            for (int i = 0; i < 100 && topics.getValue() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The sample articles' topics, in the order they first appear.
            assertEquals(List.of("business", "news", "sports", "science", "technology", "health", "politics", "world", "tech", "sport",
                    "entertainment"), topics.getValue());
        } finally {
            // Stopped in finally so that a failed wait or assert doesn't leave port 8080 taken.
            StubServer.stop();
        }
    }
}
