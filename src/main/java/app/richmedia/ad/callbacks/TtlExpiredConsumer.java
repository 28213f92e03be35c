/*
 * Tells a banner listener that the ad's time to live has expired, passing the controller captured
 * at construction rather than the interactor.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class TtlExpiredConsumer implements Consumer {

    public final BannerAdController controller;

    public TtlExpiredConsumer(BannerAdController bannerAdController) {
        this.controller = bannerAdController;
    }

    @Override
    public final void accept(Object o) {
        ((BannerAdPresenter.Listener) o).onTTLExpired(this.controller);
    }
}
