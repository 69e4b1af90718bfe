/*
 * Builds a DefaultInterstitialService on a bare AppCompatActivity with an in-memory Room
 * repository and the Firebase Remote Config screen config. It asks the service to load an ad unit,
 * then to show one before running a block. Since no ad arrives, the block must still run, and
 * InterstitialActivity, opened directly, must finish at once.
 */
package com.belmerix.utilities.ads.services;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.belmerix.ads.ui.InterstitialActivity;
import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.utilities.ads.respository.InterstitialDatabase;
import com.belmerix.utilities.ads.respository.InterstitialRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Interstitials when no ad comes (the AppLovin SDK has no account): the blocked code runs and the screen goes on.
@RunWith(RobolectricTestRunner.class)
public class DefaultInterstitialServiceTest {

    @Test
    public void withNoAdTheBlockedCodeRunsAtOnceAndTheAdScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // In memory, so nothing the service stores outlives the test.
        InterstitialDatabase database = Room.inMemoryDatabaseBuilder(app, InterstitialDatabase.class).build();
        DefaultInterstitialService service = new DefaultInterstitialService(screen,
                new InterstitialRepository(database.interstitialDao()),
                new DefaultInterstitialScreenConfig(FirebaseRemoteConfig.getInstance()));
        // The placement "news_hub" given here is the one passed to the show call below.
        service.loadInterstitial("interstitial_unit", "news_hub");

        AtomicBoolean ran = new AtomicBoolean();
        service.showInterstitialAndRunBlockedCode("news_hub", () -> {
            ran.set(true);
            // Kotlin function types called from Java must return Unit, hence Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        // Polls, since the block may run after the call returns.
        assertTrue(HubWait.until(ran::get));

        InterstitialActivity.showAd(screen);
        // showAd only starts the activity; building it from the recorded intent runs its creation,
        // after which it must already be finishing with no ad loaded.
        assertTrue(Robolectric.buildActivity(InterstitialActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get().isFinishing());
    }
}
