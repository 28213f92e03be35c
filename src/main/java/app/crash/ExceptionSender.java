package app.crash;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts the stored reports, a few at a time, to the report URL from the init parameters and
 * removes each batch sent from the store. A failed send sets the time before which no send runs.
 */
public class ExceptionSender implements Runnable {
    public static final long RETRY_DELAY = 60000L;
    public final ExceptionsStore store;
    public final ReportBuilder reporter;

    public ExceptionSender(ExceptionsStore store, ReportBuilder reporter) {
        this.store = store;
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            List<String> batch = store.getExceptions(false);
            while (!batch.isEmpty()) {
                post(batch);
                removeSent(batch);
                batch = store.getExceptions(false);
            }
            DebugLog.log("ExceptionSender", "run", "done");
        } catch (Throwable e) {
            store.prefs.edit().putLong("retry", System.currentTimeMillis() + RETRY_DELAY).commit();
            DebugLog.log("ExceptionSender", "run", "failed: " + e);
        }
    }

    /**
     * Sends {"exceptions": [report, ...]} as JSON; any answer but 200 is a failure.
     */
    public void post(List<String> batch) throws IOException {
        byte[] body = ("{\"exceptions\":[" + ExceptionsStore.join(batch, ",") + "]}").getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(reporter.url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Removes the sent reports and keeps those stored meanwhile; locks the store like storeException.
     */
    public void removeSent(List<String> batch) {
        synchronized (store) {
            List<String> items = store.getExceptions(true);
            for (String sent : batch) {
                items.remove(sent);
            }
            store.prefs.edit().putString("exceptions", ExceptionsStore.join(items, ":::")).commit();
        }
    }
}
