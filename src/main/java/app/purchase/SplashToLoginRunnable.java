/*
 * Starts the login activity with an explicit intent built on the application context, then
 * finishes the splash so back does not return to it; the activity comes from the SplashTask's
 * splashActivity field.
 */
package app.purchase;

import android.content.Intent;

import com.galnerix.giftdany.SplashActivity;
import com.galnerix.giftdany.login;

/**
 * Leaves the splash for the sign-in screen when the automatic sign-in failed.
 */
public class SplashToLoginRunnable implements Runnable {
    public final SplashActivity.SplashTask splashTask;

    public SplashToLoginRunnable(SplashActivity.SplashTask splashTask) {
        this.splashTask = splashTask;
    }

    @Override
    public void run() {
        SplashActivity activity = this.splashTask.splashActivity;
        activity.startActivity(new Intent(activity.getApplicationContext(), login.class));
        activity.finish();
    }
}
