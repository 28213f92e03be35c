// A plain stand-in for the smaato SDK's beacon tracker: it records the beacon URLs it is asked to send.
package com.smaato.sdk.core.network.trackers;

import com.smaato.sdk.core.framework.SomaApiContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BeaconTracker {

    public final List<String> sentUrls = new ArrayList<>();

    public void trackBeaconUrls(Collection<String> urls, SomaApiContext somaApiContext) {
        sentUrls.addAll(urls);
    }
}
