package app.crash;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;

/**
 * Posts a tick to the main thread each timeout; when the tick has not run by the end of the
 * timeout, the main thread is hung and the listener gets an AnrException.
 */
public class ExceptionWatchdog extends Thread {
    public interface Listener {
        void onAppNotResponding(AnrException e);
    }

    public final Handler mainHandler;
    public final long timeout;
    // When false, no hang is reported while a debugger is attached, as it pauses the main thread.
    public final boolean reportWithDebugger;
    public final Listener listener;
    public volatile boolean stopRequested;
    public volatile boolean responded;

    public ExceptionWatchdog(Context context, long timeout, boolean reportWithDebugger, Listener listener) {
        super("ExceptionWatchdog");
        setDaemon(true);
        this.mainHandler = new Handler(context.getMainLooper());
        this.timeout = timeout;
        this.reportWithDebugger = reportWithDebugger;
        this.listener = listener;
    }

    @Override
    public void run() {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                responded = true;
            }
        };
        while (!stopRequested) {
            try {
                responded = false;
                mainHandler.post(tick);
                sleep(timeout);
                if (responded || stopRequested) {
                    continue;
                }
                if (reportWithDebugger || !Debug.isDebuggerConnected()) {
                    listener.onAppNotResponding(new AnrException(mainHandler.getLooper().getThread(), timeout));
                }
                // Reports a hang once: waits until the main thread runs the tick.
                while (!responded && !stopRequested) {
                    sleep(timeout);
                }
            } catch (InterruptedException ignored) {
                // interrupt() wakes the thread so the loop sees stopRequested.
            }
        }
    }
}
