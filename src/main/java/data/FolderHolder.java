package data;

import models.Album;

import java.util.ArrayList;

/** The video folders shared by the folders screen, the list screen and the player. */
public class FolderHolder {
    public static ArrayList<Album> folders = new ArrayList<>();
    /** Set when the player was opened from a search pick. */
    public static boolean fromSearch;
}
