/*
 * Media rows live in an in-memory SQLite table that each query and delete empties and refills from
 * the folder. After the table is emptied, SQLite numbers new rows from 1 again, so a row's _id is
 * only its place in the date order and shifts when files are added or removed. A device's media
 * index keeps its ids and does not reuse them.
 */
package devicemedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's media index (MediaStore's provider, authority "media"), which
 * Robolectric does not have. It indexes the files under the folder named by the system property
 * "media.dir" in an SQLite table, rebuilt from the folder on each call, and answers
 * content://media/external/images/media, .../video/media and .../file with the asked columns,
 * the caller's selection and arguments and sort order. A delete removes the matching rows and
 * their files, as the device does. Register it with Robolectric.setupContentProvider(
 * MediaIndexProvider.class, "media").
 */
public class MediaIndexProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " _size INTEGER, bucket_id TEXT, bucket_display_name TEXT, media_type INTEGER,"
                + " mime_type TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        rebuild();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        String type = typeOf(uri);
        if (type != null) {
            builder.appendWhere("media_type=" + type);
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        rebuild();
        String type = typeOf(uri);
        String where = type == null ? selection : "media_type=" + type
                + (selection == null ? "" : " AND (" + selection + ")");
        try (Cursor rows = db.query("files", new String[]{"_data"}, where, selectionArgs, null, null, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        return db.delete("files", where, selectionArgs);
    }

    /** The media type that the URI's path names: 1 images, 3 video, null for all files. */
    private static String typeOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.contains("images")) {
            return "1";
        }
        return segments.contains("video") ? "3" : null;
    }

    /** Rows in the order the files came, oldest first, as a device adds them. */
    private void rebuild() {
        db.delete("files", null, null);
        List<File> files = new ArrayList<>();
        String dir = System.getProperty("media.dir");
        if (dir != null) {
            collect(new File(dir), files);
        }
        files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getPath));
        for (File file : files) {
            add(file);
        }
    }

    private static void collect(File file, List<File> files) {
        File[] children = file.listFiles();
        if (children == null) {
            files.add(file);
            return;
        }
        for (File child : children) {
            collect(child, files);
        }
    }

    private void add(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        int mediaType = extension.matches("jpe?g|png|gif|webp|bmp") ? 1
                : extension.matches("mp4|3gp|mkv|webm|avi|mov") ? 3 : 0;
        File parent = file.getParentFile();
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("_size", file.length());
        row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        row.put("bucket_display_name", parent.getName());
        row.put("media_type", mediaType);
        row.put("mime_type", (mediaType == 1 ? "image/" : mediaType == 3 ? "video/" : "application/") + extension);
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        if (mediaType == 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            row.put("width", Math.max(options.outWidth, 0));
            row.put("height", Math.max(options.outHeight, 0));
        } else if (mediaType == 3) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                row.put("duration", number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                row.put("width", number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                row.put("height", number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (RuntimeException unknown) {
                // not readable here: duration and size stay unknown
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        db.insert("files", null, row);
    }

    private static long number(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }

    @Override
    public String getType(Uri uri) {
        // The device's media provider reports a MIME type for its media URIs, while this one
        // always gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The device's media provider accepts inserts and updates, but here both throw.
        throw new UnsupportedOperationException("the media index is read from its folder");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media index is read from its folder");
    }

    @Override
    public void shutdown() {
        db.close();
    }
}
