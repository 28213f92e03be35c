package com.galnerix.giftdany;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

public class ApplicationClass extends Application {
    /**
     * Runs once per process, before any activity of the app is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // SDK log levels
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // SDK initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_APP_ID");

        // The default Firebase app, whose instance id sign-in and register read
        FirebaseApp.initializeApp(this);
    }
}
