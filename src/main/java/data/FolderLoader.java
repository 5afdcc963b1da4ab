package data;

import android.content.Context;
import android.provider.MediaStore;

import media.FolderData;
import media.MediaHelper;
import models.Album;
import models.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills FolderHolder.folders with the device's video folders when it is empty. A list that is
 * already there is kept, since screens and adapters hold it.
 */
public class FolderLoader {
    public Context context;

    public FolderLoader(Context context) {
        this.context = context;
    }

    public void load() {
        if (!FolderHolder.folders.isEmpty()) {
            return;
        }
        FolderData data = MediaHelper.scan(context, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        for (List<Video> videos : data.folderVideos.values()) {
            Album album = new Album();
            album.mediaList = new ArrayList<>(videos);
            album.bucketName = videos.get(0).folderName;
            album.pathName = videos.get(0).path;
            album.bucketId = videos.get(0).bucketId;
            FolderHolder.folders.add(album);
        }
    }
}
