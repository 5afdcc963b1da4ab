/*
 * Scans the media index for one media type and builds a FolderData from it. The constructor starts
 * a background thread that runs scan with the application context. It then posts the result to the
 * main looper, where listener is called if it is set by then. scan can also be called directly as
 * a blocking call, as FolderLoader does. Rows come newest first and are grouped by parent
 * directory in the order first seen, so the folder order follows each folder's newest video.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import models.Video;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Scans the device's media index for one media type (3 is video, as MediaStore's MEDIA_TYPE_VIDEO)
 * off the main thread, and hands the result to listener on the main thread.
 */
public class MediaHelper {
    /**
     * This is read only when the posted result runs on the main thread, so setting it on the main
     * thread right after construction is always in time. If it is still null at that point, the
     * result is dropped.
     */
    public DataListener listener;

    public MediaHelper(Context context, final int mediaType) {
        // The thread holds only the application context, never the calling activity.
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FolderData data = scan(appContext, mediaType);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDataLoaded(data);
                        }
                    }
                });
            }
        }).start();
    }

    /** Reads the index, newest first, grouping the videos by the folder that holds them. */
    public static FolderData scan(Context context, int mediaType) {
        FolderData data = new FolderData();
        String[] projection = {"_data", "_display_name", "title", "_size", "duration", "width", "height",
                "date_added", "bucket_display_name", "bucket_id"};
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        // Only rows whose media_type equals the given type are returned, e.g. 3 for video, sorted
        // with the newest date_added first.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, "media_type=?", new String[]{String.valueOf(mediaType)}, "date_added DESC")) {
            // A null cursor skips the loop and gives an empty FolderData instead of throwing.
            while (cursor != null && cursor.moveToNext()) {
                Video video = new Video();
                String path = cursor.getString(0);
                // All four path fields hold the same string, so code may read any of them.
                video.filePath = video.path = video.location = video.savedPath = path;
                video.name = cursor.getString(1);
                video.title = cursor.getString(2);
                // The byte count is stored as its decimal string, e.g. 1048576 becomes "1048576".
                video.size = String.valueOf(cursor.getLong(3));
                video.duration = cursor.getInt(4);
                video.width = cursor.getInt(5);
                video.height = cursor.getInt(6);
                video.dateAdded = cursor.getLong(7);
                // date_added is in seconds, and Date wants milliseconds. Because dateAdded is a
                // long, the times 1000 cannot overflow. The date is formatted as day, short month
                // and year in the device locale.
                video.date = dateFormat.format(new Date(video.dateAdded * 1000));
                video.folderName = cursor.getString(8);
                video.bucketId = cursor.getString(9);
                // The key is the parent directory with no trailing slash, unlike the folder keys
                // of the photo screen.
                String folder = new File(path).getParent();
                // Rows go into the backup collections first. If the scan fails midway, the rows
                // read so far are still copied over below.
                List<Video> folderVideos = data.folderVideosBackup.get(folder);
                if (folderVideos == null) {
                    folderVideos = new ArrayList<>();
                    data.folderVideosBackup.put(folder, folderVideos);
                    data.folderKeysBackup.add(folder);
                }
                folderVideos.add(video);
                data.videosBackup.add(video);
            }
        } catch (RuntimeException e) {
            // Any runtime failure of the query or of a read is logged, and the partial result is
            // returned.
            Log.e("MediaHelper", "scan failed", e);
        }
        // Only references are copied: both maps point to the same per-folder lists, and both video
        // lists share the same Video objects.
        data.folderKeys.addAll(data.folderKeysBackup);
        data.folderVideos.putAll(data.folderVideosBackup);
        data.videos.addAll(data.videosBackup);
        return data;
    }
}
