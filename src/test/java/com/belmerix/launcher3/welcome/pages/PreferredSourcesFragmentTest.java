/*
 * Registers this launcher as the preferred home, so the onboarding leaves out its set-as-default
 * page. It then walks the onboarding by tapping view ids, picks the entry with id "name", and
 * expects the last continue to lead to the launcher. Afterwards it reads the source
 * "markets.example" through the Hilt entry point's DAO and expects it to be stored as a favourite.
 */
package com.belmerix.launcher3.welcome.pages;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.welcome.ExtendedWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;

import app.core.AppEntryPoint;
import app.core.NewsSourceDao;
import dagger.hilt.android.EntryPointAccessors;

import static org.junit.Assert.assertTrue;

/** The onboarding's news-sources page, reached through the pages before it. */
@RunWith(RobolectricTestRunner.class)
public class PreferredSourcesFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity tap(Activity screen, String id) throws Exception {
        return StartProgram.tapAndFollow(app, screen, id);
    }

    @Test
    public void theSourcesPickedInTheOnboardingAreStored() throws Exception {
        StartProgram.createProviders(app);
        // This launcher is the default home already, so the set-as-default page is left out.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ComponentName launcher = new ComponentName(app, NewsHubLauncher.class.getName());
        // A single-component set with that component as the preferred one makes the launcher the
        // package manager's answer to the home filter.
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] {launcher}, launcher);
        Activity screen = StartProgram.follow(app, ExtendedWelcomeActivity.Companion.createIntent(app), null);

        // Continue, allow, continue, pick and continue, taken in that order, match the pages that
        // remain once set-as-default is left out.
        tap(screen, "button_continue");
        tap(screen, "allow");
        tap(screen, "button_continue");
        tap(screen, "name");
        assertTrue(tap(screen, "button_continue") instanceof NewsHubLauncher);
        NewsSourceDao sources = EntryPointAccessors.fromApplication(app, AppEntryPoint.class).getNewsSourceDao();
        // supplyAsync runs the lookup on a pool thread and not on the test's main thread, and
        // get() blocks until it returns.
        assertTrue(CompletableFuture.supplyAsync(() -> sources.findByUrl("markets.example")).get().getFavorite());
    }
}
