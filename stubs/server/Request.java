package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in's request: the path, the raw body and the form fields in the order they were sent.
 * The app's hashed parameter names are opaque, so handlers read values by position.
 */
public class Request {
    public String method;
    public String path;
    public String query;
    public String body;
    /** The form fields (name, value) in the order they were sent */
    public List<String[]> fields = new ArrayList<>();

    public Request(String method, String path, String query, String body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        parse(query);
        if (body != null && !body.trim().startsWith("{") && !body.trim().startsWith("[")) {
            parse(body);
        }
    }

    /** Appends each name=value pair of a URL-encoded form to fields */
    private void parse(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.add(new String[]{URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8)});
        }
    }

    /** The value sent at position i, or "" when fewer fields were sent */
    public String get(int i) {
        return i < fields.size() ? fields.get(i)[1] : "";
    }

    /** The value of the first field named name, or "" */
    public String get(String name) {
        for (String[] f : fields) {
            if (f[0].equals(name)) {
                return f[1];
            }
        }
        return "";
    }
}
