package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Tells a banner listener the ad was clicked, passing the controller as the source.
 */
public final class BannerListenerConsumer implements Consumer<BannerAdPresenter.Listener> {

    public final BannerAdController controller;

    public BannerListenerConsumer(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(BannerAdPresenter.Listener listener) {
        listener.onAdClicked(controller);
    }
}
