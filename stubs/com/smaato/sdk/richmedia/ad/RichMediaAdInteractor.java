// A plain stand-in for the smaato SDK's rich media interactor: it feeds events into the ad's state
// machine, sends click beacons on CLICKED and impression beacons when the detector reports one,
// and resolves clicked URLs.
package com.smaato.sdk.richmedia.ad;

import app.richmedia.ad.callbacks.ClickBeaconListener;
import app.richmedia.ad.callbacks.ImpressionBeaconCallback;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.deeplink.LinkResolver;
import com.smaato.sdk.core.deeplink.UrlLauncher;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.OneTimeActionFactory;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;

public class RichMediaAdInteractor extends AdInteractor {

    public final Logger a;
    public final BeaconTracker b;
    public Callback f;
    public final RichMediaAdObject adObject;
    public final StateMachine<AdStateMachine.Event, AdStateMachine.State> stateMachine;
    public final LinkResolver linkResolver;
    public TtlListener ttlListener;

    public RichMediaAdInteractor(Logger logger, RichMediaAdObject adObject, BeaconTracker beaconTracker,
                                 StateMachine<AdStateMachine.Event, AdStateMachine.State> stateMachine, LinkResolver linkResolver,
                                 AdQualityViolationReporter reporter, OneTimeActionFactory oneTimeActionFactory,
                                 ImpressionDetector impressionDetector) {
        this.a = logger;
        this.adObject = adObject;
        this.b = beaconTracker;
        this.stateMachine = stateMachine;
        this.linkResolver = linkResolver;
        stateMachine.addListener(new ClickBeaconListener(this));
        stateMachine.addListener(impressionDetector);
        impressionDetector.setOnImpressionStateDetectedCallback(new ImpressionBeaconCallback(this, impressionDetector, logger, beaconTracker, adObject));
    }

    public RichMediaAdObject getAdObject() {
        return adObject;
    }

    /** Moves the state machine; an expired TTL is also told to the TTL listener. */
    public void onEvent(AdStateMachine.Event event) {
        stateMachine.onEvent(event);
        if (event == AdStateMachine.Event.EXPIRE_TTL && ttlListener != null) {
            ttlListener.onTTLExpired(this);
        }
    }

    public void addStateListener(StateMachine.Listener<AdStateMachine.State> listener) {
        stateMachine.addListener(listener);
    }

    public void removeStateListener(StateMachine.Listener<AdStateMachine.State> listener) {
        stateMachine.deleteListener(listener);
    }

    public void resolveClickUrl(String url, UrlResolveListener listener) {
        UrlLauncher urlLauncher = linkResolver.resolve(url);
        if (urlLauncher == null) {
            listener.onError();
        } else {
            listener.onSuccess(urlLauncher);
        }
    }

    public interface Callback {
        void onImpressionTriggered();
    }
}
