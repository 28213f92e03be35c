package app.crash;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An application-not-responding report: carries the hung main thread's stack as its own.
 */
public class AnrException extends Exception {
    public final String threadState;

    public AnrException(Thread mainThread, long timeout) {
        super("Application Not Responding for at least " + timeout + " ms");
        threadState = mainThread.getName() + " (" + mainThread.getState() + ")";
        setStackTrace(mainThread.getStackTrace());
    }

    /**
     * Writes the main thread's name, state and stack lines in place of an error trace.
     */
    public void writeTo(JSONObject json) throws JSONException {
        json.put("thread", threadState);
        JSONArray trace = new JSONArray();
        for (StackTraceElement element : getStackTrace()) {
            trace.put(element.toString());
        }
        json.put("anr_trace", trace);
    }
}
