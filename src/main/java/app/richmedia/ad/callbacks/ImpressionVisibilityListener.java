/*
 * Bridges the visibility tracker to the banner's ad state machine: when the tracker reports
 * visibility, it sends an IMPRESSION event to the controller's ad interactor instead of notifying
 * any listener itself.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.richmedia.ad.tracker.VisibilityTrackerListener;

public final class ImpressionVisibilityListener implements VisibilityTrackerListener {

    public final BannerAdController controller;

    public ImpressionVisibilityListener(BannerAdController bannerAdController) {
        this.controller = bannerAdController;
    }

    @Override
    public final void onVisibilityHappen() {
        this.controller.adInteractor.onEvent(AdStateMachine.Event.IMPRESSION);
    }
}
