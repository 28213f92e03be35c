/*
 * Tells a banner listener that its ad was unloaded, passing the controller that the holder points
 * to when accept runs, not when the consumer was built.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerUnloadConsumer implements Consumer {

    public final BannerAdController.Holder holder;

    public BannerUnloadConsumer(BannerAdController.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object o) {
        ((BannerAdPresenter.Listener) o).onAdUnload(holder.controller);
    }
}
