package server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain stand-in for the crash reporter's backend: takes the JSON batches ExceptionSender posts
 * ({"exceptions": [...]}) and keeps them in memory so a send can be seen.
 */
public class CrashReportHandler implements BackendServer.Handler {
    public static final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    public String handle(Request request) {
        if (!"POST".equals(request.method) || !request.body.trim().startsWith("{\"exceptions\":")) {
            throw new IllegalArgumentException("not a crash report batch");
        }
        received.add(request.body);
        return "{\"status\":\"ok\"}";
    }
}
