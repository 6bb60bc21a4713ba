/*
 * Follows files shared in from another app's provider through to the Dart "open" call, and checks
 * that a share of this app's own file stops at ShareTargetActivity. The first test registers the
 * provider under a foreign package, records every call the Dart side receives and plants an old
 * batch in the cache. It then signals ready, shares two URIs and delivers the forwarded intent to
 * the running MainActivity. It polls the looper until "open" arrives, then checks names, sizes,
 * paths and that the old batch is gone.
 */
package com.velnelia.bettersign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import dart.DartMessenger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Files shared in from another app: ShareTargetActivity → MainActivity → SharedFilesManager → `open`. */
@RunWith(RobolectricTestRunner.class)
public class ShareTargetActivityTest {
    /**
     * Content served for any URI; only entry 1 reports its true size.
     */
    static final byte[] NOTE = "hello".getBytes();

    /** Another app's files: 1 is a small note, 2 says it is 6 MiB. */
    public static class OtherAppFiles extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // Entry 1 has a name with a directory part and a colon; entry 2 reuses the same
            // letters in other case and claims 6 MiB (6L << 20 = 6,291,456 bytes).
            boolean first = uri.getLastPathSegment().equals("1");
            cursor.addRow(new Object[] {first ? "dir/a:b.txt" : "A_b.TXT", first ? NOTE.length : 6L << 20});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Each open writes a new temporary file holding NOTE and hands it out read-only.
                File file = File.createTempFile("note", null);
                Files.write(file.toPath(), NOTE);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void filesFromAnotherAppReachDartAfterReady() throws Exception {
        // The authority and package name belong to another app, so the share looks foreign to
        // ShareTargetActivity.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.example.notes.files";
        info.packageName = "com.example.notes";
        Robolectric.buildContentProvider(OtherAppFiles.class).create(info);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DartMessenger messenger = (DartMessenger) main.get().getFlutterEngine().dartExecutor.binaryMessenger;
        List<Object> opened = new ArrayList<>();
        // Each Dart call adds two entries, "channel method" and then the arguments, and gets a
        // null reply.
        messenger.setDartListener((channel, method, arguments) -> {
            opened.add(channel + " " + method);
            opened.add(arguments);
            return null;
        });
        // A batch from two days ago is removed, its children first.
        File old = new File(main.get().getCacheDir(), "shared/old/inner");
        // The batch directory's modified time is set to epoch zero so it counts as old; each step
        // must succeed for the check at the end to mean anything.
        assertTrue(old.mkdirs() && new File(old, "f").createNewFile() && old.getParentFile().setLastModified(0));
        // ready answers with an empty list while nothing has been shared.
        assertEquals(List.of(), messenger.callFromDart("bettersign/shared-files", "ready", null).value);

        ArrayList<Uri> uris = new ArrayList<>(List.of(Uri.parse("content://com.example.notes.files/1"),
                Uri.parse("content://com.example.notes.files/2")));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        ShareTargetActivity target = Robolectric.buildActivity(ShareTargetActivity.class, share).setup().get();
        // ShareTargetActivity forwards the same action to MainActivity and finishes itself.
        Intent forward = shadowOf(target).getNextStartedActivity();
        assertTrue(target.isFinishing());
        assertEquals(MainActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, forward.getAction());
        // The forwarded intent reaches the already running MainActivity as a new intent.
        main.newIntent(forward);
        // The files are handled off the main thread, so the looper is drained and polled for up to
        // about ten seconds until "open" arrives.
        for (int i = 0; i < 1000 && opened.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(opened.isEmpty() ? 10 : 0);
        }
        assertEquals(2, opened.size());
        assertEquals("bettersign/shared-files open", opened.get(0));
        List<Map<String, Object>> files = (List<Map<String, Object>>) opened.get(1);
        // "dir/a:b.txt" loses its directory part and the colon becomes an underscore, giving
        // "a_b.txt" with the five copied bytes at the reported path.
        assertEquals("a_b.txt", files.get(0).get("name"));
        assertEquals((long) NOTE.length, files.get(0).get("size"));
        assertArrayEquals(NOTE, Files.readAllBytes(new File((String) files.get(0).get("path")).toPath()));
        // "A_b.TXT" matches "a_b.txt" apart from case, so it is numbered " (2)" before the
        // extension and keeps its own case.
        assertEquals("A_b (2).TXT", files.get(1).get("name"));
        assertEquals(6L << 20, files.get(1).get("size"));
        // Entry 2 keeps its claimed size but has no path.
        assertNull(files.get(1).get("path"));
        // The planted batch directory is gone, with its nested file and directory removed before
        // it.
        assertFalse(old.getParentFile().exists());
    }

    @Test
    public void aShareOfThisAppsOwnFileIsNotForwarded() {
        // The URI uses this app's own authority, so ShareTargetActivity finishes without starting
        // MainActivity.
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM,
                Uri.parse("content://ing.bettersign.BetterSign_Reference.degoogled.files/vault"));
        ShareTargetActivity target = Robolectric.buildActivity(ShareTargetActivity.class, share).setup().get();
        assertNull(shadowOf(target).getNextStartedActivity());
        assertTrue(target.isFinishing());
    }
}
