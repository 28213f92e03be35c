/*
 * Reacts to changes of the banner's ad state machine: an impression starts viewability impression
 * tracking, a click is reported to the banner listener, and deletion detaches the controller's
 * state listener from the interactor. Only the new state, taken from the second argument, decides
 * the action; the old state and the metadata are ignored.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;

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
        // The second argument must be an AdStateMachine.State; the first one is not read at all.
        AdStateMachine.State newState = (AdStateMachine.State) o1;
        // dispatches on the new AdStateMachine.State
        switch (newState) {
            // INIT, CREATED, ON_SCREEN and COMPLETE need no action.
            case INIT:
            case CREATED:
            case ON_SCREEN:
            case COMPLETE:
                break;
            case IMPRESSED:
                // Runs each time the machine enters IMPRESSED; how often that can happen is up to
                // the state machine, not this listener.
                viewabilityTracker.trackImpression();
                break;
            case CLICKED:
                // The listener is looked up at click time; if its reference is empty, the click
                // goes unreported and nothing is logged.
                com.smaato.sdk.core.util.Objects.onNotNull(controller.listenerRef.get(), new BannerListenerConsumer(controller));
                break;
            // TO_BE_DELETED unsubscribes the controller's stateListener from the interactor, so later
            // changes no longer reach it.
            case TO_BE_DELETED:
                interactor.removeStateListener(controller.stateListener);
                break;
            // Any other state only produces a log entry.
            default:
                logger.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
                break;
        }
    }
}
