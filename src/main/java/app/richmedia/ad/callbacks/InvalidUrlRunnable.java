/*
 * Handles a click whose url is invalid: logs it, hides the progress indicator, then reports an
 * error and a close to the listener.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;

public final class InvalidUrlRunnable implements Runnable {

    public final InterstitialPresenter.ClickHandler clickHandler;

    public InvalidUrlRunnable(InterstitialPresenter.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void run() {
        clickHandler.presenter.logger.error(LogDomain.AD, "The url seems to be invalid");
        // Each reference may already be empty; each step is skipped on its own, so a missing view
        // still lets the listener hear of the failure.
        Objects.onNotNull(clickHandler.presenter.contentViewRef.get(), HideProgressConsumer.INSTANCE);
        Objects.onNotNull(clickHandler.presenter.listenerRef.get(), new ErrorCloseConsumer(clickHandler));
    }
}
