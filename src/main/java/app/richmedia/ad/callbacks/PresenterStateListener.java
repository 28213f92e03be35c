package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;

/**
 * Reacts to banner state changes; the old state and the metadata are ignored.
 */
public final class PresenterStateListener implements StateMachine.Listener {

    public final BannerAdController controller;
    public final WebViewViewabilityTracker viewabilityTracker;
    public final RichMediaAdInteractor interactor;
    public final Logger logger;

    public PresenterStateListener(BannerAdController bannerAdController, WebViewViewabilityTracker webViewViewabilityTracker, RichMediaAdInteractor adInteractor, Logger logger) {
        this.controller = bannerAdController;
        this.viewabilityTracker = webViewViewabilityTracker;
        this.interactor = adInteractor;
        this.logger = logger;
    }

    @Override
    public final void onStateChanged(Object o, Object o1, Metadata metadata) {
        AdStateMachine.State newState = (AdStateMachine.State) o1;
        // dispatches on the ordinal of the new AdStateMachine.State
        switch (newState.ordinal()) {
            // Ordinals 0, 1, 2 and 5 need no action. Reordering or adding State constants shifts
            // these numbers and changes the branch taken.
            case 0:
            case 1:
            case 2:
            case 5:
                break;
            case 3:
                viewabilityTracker.trackImpression();
                break;
            case 4:
                com.smaato.sdk.core.util.Objects.onNotNull(controller.listenerRef.get(), new BannerListenerConsumer(controller));
                break;
            // Ordinal 6 unsubscribes the controller's stateListener from the interactor, so later
            // changes no longer reach it.
            case 6:
                interactor.removeStateListener(controller.stateListener);
                break;
            // Ordinals beyond 6 only produce a log entry.
            default:
                logger.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
                break;
        }
    }
}
