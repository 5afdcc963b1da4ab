/*
 * Keeps a static reference to the one Application object, set in onCreate. It also tracks the most
 * recently resumed activity through lifecycle callbacks that it registers on itself.
 * currentActivity is replaced on each resume and cleared only when that same activity is
 * destroyed, so it can point to an activity that is paused or stopped.
 */
package com.sysatia.screenmirroring.VideoPlayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** The Application: reachable from anywhere, and keeps the activity in front for ExitHelper. */
public class AppController1 extends Application implements Application.ActivityLifecycleCallbacks {
    public static AppController1 instance;
    public Activity currentActivity;

    public static AppController1 getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before any activity is created, so getInstance is non-null from activity
        // code.
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only if the destroyed activity is still the tracked one; if another
        // activity resumed later, it has already replaced it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
