/*
 * Robolectric tests that call AppActivity's static entry points for sharing, saving to the
 * gallery, storage permission and text-to-speech, then check what reaches the system: files on
 * disk, the started intent, values handed to a media store, toasts and the speech shadow. The
 * image tests first run startWithDrawing, which writes a 4x3 PNG at DRAWING, and deleteDrawing
 * removes it after every test, so a test that never draws finds no file. Media is registered per
 * test through mediaStore and records only the last insert, update and opened file. start,
 * activity and idle are inherited from GameTest.
 */
package com.peltabex.PaperDollPrincessGames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Share, save, storage permission and speech, through AppActivity as the game calls them. */
public class ShareSaveSpeechTest extends GameTest {
    /**
     * Lives under the app's internal files directory, where the image calls read the drawing the
     * game leaves for them.
     */
    static final File DRAWING = new File("/data/data/com.peltabex.PaperDollPrincessGames/files/PaperDoll.png");
    /**
     * Compared exactly against the latest toast after a successful save.
     */
    static final String SAVED = "Image Saved Successfully";

    /** The system's media store, reduced to what a save leaves in it. */
    public static class Media extends ContentProvider {
        /**
         * Copies of the values from the last insert and update; they stay null until a save
         * reaches the provider, which the no-drawing test relies on.
         */
        ContentValues inserted;
        ContentValues updated;
        /**
         * Every openFile points at the same cache file "media", so it holds only the bytes of the
         * last save.
         */
        File bytes;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted = new ContentValues(values);
            // Appending row id 1 gives the caller a non-null item uri that it can then open and
            // update.
            return ContentUris.withAppendedId(uri, 1);
        }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
            updated = new ContentValues(values);
            return 1;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            bytes = new File(getContext().getCacheDir(), "media");
            // parseMode turns a mode string such as "w" into open flags, so a write mode creates
            // the cache file.
            return ParcelFileDescriptor.open(bytes, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    }

    @After
    public void deleteDrawing() {
        // Returns false when no drawing was written, so tests without one can share this cleanup.
        DRAWING.delete();
    }

    /** Starts the app and, as the game does before an image call, writes its drawing. */
    void startWithDrawing() throws Exception {
        start();
        // The files directory may not exist yet, and FileOutputStream does not create parent
        // directories.
        DRAWING.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(DRAWING)) {
            // The width of 4 marks this drawing, so later assertions can recognise it after it has
            // been copied or decoded.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Media mediaStore() {
        // Registers under MediaStore.AUTHORITY, so resolver calls on media uris reach the returned
        // Media instance.
        return Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @Test
    public void shareSheetSendsThePngThroughTheFileProvider() throws Exception {
        startWithDrawing();
        AppActivity.Open_Share_Sheet();
        String name = activity.getString(R.string.app_name) + ".png";
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Sharing also leaves a copy named after the app in the public Pictures/PaperDoll folder.
        assertEquals(4, BitmapFactory.decodeFile(new File(pictures, "PaperDoll/" + name).getPath()).getWidth());
        // The cache copy is the one the file provider below serves.
        assertTrue(new File(activity.getCacheDir(), name).isFile());

        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Without the read grant, the app receiving the share could not open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.peltabex.PaperDollPrincessGames.provider", stream.getAuthority());
        // Reading through the resolver shows the provider uri really resolves to the PNG.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(4, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void saveToGalleryWritesThePngThroughMediaStore() throws Exception {
        startWithDrawing();
        Media media = mediaStore();
        AppActivity.SaveImageToGallery("doll");
        // The save finishes on queued work, so the assertions wait for idle.
        idle();
        assertEquals("Pictures/PaperDoll", media.inserted.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/png", media.inserted.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // IS_PENDING is 1 on insert and 0 on the later update, so the row stays hidden while its
        // bytes are written.
        assertEquals(1, (int) media.inserted.getAsInteger(MediaStore.Images.Media.IS_PENDING));
        assertEquals(0, (int) media.updated.getAsInteger(MediaStore.Images.Media.IS_PENDING));
        assertEquals(4, BitmapFactory.decodeFile(media.bytes.getPath()).getWidth());
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveToGalleryWithoutDrawingSavesNothing() {
        start();
        // As on Android, a missing file decodes to null (Robolectric's legacy default makes a fake bitmap).
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Media media = mediaStore();
        AppActivity.SaveImageToGallery("doll");
        idle();
        // Nothing is inserted and no toast is shown when the drawing cannot be decoded.
        assertNull(media.inserted);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveImageWritesTimestampedPngAndInsertsIt() throws Exception {
        startWithDrawing();
        Media media = mediaStore();
        AppActivity.SaveImageAndroidJNI(true);
        idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PaperDoll").listFiles();
        assertEquals(1, saved.length);
        // The name must be PaperDoll, eight digits, an underscore, six digits and .png.
        assertTrue(saved[0].getName(), saved[0].getName().matches("PaperDoll\\d{8}_\\d{6}\\.png"));
        assertEquals(4, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertNotNull(media.inserted);
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionIsGivenWithoutAskingAndResultSetsTheFlag() {
        start();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // The only permission asked about is READ_EXTERNAL_STORAGE.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, AppActivity.permissions());
        // Results for request code 100 set the flag in both directions; the final denial leaves it
        // false before RequestPermission runs.
        activity.onRequestPermissionsResult(100, AppActivity.permissions(), denied);
        assertFalse(AppActivity.isPermissionGiven());
        activity.onRequestPermissionsResult(100, AppActivity.permissions(), granted);
        assertTrue(AppActivity.isPermissionGiven());
        activity.onRequestPermissionsResult(100, AppActivity.permissions(), denied);

        AppActivity.RequestPermission();
        // The flag turns true even though no system permission request is recorded.
        assertTrue(AppActivity.isPermissionGiven());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void speechSpeaksDroppingTheQueueAndStops() {
        start();
        AppActivity.PlayTextToSpeech("Hello Princess");
        // Reads the engine AppActivity keeps in its static textToSpeech field.
        ShadowTextToSpeech tts = shadowOf(AppActivity.textToSpeech);
        assertEquals("Hello Princess", tts.getLastSpokenText());
        // QUEUE_FLUSH drops any utterance still queued before speaking.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        assertFalse(tts.isStopped());
        AppActivity.StopTextToSpeech();
        assertTrue(tts.isStopped());
    }
}
