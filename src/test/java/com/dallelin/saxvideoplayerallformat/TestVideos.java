package com.dallelin.saxvideoplayerallformat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: small MP4 files, the media provider over a folder, and following started activities. */
final class TestVideos {
    private TestVideos() {
    }

    /** Writes an MP4 whose header (ftyp, moov/mvhd) gives the length; Robolectric decodes no frames anyway. */
    static File video(File folder, String name, long millis) throws IOException {
        // mkdirs also creates missing parents, and an existing folder is fine.
        folder.mkdirs();
        // The box holds size 108, "mvhd", version and flags 0, and creation and modification times
        // 0. Timescale 1000 makes the duration count milliseconds, and the rest stays zero. millis
        // is cast to int, so lengths past Integer.MAX_VALUE wrap.
        ByteBuffer mvhd = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes()).putInt(0)
                .putInt(0).putInt(0).putInt(1000).putInt((int) millis);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The ftyp box is 16 bytes: size, type, major brand isom and minor version 0.
            out.write(ByteBuffer.allocate(16).putInt(16).put("ftypisom".getBytes()).putInt(0).array());
            // moov's size of 116 is its 8-byte header plus the 108-byte mvhd, its only child. The
            // file is 132 bytes in all, and 125000 gives a 02:05 video.
            out.write(ByteBuffer.allocate(8).putInt(116).put("moov".getBytes()).array());
            out.write(mvhd.array());
        }
        return file;
    }

    /** The phone's part: storage granted, and the media provider lists the videos under root. */
    static void useStorage(File root) {
        // Both storage permissions are granted up front, so screens that check them find them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaProvider.setVideoRoot(root);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    static void idle() {
        // Runs every task already due on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the screens post for a second later. */
    static void later() {
        // Advances two seconds of fake time so that work posted for one second later has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The activity that this one started last, which must be of the given class. */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        // Idles first, so clicks that post their startActivity have run.
        idle();
        // The intent is removed from the record, so a second call for the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and the idle then
        // runs what those posted.
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return opened;
    }

    /** The row at this position, laid out as the screen would show it. */
    static View row(RecyclerView list, int position) {
        // The list has no window here, so it is measured and laid out at 1080 by 4000 pixels. Only
        // rows inside that height get a view holder, and a position beyond it throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the row's box is still ticked once the list binds its rows again, as it does on a scroll. */
    static boolean tickedAfterRebind(RecyclerView list, int position, int box) {
        // Every row is bound again on the next layout, so the box shows what the adapter holds,
        // not what the old view kept.
        list.getAdapter().notifyDataSetChanged();
        return ((CheckBox) row(list, position).findViewById(box)).isChecked();
    }

    /** Presses the button of the dialog shown last. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles so the work the button triggers has run before the test asserts.
        idle();
    }

    /** Fails if a cursor that the given class opened is still open. */
    static void assertNoCursorLeftOpenBy(Class<?> opener) {
        // Each recorded error holds the stack where the unclosed object was opened. Any frame from
        // opener fails the test with that error's message.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : open.getStackTrace()) {
                assertFalse(open.getMessage(), frame.getClassName().equals(opener.getName()));
            }
        }
    }

    /**
     * The phone's removable card, whose root is a folder at the second level, as /storage/1234-5678 is (a
     * TemporaryFolder under /tmp): it is the second external storage, and the system's documents provider
     * reaches its files once the user picks its root in the folder picker. Tests that use it run with
     * {@code @Config(shadows = TestVideos.SdCard.class)}.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class SdCard extends ShadowContextImpl {
        /**
         * Set by use(). getExternalFilesDirs and Documents both read it, so use() must run first.
         */
        static File root;
        /**
         * Its root document id is "1234-5678:". Ids below it append the path relative to root.
         */
        static final Uri TREE = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1234-5678:");

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The first entry is the usual files folder and the second lies on the card, which
            // makes the card the second external storage.
            return new File[]{super.getExternalFilesDirs(type)[0], new File(root, "Android/data/files")};
        }

        /** The videos are on the card, the only storage that the media provider lists. */
        static void use(File card) {
            root = card;
            // Marking the card's files folder removable makes it count as a removable card.
            ShadowEnvironment.setExternalStorageRemovable(new File(card, "Android/data/files"), true);
            // Registered under the tree's authority, so URIs built from TREE resolve to Documents.
            Robolectric.setupContentProvider(Documents.class, TREE.getAuthority());
            // The media provider is pointed at the card, so every video in these tests lies on it.
            useStorage(card);
        }

        /** Taps the app's hint and picks the card's root in the system's folder picker. */
        static void pick(Activity screen) {
            ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_sdcard_hint_yes).performClick();
            // The result goes to the request the screen started with ACTION_OPEN_DOCUMENT_TREE, as
            // if the user picked the card's root.
            shadowOf(screen).receiveResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), Activity.RESULT_OK, new Intent().setData(TREE));
            idle();
        }
    }

    /** The card's documents: lists and names the files under its root, renames and deletes them. */
    public static class Documents extends ContentProvider {
        /**
         * Takes what follows the first ':' of the document id as a path under root.
         * "1234-5678:Movies/a.mp4" gives root/Movies/a.mp4, and "1234-5678:" gives root.
         */
        private static File file(Uri uri) {
            String id = DocumentsContract.getDocumentId(uri);
            return new File(SdCard.root, id.substring(id.indexOf(':') + 1));
        }

        private static String id(File file) {
            // Inverse of file(). Relativizing a folder leaves a trailing slash, which is removed
            // here: root/Movies/ gives "1234-5678:Movies", and root itself gives "1234-5678:".
            return DocumentsContract.getTreeDocumentId(SdCard.TREE) + SdCard.root.toURI().relativize(file.toURI()).getPath().replaceAll("/$", "");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI ending in /children lists the folder's contents; any other URI names the one
            // document. listFiles gives null for a plain file, so asking for a file's children
            // throws.
            File[] files = uri.getPath().endsWith("/children") ? file(uri).listFiles() : new File[]{file(uri)};
            for (File file : files) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // Only the display name column gets the name. Every other requested column,
                    // the document id included, gets the id.
                    row[i] = projection[i].equals(DocumentsContract.Document.COLUMN_DISPLAY_NAME) ? file.getName() : id(file);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
            // A missing display name becomes the file name "null".
            File file = file(uri), renamed = new File(file.getParentFile(), String.valueOf(extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)));
            Bundle out = new Bundle();
            // deleteDocument removes the file or folder, and any other method is treated as a
            // rename. A failure throws, so the caller fails instead of seeing an unchanged file.
            if (method.equals("android:deleteDocument") ? !delete(file) : !file.renameTo(renamed)) {
                throw new IllegalStateException(method + " failed on " + file);
            }
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, id(renamed)));
            return out;
        }

        private static boolean delete(File file) {
            // Children go first because File.delete fails on a non-empty folder; listFiles is null
            // for a plain file.
            File[] children = file.listFiles();
            for (File child : children == null ? new File[0] : children) delete(child);
            return file.delete();
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded. Only query and call carry behaviour;
            // the other overrides do nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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
}
