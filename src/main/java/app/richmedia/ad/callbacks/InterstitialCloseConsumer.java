/*
 * Tells an interstitial listener that the presenter closed, passing the presenter captured at
 * construction; unlike ErrorCloseConsumer, it sends no error before the close.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class InterstitialCloseConsumer implements Consumer {

    public final InterstitialPresenter self;

    public InterstitialCloseConsumer(InterstitialPresenter self) {
        this.self = self;
    }

    @Override
    public final void accept(Object o) {
        InterstitialAdPresenter.Listener listener = (InterstitialAdPresenter.Listener) o;
        listener.onClose(self);
    }
}
