// A plain stand-in for the smaato SDK's analytics: it hands out one web view viewability tracker.
package com.smaato.sdk.core.analytics;

public class Analytics {

    public final WebViewViewabilityTracker webViewTracker = new WebViewViewabilityTracker();

    public WebViewViewabilityTracker getWebViewTracker() {
        return webViewTracker;
    }
}
