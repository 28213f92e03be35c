// A plain stand-in for the smaato SDK's background detector: the app is in the background while
// none of its activities is started.
package com.smaato.sdk.core.appbgdetection;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppBackgroundDetector implements Application.ActivityLifecycleCallbacks {

    public int startedActivities;

    public AppBackgroundDetector(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAppInBackground() {
        return startedActivities == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
