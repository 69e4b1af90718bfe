/*
 * Sets up the state that the welcome flow, the default-launcher prompt and the home picker leave
 * behind, then launches the home activity twice with push extras, using LauncherHost and
 * StartProgram's helpers. The first intent has no title and must start nothing; the second adds
 * one and must open MobileWebPushActionActivity with a "message" extra.
 */
package com.belmerix.launcher3;

import android.app.Application;
import android.content.Intent;

import com.belmerix.spoco.push.MobileWebPushActionActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// A tapped sponsored push reaches the home screen with its payload in the extras.
@RunWith(RobolectricTestRunner.class)
public class LauncherPushTest {

    @Test
    public void aSponsoredPushOpensItsArticleFromTheHomeAndOneWithoutATitleOpensNothing() throws Exception {
        // The extras' image and article URLs point at this server on port 8080.
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            LauncherHost.finishWelcome(app);
            HubLauncher.setHasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
            LauncherHost.chooseAsHome(app);
            Intent push = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .putExtra("channel_id", "top-stories").putExtra("target", "article").putExtra("body", "Body")
                    .putExtra("image_url", "http://127.0.0.1:8080/image.png").putExtra("article_url", "http://127.0.0.1:8080/article/1");

            Robolectric.buildActivity(NewsHubLauncher.class, push).setup();
            // Null means the untitled push started no activity.
            assertNull(shadowOf(app).getNextStartedActivity());

            // Copying the intent keeps all other extras, so the title is the only difference
            // between the two launches.
            Robolectric.buildActivity(NewsHubLauncher.class, new Intent(push).putExtra("title", "Title")).setup();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MobileWebPushActionActivity.class.getName(), opened.getComponent().getClassName());
            assertNotNull(opened.getParcelableExtra("message"));
        } finally {
            // Runs even when an assertion fails, so the port is freed for later tests.
            StubServer.stop();
        }
    }
}
