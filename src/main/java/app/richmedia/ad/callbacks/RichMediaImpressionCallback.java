/*
 * When the interactor triggers an impression, notifies the interstitial's listener through an
 * ImpressionNotifier that is also given the viewability tracker; with no listener in the
 * reference, no notifier is created, so the tracker gets no call from here.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;

public final class RichMediaImpressionCallback implements RichMediaAdInteractor.Callback {

    public final WebViewViewabilityTracker viewabilityTracker;
    public final InterstitialPresenter self;

    public RichMediaImpressionCallback(InterstitialPresenter self, WebViewViewabilityTracker webViewViewabilityTracker) {
        this.self = self;
        this.viewabilityTracker = webViewViewabilityTracker;
    }

    @Override
    public final void onImpressionTriggered() {
        Objects.onNotNull(self.listenerRef.get(), new ImpressionNotifier(self, viewabilityTracker));
    }
}
