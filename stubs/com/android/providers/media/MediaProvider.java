// Stand-in for the phone's media provider, which Robolectric does not have: answers queries on
// MediaStore.Video.Media.EXTERNAL_CONTENT_URI from the video files found under one folder, as the
// phone's scanner would index them (hidden dot files are skipped). Register it with
// Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY) after setVideoRoot.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "m4v", "3gp", "mkv", "webm", "avi", "mov", "flv", "wmv", "ts");
    private static File videoRoot;

    public static void setVideoRoot(File folder) {
        videoRoot = folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Only the full video collection URI is answered, and selection and selectionArgs are
        // ignored, so every video under the root comes back. The real provider applies that WHERE
        // clause. Other URIs give an empty cursor here.
        if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) && videoRoot != null) {
            List<File> files = new ArrayList<>();
            collectVideos(videoRoot, files);
            files.sort(Comparator.comparing(File::getPath));
            for (File file : files) {
                rows.add(describe(rows.size() + 1, file));
            }
            sort(rows, sortOrder);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collectVideos(File folder, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.getName().startsWith(".")) continue;
            if (child.isDirectory()) {
                collectVideos(child, out);
            } else if (VIDEO_EXTENSIONS.contains(extension(child.getName()))) {
                out.add(child);
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static Map<String, Object> describe(long id, File file) {
        String name = file.getName();
        long[] info = readMp4Info(file);
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Video.Media._ID, id);
        row.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
        row.put(MediaStore.Video.Media.DURATION, info[0] < 0 ? null : info[0]);
        row.put(MediaStore.Video.Media.RESOLUTION, info[1] > 0 ? info[1] + "x" + info[2] : null);
        row.put(MediaStore.Video.Media.SIZE, file.length());
        return row;
    }

    /** "column ASC" or "column DESC", as SQLite would order the rows (numbers by value, text by code point). */
    private static void sort(List<Map<String, Object>> rows, String sortOrder) {
        // Only a single column followed by ASC or DESC is understood here, and any further sort
        // key is ignored, unlike SQLite.
        if (sortOrder == null || sortOrder.trim().isEmpty()) return;
        String[] parts = sortOrder.trim().split("\\s+");
        String column = parts[0];
        Comparator<Map<String, Object>> order = (a, b) -> compare(a.get(column), b.get(column));
        if (parts.length > 1 && parts[1].equalsIgnoreCase("DESC")) order = order.reversed();
        rows.sort(order);
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return a instanceof Long ? Long.compare((Long) a, (Long) b) : a.toString().compareTo(b.toString());
    }

    /** Duration in milliseconds (mvhd) and the first video track's width and height (tkhd); -1 and 0 when absent. */
    static long[] readMp4Info(File file) {
        long[] info = {-1, 0, 0};
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            readBoxes(in, 0, in.length(), info);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }

    private static void readBoxes(RandomAccessFile in, long start, long end, long[] info) throws IOException {
        long position = start;
        while (position + 8 <= end) {
            in.seek(position);
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - position;
            }
            if (size < header) return;
            if (type.equals("moov") || type.equals("trak")) {
                readBoxes(in, position + header, position + size, info);
            } else if (type.equals("mvhd")) {
                int version = in.readByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                if (timescale > 0) info[0] = duration * 1000 / timescale;
            } else if (type.equals("tkhd") && info[1] == 0) {
                in.seek(position + size - 8);
                info[1] = (in.readInt() & 0xFFFFFFFFL) >> 16;
                info[2] = (in.readInt() & 0xFFFFFFFFL) >> 16;
            }
            position += size;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not stored here: insert gives null, and delete and update report zero rows,
        // unlike the real provider, which changes its table.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
