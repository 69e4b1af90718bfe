/*
 * Walks the wallpaper flow one screen at a time under Robolectric: personalize, collection,
 * preview, crop. Each screen is built from the intent that the shadow application or activity
 * recorded for the step before, so the steps only work in this order. The crop screen's button
 * must end with a bitmap in the system wallpaper slot. The media store entry is an in-memory
 * buffer that is both the written side and the read side of one content URI.
 */
package com.belmerix.launcher3.personalize;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.belmerix.launcher3.R;
import com.belmerix.news.lib.HubWait;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity;
import com.belmerix.stubserver.StubServer;
import com.belmerix.wallpaper.WallpaperCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The wallpapers screen is started as the More hub starts it; each next screen from the intent the previous one started.
@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    @Test
    public void aWallpaperOfAServersCollectionIsSetThroughTheWallpaperManager() throws Exception {
        // The stub server answers on port 8080 from the sample data folder; stopping it in the
        // finally block frees the port even when an assertion fails.
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            // The device's media store keeps what the app writes to its first new image.
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            // The URI is the external images content URI with row id 1 appended, the same value
            // the crop intent is later expected to carry as its data.
            Uri image = Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) + "/1");
            shadowOf(app.getContentResolver()).registerOutputStream(image, stored);
            // The supplier builds a new stream on each open, so a read sees every byte written up
            // to that moment and not a snapshot taken at registration.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(stored.toByteArray()));

            Activity personalize = Robolectric.buildActivity(PersonalizeV2Activity.class, new Intent(app, PersonalizeV2Activity.class)).setup().get();
            // Waiting for City first makes sure the collection list has loaded before Nature is
            // tapped.
            HubWait.until(() -> HubWait.withText(personalize.findViewById(R.id.recycler_view), "City") != null);
            HubWait.tap(personalize.findViewById(R.id.recycler_view), "Nature");

            Intent collection = shadowOf(app).getNextStartedActivity();
            assertEquals("nature", collection.getStringExtra("collectionId"));
            Activity photos = Robolectric.buildActivity(CollectionWallpapersActivity.class, collection).setup().get();
            ViewGroup grid = photos.findViewById(R.id.recycler_view);
            HubWait.until(() -> grid.getChildCount() > 0);
            grid.getChildAt(0).performClick();

            Activity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            // Draining every earlier started-for-result intent empties the queue, so the first one
            // read after the menu click is the crop screen's.
            while (shadowOf(preview).getNextStartedActivityForResult() != null) {
                // the screens started before
            }
            shadowOf(preview).clickMenuItem(101);
            // peek leaves the intent queued, so the next line can still take it.
            HubWait.until(() -> shadowOf(preview).peekNextStartedActivityForResult() != null);
            Intent crop = shadowOf(preview).getNextStartedActivityForResult().intent;
            assertEquals(crop.toString(), image, crop.getData());

            Activity cropper = Robolectric.buildActivity(WallpaperCropActivity.class, crop).setup().get();
            // No system wallpaper exists before the button is clicked, so the non-null bitmap
            // checked later comes from that click.
            assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
            cropper.findViewById(R.id.set_wallpaper_button).performClick();
            HubWait.until(cropper::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

            // Without an image the crop screen refuses to open.
            assertTrue(Robolectric.buildActivity(WallpaperCropActivity.class, new Intent(app, WallpaperCropActivity.class)).setup().get().isFinishing());
        } finally {
            StubServer.stop();
        }
    }
}
