// A plain stand-in for the smaato SDK's network layer: the container's beacon tracker.
package com.smaato.sdk.core.network;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.trackers.BeaconTracker;

public final class DiNetworkLayer {

    public static BeaconTracker getBeaconTrackerFrom(DiConstructor diConstructor) {
        return diConstructor.get(BeaconTracker.class);
    }
}
