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
        // The URL is opened only if the content view is still held; the click handling below runs
        // either way.
        Objects.onNotNull(urlResolveCallback.this$1.this$0.contentViewRef.get(), new UrlClickConsumer(urlLauncher));
        InterstitialPresenter.ClickHandler clickHandler = urlResolveCallback.this$1;
        // A click while the app is in the background is only logged, so the state machine never
        // receives CLICK in that case.
        if (clickHandler.this$0.appBackgroundDetector.isAppInBackground()) {
            clickHandler.this$0.logger.info(LogDomain.AD, "skipping click event, because app is in background");
        } else {
            clickHandler.this$0.adInteractor.onEvent(AdStateMachine.Event.CLICK);
        }
    }
}
