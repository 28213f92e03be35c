/*
 * Forwards a TTL expiry from the ad interactor to the banner listener, naming the controller; the
 * interactor argument is ignored, and with no listener nothing happens.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.util.Objects;

public final class TtlListenerImpl implements AdInteractor.TtlListener {

    public final BannerAdController controller;

    public TtlListenerImpl(BannerAdController bannerAdController) {
        this.controller = bannerAdController;
    }

    @Override
    public final void onTTLExpired(AdInteractor adInteractor) {
        Objects.onNotNull(this.controller.listenerRef.get(), new TtlExpiredConsumer(this.controller));
    }
}
