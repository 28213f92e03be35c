/*
 * Handles the moment an impression is detected for a rich media ad. It sends the ad object's
 * impression tracking beacons through the given tracker. It then tells the interactor's callback,
 * if one is set, that the impression was triggered. The detector, logger, tracker and ad object
 * are all passed in, so they must belong to the same ad as the interactor.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.RichMediaAdObject;

import java.util.Objects;

public final class ImpressionBeaconCallback implements ImpressionDetector.Callback {

    public final RichMediaAdInteractor interactor;
    public final ImpressionDetector impressionDetector;
    public final Logger logger;
    public final BeaconTracker beaconTracker;
    public final RichMediaAdObject adObject;

    public ImpressionBeaconCallback(RichMediaAdInteractor interactor, ImpressionDetector impressionDetector, Logger logger, BeaconTracker beaconTracker, RichMediaAdObject adObject) {
        this.interactor = interactor;
        this.impressionDetector = impressionDetector;
        this.logger = logger;
        this.beaconTracker = beaconTracker;
        this.adObject = adObject;
    }

    @Override
    public void onImpressionStateDetected() {
        // Throws before the detector is touched if the interactor is null, so no beacons go out in
        // that case.
        Objects.requireNonNull(interactor);
        // Impression is reported once, so the callback is detached first
        this.impressionDetector.setOnImpressionStateDetectedCallback(null);
        this.logger.debug(LogDomain.AD, "Going to send impression beacons");
        // Beacons are sent before the callback is told, so a callback that reacts to the
        // impression runs after tracking has started.
        this.beaconTracker.trackBeaconUrls(this.adObject.getImpressionTrackingUrls(), this.adObject.getSomaApiContext());
        // If the callback is null, nothing is notified, but the beacons have already been sent.
        com.smaato.sdk.core.util.Objects.onNotNull(this.interactor.f, new Consumer<RichMediaAdInteractor.Callback>() {
            @Override
            public void accept(RichMediaAdInteractor.Callback callback) {
                callback.onImpressionTriggered();
            }
        });
    }
}
