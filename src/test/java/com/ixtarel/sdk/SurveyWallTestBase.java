package com.ixtarel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Starts the stand-in server and the image loader, and drives the main looper while background tasks run. */
public abstract class SurveyWallTestBase {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** Creates the image loader's provider, as the system does from the manifest on a device */
    @Before
    public void createPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galnerix.giftdany.com.squareup.picasso");
    }

    /** Idles the main looper until the condition holds (at most 10 s) */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
