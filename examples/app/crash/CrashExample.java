/*
 * Drives ExceptionHandler with init params asking for every crash level and giving a report URL,
 * so an uncaught worker-thread exception is stored, sent to the started backend, and the store
 * printed before and after.
 */
package app.crash;

import android.app.Application;

import com.appodeal.ads.ApdServiceInitParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import server.BackendServer;
import server.CrashReportHandler;

/**
 * The crash reporter as an ad SDK uses it: capture all crashes, store one, send it to the backend
 * stand-in and show the store emptied.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashExample {
    @Test
    public void captureStoreAndSend() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject init = new JSONObject()
                .put("crash_log_level", "all")
                .put("crash_report_url", "https://www.server.example/crash");
        ExceptionHandler handler = new ExceptionHandler(app, new ApdServiceInitParams(init));
        System.out.println("Level: " + handler.store.level);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("example crash on a worker thread");
        }, "worker");
        worker.start();
        // The throw is never caught, so the JVM's uncaught-exception handling runs on the worker
        // before it dies; join waits for that, so get(0) can read the stored report, or throws
        // IndexOutOfBoundsException when none was stored.
        worker.join();
        System.out.println("Stored report: " + handler.store.getExceptions(true).get(0));

        handler.sendExceptions();
        // Waits at most 20 seconds for the send to finish, else get throws TimeoutException and
        // the prints below never run.
        handler.pendingSend.get(20, TimeUnit.SECONDS);
        System.out.println("Server received " + CrashReportHandler.received.size() + " report batch(es)");
        System.out.println("Store after send: " + handler.store.getExceptions(true));
        handler.stopExceptionHandler();
    }
}
