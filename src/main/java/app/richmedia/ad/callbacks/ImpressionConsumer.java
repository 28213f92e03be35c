/*
 * Tells a banner listener that the ad was impressed, passing the controller captured at
 * construction; the argument given to accept must be a BannerAdPresenter.Listener.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ImpressionConsumer implements Consumer {

    public final BannerAdController controller;

    public ImpressionConsumer(BannerAdController bannerAdController) {
        this.controller = bannerAdController;
    }

    @Override
    public final void accept(Object o) {
        ((BannerAdPresenter.Listener) o).onAdImpressed(this.controller);
    }
}
