package models;

import java.io.Serializable;

/**
 * One video of the device's media index. filePath, path, location and savedPath each hold the
 * file's path; size is its byte count as a String and duration is in milliseconds.
 */
public class Video implements Serializable {
    public String name, title, filePath, path, location, savedPath, folderName, bucketId, size, date, details;
    public int duration, width, height;
    public long dateAdded;
    /** 1 for a video row, the only type VideoGridAdapter lays out. */
    public int viewType = 1;
    /** 1 for a video: select-all picks only those. */
    public int mediaType = 1;
}
