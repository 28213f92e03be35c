/*
 * Reports an ad error to a banner presenter listener, passing the holder's controller as the ad
 * that failed.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerErrorForwarder implements Consumer<BannerAdPresenter.Listener> {

    public final BannerAdController.BannerHolder holder;

    public BannerErrorForwarder(BannerAdController.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(BannerAdPresenter.Listener listener) {
        // The controller is read when accept runs, not when this object is constructed.
        listener.onAdError(holder.controller);
    }
}
