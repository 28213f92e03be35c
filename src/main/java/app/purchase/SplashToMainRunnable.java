/*
 * Starts MainActivity with an explicit intent built on the application context, then finishes the
 * splash so back does not return to it; the activity comes from the SplashTask's splashActivity
 * field.
 */
package app.purchase;

import android.content.Intent;

import com.galnerix.giftdany.MainActivity;
import com.galnerix.giftdany.SplashActivity;

/**
 * Leaves the splash for the home screen once the automatic sign-in succeeded.
 */
public class SplashToMainRunnable implements Runnable {
    public final SplashActivity.SplashTask splashTask;

    public SplashToMainRunnable(SplashActivity.SplashTask splashTask) {
        this.splashTask = splashTask;
    }

    @Override
    public void run() {
        SplashActivity activity = this.splashTask.splashActivity;
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        activity.finish();
    }
}
