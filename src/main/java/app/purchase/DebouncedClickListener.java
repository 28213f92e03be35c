/*
 * Filters clicks so the subclass hook runs at most once per interval. The interval is measured on
 * the elapsed-realtime clock, which wall-clock changes do not affect.
 */
package app.purchase;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public int intervalMs = 1200; // default 1.2s
    public long lastClickTime = 0L;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        // lastClickTime starts at 0, so the first click passes once the device has been up longer
        // than intervalMs.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMs) {
            return; // ignore rapid repeated clicks
        }
        // Only accepted clicks move the window. For example, clicks 800 ms and 1300 ms after an
        // accepted one: the first is dropped and the second runs.
        lastClickTime = SystemClock.elapsedRealtime();
        onDebouncedClick(v);
    }
}
