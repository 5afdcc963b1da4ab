/*
 * The click handler for a dialog button that sends the user to the system screen where this app
 * can be allowed to change system settings.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;

/** The "Important!" dialog's OK: opens the system's write-settings screen for this app. */
public class WriteSettingsClickListener implements DialogInterface.OnClickListener {
    public MainActivity1 activity;

    public WriteSettingsClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" URI plus the application id narrows the settings screen to this one app.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
