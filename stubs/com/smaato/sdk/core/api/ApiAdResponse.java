// A plain stand-in for the smaato SDK's ad response: raw body, its charset and the session id.
package com.smaato.sdk.core.api;

public class ApiAdResponse {

    public final byte[] body;
    public final String charset;
    public final String sessionId;

    public ApiAdResponse(byte[] body, String charset, String sessionId) {
        this.body = body;
        this.charset = charset;
        this.sessionId = sessionId;
    }

    public byte[] getBody() {
        return body;
    }

    public String getCharset() {
        return charset;
    }

    public String getSessionId() {
        return sessionId;
    }
}
