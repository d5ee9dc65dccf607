/*
 * Runs MainActivity under Robolectric with shares from temporary files and from a provider whose
 * answers come from the Uri, then checks what reaches the Dart side. The tests cover the inbox
 * copies and their per-file entries, the errors for unsupported, too large, denied and missing
 * files, and which activity Android routes a share to. They also check that a share is sent once
 * across a rotation and not again on reopening from Recents. ShareLauncher.share and awaitSent
 * wait for each message, so the assertions read finished results.
 */
package com.example.barcode_generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareInboxTest {
    /**
     * Each call makes its own temporary directory, so two files with the same name, such as a.pdf
     * in the third test, never overwrite each other.
     */
    private static File write(String name, String text) throws Exception {
        File file = new File(Files.createTempDirectory("shared").toFile(), name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /**
     * The files entry of a sharedFiles call holds one map per shared Uri, in the order they were
     * shared.
     */
    private static List<Map> sharedFiles(MethodCall call) {
        return (List<Map>) ((Map) call.arguments).get("files");
    }

    @Test
    public void sharedFilesAreCopiedToTheInboxAndSentToDart() throws Exception {
        File pdf = write("invoice.pdf", "%PDF-1.4");
        File image = write("logo.png", "png bytes");
        File other = write("data.xyz", "x");
        // The last Uri is a file Uri outside any provider; its entry comes back with the fallback
        // name and a permission error.
        MethodCall call = ShareLauncher.share(new ArrayList<>(Arrays.asList(SharingAppProvider.uriOf(pdf), SharingAppProvider.uriOf(image), SharingAppProvider.uriOf(other), Uri.parse("file:///etc/hostname"))));

        assertEquals("sharedFiles", call.method);
        String shareId = (String) ((Map) call.arguments).get("shareId");
        List<Map> files = sharedFiles(call);
        File inbox = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share_inbox/" + shareId);
        // Checks the key order too, so each entry's map must keep insertion order.
        assertEquals(Arrays.asList("name", "mimeType", "path", "size"), new ArrayList<>(files.get(0).keySet()));
        assertEquals("invoice.pdf", files.get(0).get("name"));
        assertEquals("application/pdf", files.get(0).get("mimeType"));
        // Copies are named by their position in the share, as index.bin, inside the inbox folder
        // for this shareId.
        assertEquals(new File(inbox, "0.bin").getAbsolutePath(), files.get(0).get("path"));
        // The 8 bytes of %PDF-1.4.
        assertEquals(8L, files.get(0).get("size"));
        assertEquals("image/png", files.get(1).get("mimeType"));
        assertArrayEquals("png bytes".getBytes(), Files.readAllBytes(new File(inbox, "1.bin").toPath()));
        assertEquals("unsupported", files.get(2).get("error"));
        assertEquals("Shared file", files.get(3).get("name"));
        assertEquals("permission", files.get(3).get("error"));
        // The unsupported file at index 2 gets no copy.
        assertFalse(new File(inbox, "2.bin").exists());
    }

    @Test
    public void androidRoutesSharesToMainActivityWhichTakesOneWhileRunning() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, SharingAppProvider.uriOf(write("a.pdf", "pdf")));
        // Resolving the intent through the package manager checks that Android itself routes this
        // share to MainActivity.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);

        Robolectric.setupContentProvider(SharingAppProvider.class, SharingAppProvider.AUTHORITY);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // An ACTION_MAIN start carries no stream, so handleShareIntent queues nothing.
        assertTrue(app.get().getFlutterEngine().getDartExecutor().messages.isEmpty());
        // newIntent reaches the running activity's onNewIntent, so this share is its first
        // message, index 0, with size 3 for the bytes of pdf.
        app.newIntent(send);
        List<Map> files = sharedFiles(ShareLauncher.awaitSent(app.get(), 0));
        assertEquals(1, files.size());
        assertEquals(3L, files.get(0).get("size"));
    }

    @Test
    public void aShareOutlivesARotationAndIsNotSentAgainFromRecents() throws Exception {
        Robolectric.setupContentProvider(SharingAppProvider.class, SharingAppProvider.AUTHORITY);
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, SharingAppProvider.uriOf(write("a.pdf", "pdf")));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, send).setup();
        MainActivity shown = app.get();
        Configuration landscape = new Configuration(shown.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swaps width and height: a 400 by 800 dp portrait screen becomes 800 by 400.
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = shown.getResources().getConfiguration().screenWidthDp;
        // The assertSame after this shows the activity is kept rather than recreated.
        app.configurationChange(landscape);
        // The Flutter app and its engine stay, and the share reaches them.
        assertSame(shown, app.get());
        // Index 0 holds the share from the starting intent, which onCreate queued once.
        assertEquals("a.pdf", sharedFiles(ShareLauncher.awaitSent(shown, 0)).get(0).get("name"));

        // Reopened from Recents, the activity gets the share that started it once more.
        ActivityController<MainActivity> reopened = Robolectric.buildActivity(MainActivity.class, new Intent(send).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)).setup();
        // The history flag made onCreate skip the starting a.pdf share, so message 0 is this b.pdf
        // share.
        reopened.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, SharingAppProvider.uriOf(write("b.pdf", "pdf"))));
        assertEquals("b.pdf", sharedFiles(ShareLauncher.awaitSent(reopened.get(), 0)).get(0).get("name"));
    }

    /** Serves content://rules/<case> with the name, MIME type and size that each case needs. */
    public static class RulesProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The name parameter drives the failure cases: denied makes query throw, and gone
            // makes openFile fail.
            String name = uri.getQueryParameter("name");
            if ("denied".equals(name)) {
                throw new SecurityException("no grant");
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_size"});
            // The size goes out as a String, yet the entries report it as a Long, such as 3L.
            cursor.addRow(new Object[]{name, uri.getQueryParameter("size")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Returns the mime parameter as given, upper case included, so the test can check that
            // MIME matching ignores case.
            return uri.getQueryParameter("mime");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if ("gone".equals(uri.getQueryParameter("name"))) {
                throw new FileNotFoundException("gone");
            }
            try {
                // Every other name opens a fresh three-byte file holding abc, whatever its Uri
                // says.
                return ParcelFileDescriptor.open(write("f", "abc"), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                // openFile may only throw FileNotFoundException, so a failure to write the file is
                // rethrown as one.
                throw new FileNotFoundException(e.toString());
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Puts name, mime and size into the query string unencoded, and RulesProvider reads each one
     * back with getQueryParameter.
     */
    private static Uri rule(String name, String mime, String size) {
        return Uri.parse("content://rules/f?name=" + name + "&mime=" + mime + "&size=" + size);
    }

    @Test
    public void eachFileGetsTheRuleThatItsNameTypeAndSizeCall() throws Exception {
        Robolectric.setupContentProvider(RulesProvider.class, "rules");
        List<Map> files = sharedFiles(ShareLauncher.share(new ArrayList<>(Arrays.asList(
                rule("scan", "IMAGE/PNG", "3"),
                rule(".pdf", "application/zip", "3"),
                rule("notes.TXT", "application/zip", "3"),
                rule("huge.pdf", "application/pdf", "104857601"),
                rule("denied", "application/pdf", "3"),
                rule("gone", "application/pdf", "3")))));

        // A name without a supported extension passes on its MIME type, in any letter case.
        assertEquals(3L, files.get(0).get("size"));
        // A name that starts with its only dot has no extension.
        assertEquals("unsupported", files.get(1).get("error"));
        // notes.TXT is accepted by its extension in any letter case, even with a zip MIME type.
        assertEquals(3L, files.get(2).get("size"));
        // 104857601 is one byte more than 100 × 1024 × 1024, and that declared size gives
        // too-large.
        assertEquals("too-large", files.get(3).get("error"));
        assertEquals("permission", files.get(4).get("error"));
        // A query that throws SecurityException yields no display name, so the entry falls back to
        // Shared file.
        assertEquals("Shared file", files.get(4).get("name"));
        // A FileNotFoundException from openFile gives not-found.
        assertEquals("not-found", files.get(5).get("error"));
    }
}
