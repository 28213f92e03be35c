/*
 * Listens to ad state changes and sends click tracking beacons when the ad enters CLICKED. It
 * ignores every other listed state. For CLICKED it reads the interactor's ad object and passes its
 * click tracking URLs and API context to trackBeaconUrls.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.RichMediaAdObject;

import java.util.Objects;

public final class ClickBeaconListener implements StateMachine.Listener {

    public final RichMediaAdInteractor interactor;

    public ClickBeaconListener(RichMediaAdInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onStateChanged(Object fromState, Object toState, Metadata metadata) {
        // The listener assumes it is attached to a machine whose states are AdStateMachine.State.
        // Any other object throws ClassCastException. A null state makes the switch throw
        // NullPointerException.
        AdStateMachine.State newState = (AdStateMachine.State) toState;
        // Fails here when constructed without an interactor, before any state is examined.
        Objects.requireNonNull(interactor);
        // Only the transition into the clicked state sends beacons
        switch (newState) {
            case INIT:
            case CREATED:
            case ON_SCREEN:
            case IMPRESSED:
            case TO_BE_DELETED:
            case COMPLETE:
                break;
            case CLICKED:
                interactor.a.debug(LogDomain.AD, "event %s: going to send click beacons", newState);
                // Fetched at the time of the click, so the URLs are those of the interactor's
                // current ad object.
                RichMediaAdObject adObject = interactor.getAdObject();
                interactor.b.trackBeaconUrls(adObject.getClickTrackingUrls(), adObject.getSomaApiContext());
                break;
            // Only a State constant missing from the cases above reaches this branch. It is logged
            // as an error, and no beacon is sent.
            default:
                interactor.a.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
        }
    }
}
