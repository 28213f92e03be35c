/*
 * Tells an interstitial presenter listener that the stored presenter's ad was clicked.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.Objects;

public final class InterstitialClickNotifier implements Consumer<InterstitialAdPresenter.Listener> {

    public final InterstitialPresenter presenter;

    public InterstitialClickNotifier(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(InterstitialAdPresenter.Listener listener) {
        // A null presenter throws before the listener is called, so no click is reported with a
        // null ad.
        Objects.requireNonNull(presenter);
        listener.onAdClicked(presenter);
    }
}
