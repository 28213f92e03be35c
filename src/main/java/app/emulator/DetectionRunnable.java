package app.emulator;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the emulator detection (off the main thread) and hands the answer to the listener on the main thread.
 */
public class DetectionRunnable implements Runnable {
    public final EmulatorDetector detector;
    public final EmulatorDetector.Listener listener;

    public DetectionRunnable(EmulatorDetector detector, EmulatorDetector.Listener listener) {
        this.detector = detector;
        this.listener = listener;
    }

    @Override
    public void run() {
        final boolean isEmulator = detector.detect();
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(isEmulator));
    }
}
