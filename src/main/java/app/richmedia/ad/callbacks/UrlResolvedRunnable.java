/*
 * Runs after a click url is resolved: launches it through the content view, then sends a CLICK
 * event to the interactor unless the app is in the background.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.deeplink.UrlLauncher;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;

public final class UrlResolvedRunnable implements Runnable {

    public final UrlLauncher urlLauncher;
    public final InterstitialPresenter.ClickHandler.UrlResolveCallback urlResolveCallback;

    public UrlResolvedRunnable(InterstitialPresenter.ClickHandler.UrlResolveCallback urlResolveCallback, UrlLauncher urlLauncher) {
        this.urlResolveCallback = urlResolveCallback;
        this.urlLauncher = urlLauncher;
    }

    @Override
    public final void run() {
        // Launching depends neither on foreground state nor on the click event; if the view is
        // gone from its reference, nothing is launched but the click is still counted.
        Objects.onNotNull(urlResolveCallback.clickHandler.presenter.contentViewRef.get(), new UrlClickConsumer(urlLauncher));
        InterstitialPresenter.ClickHandler clickHandler = urlResolveCallback.clickHandler;
        // In the background the CLICK event is not sent to the state machine at all; the click
        // only leaves an info log entry.
        if (clickHandler.presenter.appBackgroundDetector.isAppInBackground()) {
            clickHandler.presenter.logger.info(LogDomain.AD, "skipping click event, because app is in background");
        } else {
            clickHandler.presenter.adInteractor.onEvent(AdStateMachine.Event.CLICK);
        }
    }
}
