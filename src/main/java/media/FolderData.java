package media;

import models.Video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of a scan: folder paths, the videos of each folder keyed by its path, and all the
 * videos. Each working collection has a backup twin with the same content.
 */
public class FolderData {
    public ArrayList<String> folderKeys = new ArrayList<>();
    public ArrayList<String> folderKeysBackup = new ArrayList<>();
    public Map<String, List<Video>> folderVideos = new LinkedHashMap<>();
    public Map<String, List<Video>> folderVideosBackup = new LinkedHashMap<>();
    public ArrayList<Video> videos = new ArrayList<>();
    public ArrayList<Video> videosBackup = new ArrayList<>();
}
