package com.belmerix.common_library.share;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belmerix.launcher3.R;
import com.belmerix.common_library.share.data.ShareInfoWithLocalInitial;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;
import com.canhub.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The share-image composer (nothing in the program starts it) on a picture of the app and a
// message: the crop page keeps the part picked, which the composer then shows, and Share hands the
// composed image (written to the media store) with the message and the app's link to the share
// sheet. Started without what to compose, it closes.
@RunWith(RobolectricTestRunner.class)
public class ImageShareActivityTest {

    @Test
    public void aCroppedPictureIsComposedAndHandedToTheShareSheetAndNoInfoCloses() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            ShareInfoWithLocalInitial info = new ShareInfoWithLocalInitial("nature",
                    R.drawable.ic_launcher_round, "Good morning", "", "share",
                    "https://hub.example/app", "", "");
            ImageShareActivity composer = Robolectric.buildActivity(ImageShareActivity.class,
                    ImageShareActivity.Companion.newInstance(app, info)).setup().get();
            View screen = composer.getWindow().getDecorView();
            assertTrue(HubWait.texts(screen).toString(), HubWait.until(() -> HubWait.withText(screen, "Good morning") != null));

            assertTrue(HubWait.click(screen, "Crop"));
            shadowOf(Looper.getMainLooper()).idle();
            CropImageView crop = composer.findViewById(R.id.img_crop);
            // The part picked, as a drag of the crop window gives it (the view keeps its least size).
            crop.setCropRect(new Rect(0, 0, 24, 16));
            Rect picked = crop.getCropRect();
            assertTrue(picked.toString(), picked.width() < 48);
            shadowOf(composer).clickMenuItem(R.id.itm_crop);
            shadowOf(Looper.getMainLooper()).idle();
            ImageView background = composer.findViewById(R.id.background_image);
            Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
            assertEquals(picked.width(), shown.getWidth());
            assertEquals(picked.height(), shown.getHeight());

            // Share writes the composed image to the device's media store and hands it on.
            ProviderInfo media = new ProviderInfo();
            media.authority = MediaStore.AUTHORITY;
            Robolectric.buildContentProvider(MediaStoreOnDisk.class).create(media);
            assertTrue(HubWait.click(composer.getWindow().getDecorView(), "Share"));
            assertTrue(HubWait.until(() -> shadowOf(app).peekNextStartedActivity() != null));
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Good morning https://hub.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(image)));

            // Started without what to compose, the composer closes.
            assertTrue(Robolectric.buildActivity(ImageShareActivity.class, new Intent(app, ImageShareActivity.class)).setup().get().isFinishing());
        } finally {
            StubServer.stop();
        }
    }

    /** The device's media store, as far as Share uses it: each inserted image is a file. */
    public static class MediaStoreOnDisk extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return uri.buildUpon().appendPath(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).build();
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode.contains("w") ? "rwt" : "r"));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
