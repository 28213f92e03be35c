/*
 * Runs after a banner click URL has been resolved. It launches the URL on the controller's content
 * view, if that view is still available. It then sends CLICK to the controller's state machine,
 * unless the app is in the background.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.deeplink.UrlLauncher;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;

public final class ClickResolveTask implements Runnable {

    public final BannerAdController.BannerHolder.UrlResolveCallback resolveListener;
    public final UrlLauncher urlLauncher;

    public ClickResolveTask(BannerAdController.BannerHolder.UrlResolveCallback resolveListener, UrlLauncher urlLauncher) {
        this.resolveListener = resolveListener;
        this.urlLauncher = urlLauncher;
    }

    @Override
    public void run() {
        // The launch comes before the background check, so the URL is opened even when the click
        // event is then skipped.
        Objects.onNotNull(
                resolveListener.holder.controller.contentViewRef.get(),
                new UrlLaunchConsumer(this.urlLauncher));
        // A click is only reported while the app is in the foreground
        if (resolveListener.holder.controller.backgroundDetector.isAppInBackground()) {
            resolveListener.holder.controller.logger.info(LogDomain.AD, "skipping click event, because app is in background");
            return;
        }
        // Entering CLICKED through this event is what makes ClickBeaconListener send the click
        // beacons.
        resolveListener.holder.controller.stateMachine.onEvent(AdStateMachine.Event.CLICK);
    }
}
