package models;

import java.util.ArrayList;

/** A video folder: its name, its videos and the path of its first video. */
public class Album {
    public String bucketName, pathName, bucketId;
    public ArrayList<Video> mediaList = new ArrayList<>();
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
