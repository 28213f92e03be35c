/*
 * Builds rich media interstitial presenters by splitting the constructor's dependencies. The
 * logger, response parser, web view provider, web view cache and interactor factory go straight to
 * the AdPresenterBuildChain base. The tracker creator, timer, background detector, MRAID
 * configurator and viewability tracker are bundled with the logger into an
 * InteractorPresenterFunction, which is also passed to the base. The builder keeps no state of its
 * own.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.richmedia.ad.LoadedWebViewCache;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;

/**
 * Builds rich media interstitial presenters from ad responses.
 */
public final class InterstitialPresenterBuilder extends AdPresenterBuildChain {

    public InterstitialPresenterBuilder(Logger logger, RichMediaAdResponseParser responseParser, RichMediaVisibilityTrackerCreator trackerCreator, Timer timer, AppBackgroundDetector backgroundDetector, MraidConfigurator mraidConfigurator, DiRichMediaAdLayer.a interactorFactory, WebViewViewabilityTracker viewabilityTracker, RichMediaWebViewProvider webViewProvider, LoadedWebViewCache loadedWebViewCache) {
        super(logger, responseParser, webViewProvider, loadedWebViewCache, interactorFactory,
                new InteractorPresenterFunction(logger, trackerCreator, timer, backgroundDetector, mraidConfigurator, viewabilityTracker));
    }
}
