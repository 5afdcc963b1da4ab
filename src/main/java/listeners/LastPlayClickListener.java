package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.VideoPlayActivity1;

import data.FolderHolder;
import prefs.SettingsPrefs;

/**
 * The folders screen's last-play button: opens the player on the folder of the video played last
 * (the player records it as "last_bucket" and finds the video there).
 */
public class LastPlayClickListener implements View.OnClickListener {
    public MainActivity1 activity;

    public LastPlayClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String lastBucket = SettingsPrefs.getString(activity, "last_bucket");
        for (int i = 0; i < FolderHolder.folders.size(); i++) {
            if (lastBucket.equals(FolderHolder.folders.get(i).bucketName)) {
                Intent intent = new Intent(activity, VideoPlayActivity1.class);
                intent.putExtra("position", 0);
                intent.putExtra("group", String.valueOf(i));
                intent.putExtra("type", "lastplay");
                activity.startActivityForResult(intent, 200);
                return;
            }
        }
        Toast.makeText(activity, "No video played yet", Toast.LENGTH_SHORT).show();
    }
}
