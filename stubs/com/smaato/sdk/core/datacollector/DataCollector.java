// A plain stand-in for the smaato SDK's data collector: it reports the system's web user agent.
package com.smaato.sdk.core.datacollector;

import android.content.Context;
import android.webkit.WebSettings;

public class DataCollector {

    public final Context context;

    public DataCollector(Context context) {
        this.context = context;
    }

    public SystemInfo getSystemInfo() {
        return new SystemInfo(WebSettings.getDefaultUserAgent(context));
    }

    public static class SystemInfo {

        public final String userAgent;

        public SystemInfo(String userAgent) {
            this.userAgent = userAgent;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }
}
