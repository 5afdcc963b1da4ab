package com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysatia.screenmirroring.R;

import data.FolderHolder;
import models.Album;
import models.Video;
import prefs.SettingsPrefs;

import java.util.ArrayList;

/**
 * Plays a list of videos from a position, moving to the next when one ends. Extras by "type":
 * "folder" (list in "Data", "position"), "file" (list in "data", the picked video first) and
 * "lastplay" ("group" indexes FolderHolder.folders; the video played last in it, else "position").
 */
public class VideoPlayActivity1 extends AppCompatActivity {
    public VideoView videoView;
    public ArrayList<Video> videos;
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (position + 1 < videos.size()) {
                    play(position + 1);
                }
            }
        });

        String type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        if ("file".equals(type)) {
            videos = (ArrayList<Video>) getIntent().getSerializableExtra("data");
            position = 0;
        } else if ("lastplay".equals(type)) {
            Album folder = FolderHolder.folders.get(Integer.parseInt(getIntent().getStringExtra("group")));
            videos = folder.mediaList;
            String lastPath = SettingsPrefs.getStringSetting(this, folder.bucketName);
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).savedPath.equals(lastPath)) {
                    position = i;
                }
            }
        } else {
            videos = (ArrayList<Video>) getIntent().getSerializableExtra("Data");
        }
        play(position);
    }

    /** Starts the video at index and records it as the one played last. */
    public void play(int index) {
        position = index;
        Video video = videos.get(index);
        SettingsPrefs.putString(this, video.folderName, video.savedPath);
        SettingsPrefs.putString(this, "last_bucket", video.folderName);
        SettingsPrefs.putString(this, "last_played", "1");
        videoView.setVideoPath(video.filePath);
        videoView.start();
    }
}
