/*
 * Tells an interstitial presenter listener that the presenter's ad was impressed, and records the
 * impression with the web view viewability tracker.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.Objects;

public final class ImpressionNotifier implements Consumer<InterstitialAdPresenter.Listener> {

    public final InterstitialPresenter presenter;
    public final WebViewViewabilityTracker tracker;

    public ImpressionNotifier(InterstitialPresenter presenter, WebViewViewabilityTracker tracker) {
        this.presenter = presenter;
        this.tracker = tracker;
    }

    @Override
    public void accept(InterstitialAdPresenter.Listener listener) {
        Objects.requireNonNull(presenter);
        // The listener is told before the viewability tracker, so if the listener throws, no
        // viewability impression is recorded.
        listener.onAdImpressed(presenter);
        tracker.trackImpression();
    }
}
