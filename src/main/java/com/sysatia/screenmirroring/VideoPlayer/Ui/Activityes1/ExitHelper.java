package com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1;

import android.app.Activity;

import com.sysatia.screenmirroring.VideoPlayer.AppController1;

/** Back outside a selection: closes the screen in front. */
public class ExitHelper {

    /** From the folders screen: leaves the video part, back to home. */
    public static void exitApp() {
        exit();
    }

    /** From a folder's list: back to the folders. */
    public static void exit() {
        Activity activity = AppController1.getInstance().currentActivity;
        if (activity != null) {
            activity.finish();
        }
    }
}
