/*
 * Sends the unload notice to the controller's listener only if its reference still yields one;
 * with no listener, running does nothing.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.Objects;

public final class BannerUnloadRunnable implements Runnable {

    public final BannerAdController.Holder holder;

    public BannerUnloadRunnable(BannerAdController.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        Objects.onNotNull(holder.controller.listenerRef.get(), new BannerUnloadConsumer(holder));
    }
}
