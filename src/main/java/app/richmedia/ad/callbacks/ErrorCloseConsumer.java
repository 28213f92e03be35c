/*
 * Reports a failed click to an interstitial listener as an error followed by a close, both naming
 * the presenter held by the click handler; onAdError is always delivered first.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ErrorCloseConsumer implements Consumer {

    public final InterstitialPresenter.ClickHandler clickHandler;

    public ErrorCloseConsumer(InterstitialPresenter.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void accept(Object o) {
        InterstitialAdPresenter.Listener listener = (InterstitialAdPresenter.Listener) o;
        listener.onAdError(clickHandler.presenter);
        listener.onClose(clickHandler.presenter);
    }
}
