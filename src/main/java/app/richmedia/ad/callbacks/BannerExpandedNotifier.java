/*
 * Tells a banner presenter listener that the holder's controller has expanded its ad.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerExpandedNotifier implements Consumer<BannerAdPresenter.Listener> {

    public final BannerAdController.BannerHolder holder;

    public BannerExpandedNotifier(BannerAdController.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(BannerAdPresenter.Listener listener) {
        // Uses the controller current at call time, so the holder must be set before this consumer
        // runs.
        listener.onAdExpanded(holder.controller);
    }
}
