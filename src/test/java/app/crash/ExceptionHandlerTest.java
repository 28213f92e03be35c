/*
 * Drives ExceptionHandler and its ExceptionsStore under Robolectric: starting at a crash log level
 * taken from the init JSON, capturing uncaught throwables and main-thread hangs, and sending
 * stored reports. setUp saves the default uncaught handler and tearDown stops the handler and
 * restores it, so each test begins from the same default handler. Stored reports are read back as
 * JSON strings through store.getExceptions(true). The send tests watch pendingSend, the future of
 * the running send, and the retry time kept in the store's preferences.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.appodeal.ads.ApdServiceInitParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {
    Application app;
    Thread.UncaughtExceptionHandler previous;
    /**
     * Set by start so tearDown can stop whichever handler the test created last.
     */
    ExceptionHandler handler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Saved because starting a handler replaces the default uncaught handler for the whole
        // JVM; without restoring it, later tests would run behind this one.
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        // Stopping first ends the watchdog thread before the saved default handler is put back.
        if (handler != null) handler.stopExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    ExceptionHandler start(String level, String url) throws Exception {
        // With a null url, JSONObject.put removes the crash_report_url key, so the handler starts
        // with no report URL.
        JSONObject init = new JSONObject().put("crash_log_level", level).put("crash_report_url", url);
        handler = new ExceptionHandler(app, new ApdServiceInitParams(init));
        return handler;
    }

    @Test
    public void allStartsCapturingAndOffStops() throws Exception {
        start("all", null);
        assertEquals(ExceptionsStore.LogLevel.ALL, handler.store.level);
        assertEquals("ALL", handler.store.prefs.getString("active", null));
        // Starting at ALL stores the level under "active", starts the watchdog thread and installs
        // a new default uncaught handler.
        assertTrue(handler.watchdog.isAlive());
        assertNotSame(previous, Thread.getDefaultUncaughtExceptionHandler());
        handler.stopExceptionHandler();

        // A report stored before restarting with off must be gone afterwards: the off start
        // empties the store, removes the active key and leaves no watchdog.
        handler.store.storeException("{}");
        start("off", null);
        assertEquals(ExceptionsStore.LogLevel.OFF, handler.store.level);
        assertFalse(handler.store.prefs.contains("active"));
        assertTrue(handler.store.getExceptions(true).isEmpty());
        assertNull(handler.watchdog);
    }

    @Test
    public void levelIsParsedIgnoringCaseAndAnUnknownOneKeepsTheStoredLevel() throws Exception {
        // "Fatal" in mixed case parses to FATAL; "verbose" is no known level, so the next start
        // keeps the stored FATAL and still runs the watchdog.
        start("Fatal", null);
        assertEquals(ExceptionsStore.LogLevel.FATAL, handler.store.level);
        handler.stopExceptionHandler();
        start("verbose", null);
        assertEquals(ExceptionsStore.LogLevel.FATAL, handler.store.level);
        assertTrue(handler.watchdog.isAlive());
        // At FATAL a non-fatal throwable is not stored.
        ExceptionHandler.storeThrowable(handler, new RuntimeException("handled"), false);
        assertTrue(handler.store.getExceptions(true).isEmpty());
    }

    @Test
    public void uncaughtExceptionIsStoredWithItsCausesAndHandedOn() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // The array lets the lambda record the throwable that ExceptionHandler must pass on to the
        // previous default handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        start("all", null);
        // Throwing on its own thread reaches the default uncaught handler without failing the test
        // thread; join waits until the handler has run.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("outer", new IOException("inner"));
        });
        thread.start();
        thread.join();

        List<String> reports = handler.store.getExceptions(true);
        assertEquals(1, reports.size());
        JSONObject report = new JSONObject(reports.get(0));
        assertTrue(report.getBoolean("fatal"));
        JSONArray errors = report.getJSONArray("errors");
        // Entry 0 is the outer exception and entry 1 its cause, so the chain is written from outer
        // to inner.
        assertEquals("java.lang.IllegalStateException", errors.getJSONObject(0).getString("error_name"));
        assertTrue(errors.getJSONObject(0).getJSONArray("error_trace").length() > 0);
        assertEquals("inner", errors.getJSONObject(1).getString("error_message"));
        assertEquals("outer", handedOn[0].getMessage());
        // A fatal report waits for the next start to be sent.
        assertNull(handler.pendingSend);
    }

    @Test
    public void hungMainThreadIsStoredAsAnAnr() throws Exception {
        start("all", null);
        // The main looper is not run here, so the watchdog's tick stays queued.
        long end = System.currentTimeMillis() + 12000;
        // Polls every 200 ms for up to 12 seconds and stops as soon as the watchdog has stored a
        // report.
        while (handler.store.getExceptions(true).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        // The looper is drained only after a report is found, so the queued tick stays unrun for
        // the whole wait.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject error = new JSONObject(handler.store.getExceptions(true).get(0)).getJSONArray("errors").getJSONObject(0);
        assertEquals("anr", error.getString("type"));
        assertEquals(AnrException.class.getName(), error.getString("error_name"));
        assertTrue(error.getJSONArray("anr_trace").length() > 0);
    }

    @Test
    public void nonFatalReportIsSentAtOnceAndClearedFromTheStore() throws Exception {
        // The test expects this send to succeed once BackendServer is started: afterwards the
        // store is empty and no retry key exists.
        BackendServer.start();
        start("all", "https://www.server.example/crash");
        ExceptionHandler.storeThrowable(handler, new RuntimeException("handled"), false);
        // Storing with fatal false starts a send at once and leaves its future in pendingSend; get
        // waits up to 20 seconds for it.
        handler.pendingSend.get(20, TimeUnit.SECONDS);
        assertTrue(handler.store.getExceptions(true).isEmpty());
        assertFalse(handler.store.prefs.contains("retry"));
    }

    @Test
    public void failedSendSetsTheRetryTime() throws Exception {
        // Port 1 makes the send fail, so the report stays stored and the retry time is set in the
        // future.
        start("all", "https://www.server.example:1/crash");
        ExceptionHandler.storeThrowable(handler, new RuntimeException("handled"), false);
        handler.pendingSend.get(20, TimeUnit.SECONDS);
        assertTrue(handler.store.prefs.getLong("retry", 0) > System.currentTimeMillis());
        assertEquals(1, handler.store.getExceptions(true).size());
    }

    /**
     * Calls sendExceptions directly, then checks that the last log line under the tag gives the
     * reason and that pendingSend was not replaced, meaning no new send began.
     */
    void assertSkipped(String reason) {
        Object pending = handler.pendingSend;
        handler.sendExceptions();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ExceptionHandler");
        assertEquals("sendExceptions: skip: " + reason, logs.get(logs.size() - 1).msg);
        assertSame(pending, handler.pendingSend);
    }

    @Test
    public void sendSkipsAnEmptyStore() throws Exception {
        start("all", null);
        assertSkipped("store is empty");
    }

    @Test
    public void sendSkipsWithoutNetwork() throws Exception {
        start("all", null);
        handler.store.storeException("{}");
        // Clearing the active network info makes the connectivity check see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertSkipped("no network connection");
    }

    @Test
    public void sendSkipsBeforeTheRetryTime() throws Exception {
        start("all", null);
        handler.store.storeException("{}");
        // A retry time one RETRY_DELAY ahead of now keeps the send from running yet.
        handler.store.prefs.edit().putLong("retry", System.currentTimeMillis() + ExceptionSender.RETRY_DELAY).commit();
        assertSkipped("retry time not reached");
    }

    @Test
    public void sendSkipsWhileASendIsRunning() throws Exception {
        start("all", null);
        handler.store.storeException("{}");
        // A FutureTask that is never run counts as unfinished, so a second send is refused.
        handler.pendingSend = new FutureTask<Void>(() -> null);
        assertSkipped("previous task not finished");
    }
}
