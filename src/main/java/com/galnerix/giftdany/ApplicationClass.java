package com.galnerix.giftdany;

import android.app.Application;

import p1.q.h3;

public class ApplicationClass extends Application {
    /**
     * Runs once per process, before any activity of the app is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // SDK log levels
        h3.g = h3.r.VERBOSE;
        h3.f_3 = h3.r.NONE;

        // SDK initialization
        h3.z(this);
        h3.O("YOUR_APP_ID");
    }
}
