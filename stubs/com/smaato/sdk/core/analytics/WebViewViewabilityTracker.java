// A plain stand-in for the smaato SDK's viewability tracker: it counts the impressions it is told of.
package com.smaato.sdk.core.analytics;

public class WebViewViewabilityTracker {

    public int impressions;

    public void trackImpression() {
        impressions++;
    }
}
