/*
 * Captures uncaught exceptions and watchdog-reported ANRs as JSON reports, saves them through
 * ExceptionsStore and hands them to ExceptionSender on a background thread. The constructor
 * applies the crash log level from the init response, then either installs the handlers or removes
 * them and clears the store. Both installed handlers route throwables into storeThrowable, which
 * serializes the cause chain with buildErrorJson, wraps it in a ReportBuilder report and persists
 * it. sendExceptions runs after start and after non-fatal or ANR reports, and keeps at most one
 * send task running.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import com.appodeal.ads.ApdServiceInitParams;
import com.appodeal.ads.NetworkState;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExceptionHandler {
    public final Context context;
    public final ExceptionsStore store;
    public final ReportBuilder reporter;
    /**
     * Handler that was the default before startExceptionHandler replaced it; stopExceptionHandler
     * restores it, and the new handler calls it after each crash is stored.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    public ExecutorService executor;
    /**
     * Task of the last submitted send; sendExceptions skips while it is unfinished, so two
     * ExceptionSender tasks never overlap.
     */
    public Future<?> pendingSend;
    public ExceptionWatchdog watchdog;

    public ExceptionHandler(Context context, ApdServiceInitParams params) {
        this.context = context;
        this.store = new ExceptionsStore(context);
        this.reporter = new ReportBuilder(params);

        JSONObject initResponse = params.getJsonData();
        if (initResponse != null) {
            try {
                if (initResponse.has("crash_log_level")) {
                    // An unknown level name makes valueOf throw, which lands in the catch below
                    // and keeps the level the store already had; toUpperCase lets "fatal" match
                    // FATAL.
                    ExceptionsStore.LogLevel levelNew = ExceptionsStore.LogLevel.valueOf(initResponse.optString("crash_log_level").toUpperCase());
                    ExceptionsStore.LogLevel levelOld = store.level;
                    if (levelNew != levelOld) {
                        store.level = levelNew;
                        // Persisted under "active", so the next ExceptionsStore built reads this
                        // level in its constructor.
                        store.prefs.edit().putString("active", levelNew.name()).apply();
                    }
                    DebugLog.log("ExceptionHandler", "switchCrashLogLevel", String.format("%s -> %s", levelOld, levelNew));
                }
            } catch (Throwable ignored) {
                // On a parse failure the handlers are still started or stopped according to the
                // level the store already holds.
                if (store.isEnabled()) {
                    startExceptionHandler(context);
                } else {
                    stopExceptionHandler();
                    store.clear();
                }
                return;
            }
        }

        // OFF: restore any previous handler, stop the watchdog and drop both the stored reports
        // and the persisted level.
        if (!store.isEnabled()) {
            stopExceptionHandler();
            store.clear();
            return;
        }

        startExceptionHandler(context);
    }

    public void stopExceptionHandler() {
        DebugLog.log("ExceptionHandler", "stopExceptionHandler", null);
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
        if (watchdog != null) {
            watchdog.stopRequested = true;
            watchdog.interrupt();
        }
    }

    public void startExceptionHandler(Context context) {
        DebugLog.log("ExceptionHandler", "startExceptionHandler", null);

        // Captured before replacing it, so the new handler can chain to whatever was installed
        // before.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                StringWriter sbStackTrace = new StringWriter();
                PrintWriter printWriter = new PrintWriter(sbStackTrace);
                e.printStackTrace(printWriter);
                // Stored before delegating, so the report is written before the previous handler
                // runs.
                storeThrowable(ExceptionHandler.this, e, true);
                // Inside this anonymous class, this is the new handler, so the check keeps it from
                // calling itself when it was already the default.
                if (defaultHandler != null && !defaultHandler.equals(this)) {
                    try {
                        defaultHandler.uncaughtException(t, e);
                    } catch (Throwable ignored) {
                    }
                }
            }
        });

        // Watchdog ANRs are stored as fatal; storeThrowable still sends them at once because they
        // are AnrException.
        watchdog = new ExceptionWatchdog(context, 5000L, false, new ExceptionWatchdog.Listener() {
            @Override
            public void onAppNotResponding(AnrException e) {
                storeThrowable(ExceptionHandler.this, e, true);
            }
        });
        watchdog.start();

        // Flushes reports kept from earlier runs, including fatal reports that storeThrowable
        // stored without sending.
        sendExceptions();
    }

    public void sendExceptions() {
        try {
            if (context == null) {
                DebugLog.log("ExceptionHandler", "sendExceptions", "skip: no context");
                return;
            }

            if (!NetworkState.isConnected(context)) {
                DebugLog.log("ExceptionHandler", "sendExceptions", "skip: no network connection");
                return;
            }

            // A missing "retry" key defaults to now and so passes; a stored time in the future
            // postpones every send until it is reached.
            if (!(store.prefs.getLong("retry", System.currentTimeMillis()) <= System.currentTimeMillis())) {
                DebugLog.log("ExceptionHandler", "sendExceptions", "skip: retry time not reached");
                return;
            }

            String jsonExceptions = store.prefs.getString("exceptions", "");
            if (TextUtils.isEmpty(jsonExceptions)) {
                DebugLog.log("ExceptionHandler", "sendExceptions", "skip: store is empty");
                return;
            }

            if (pendingSend != null && !pendingSend.isDone()) {
                DebugLog.log("ExceptionHandler", "sendExceptions", "skip: previous task not finished");
                return;
            }

            DebugLog.log("ExceptionHandler", "sendExceptions", "start");
            // Created lazily and reused, so all sends run one after another on a single background
            // thread.
            if (executor == null) executor = Executors.newSingleThreadExecutor();
            pendingSend = executor.submit(new ExceptionSender(store, reporter));
        } catch (Throwable ignored) {
        }
    }

    public static void storeThrowable(ExceptionHandler handler, Throwable e, boolean fatal) {
        // Locks the handler, so crashes on several threads build and store their reports one at a
        // time.
        synchronized (handler) {
            try {
                if (!(e != null && handler.store.isEnabled())) {
                    return;
                }
                // At FATAL level only fatal reports are kept; at ALL every report is. Example: a
                // non-fatal call while the level is FATAL returns without storing.
                boolean dropped = handler.store.level == ExceptionsStore.LogLevel.FATAL && !fatal;
                if (!dropped) {
                    DebugLog.log("ExceptionHandler", "storeThrowable", e.getMessage());

                    JSONArray errorsArray = new JSONArray();
                    boolean anr = e instanceof AnrException;
                    // Walks the cause chain outermost first, so errors[0] is the thrown exception
                    // and later entries are its causes in order.
                    while (e != null) {
                        errorsArray.put(handler.buildErrorJson(e));
                        e = e.getCause();
                    }

                    JSONObject jsonExceptionReport = handler.reporter.buildReport(handler.context);
                    jsonExceptionReport.put("fatal", fatal);
                    jsonExceptionReport.put("errors", errorsArray);

                    handler.store.storeException(jsonExceptionReport.toString());

                    // Non-fatal reports and ANRs are sent now. Other fatal reports are sent by
                    // the next startExceptionHandler.
                    if (!fatal || anr) {
                        handler.sendExceptions();
                    }
                }

            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns null only for a null throwable; if a put fails, the partly filled object is still
     * returned.
     */
    public final JSONObject buildErrorJson(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        JSONObject errorJson = new JSONObject();
        try {

            errorJson.put("error_name", throwable.getClass().getName());
            errorJson.put("error_message", throwable.getLocalizedMessage());

            if (throwable instanceof AnrException) {
                // AnrException writes its own fields in place of error_trace.
                errorJson.put("type", "anr");
                ((AnrException) throwable).writeTo(errorJson);
            } else {
                JSONArray stackTrace = new JSONArray();
                for (StackTraceElement element : throwable.getStackTrace()) {
                    JSONObject jsonTrace = new JSONObject();
                    jsonTrace.put("method", element.getClassName() + "." + element.getMethodName());
                    // Frames without a file name get "Unknown"; line_number is passed through as
                    // returned, which is negative when the line is unavailable or the method is
                    // native.
                    jsonTrace.put("file", element.getFileName() == null ? "Unknown" : element.getFileName());
                    jsonTrace.put("line_number", element.getLineNumber());
                    stackTrace.put(jsonTrace);
                }
                errorJson.put("error_trace", stackTrace);
            }
        } catch (Throwable ignored) {
        }
        return errorJson;
    }
}
