package app.crash;

import android.util.Log;

/**
 * Writes the crash reporter's debug lines to the Android log under the caller's tag.
 */
public class DebugLog {
    public static void log(String tag, String method, String message) {
        Log.d(tag, message == null ? method : method + ": " + message);
    }
}
