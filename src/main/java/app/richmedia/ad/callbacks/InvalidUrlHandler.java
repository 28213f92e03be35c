/*
 * Handles a click URL that could not be used on a banner. It logs an error, hides the content
 * view's progress indicator, and reports an ad error to the listener.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;

public final class InvalidUrlHandler implements Runnable {

    public final BannerAdController.BannerHolder holder;

    public InvalidUrlHandler(BannerAdController.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.controller.logger.error(LogDomain.AD, "The url seems to be invalid");
        // Each step is skipped on its own when its reference yields null. A missing view still
        // lets the listener get the error.
        Objects.onNotNull(
                this.holder.controller.contentViewRef.get(),
                ProgressIndicatorOffConsumer.INSTANCE);
        Objects.onNotNull(
                this.holder.controller.listenerRef.get(),
                new BannerErrorForwarder(holder));
    }
}
