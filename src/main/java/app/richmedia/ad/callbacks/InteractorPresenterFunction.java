/*
 * Turns a rich media interactor into an interstitial presenter. Each call creates a new
 * InterstitialPresenter with the given interactor. The logger, tracker creator, timer, background
 * detector, MRAID configurator and viewability tracker are given once to the constructor. That
 * same set of objects then goes into every presenter this function builds.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;

/**
 * Serves as the presenter factory step after an interactor has been made from an ad object, as in
 * PresenterBuildFunction.
 */
public final class InteractorPresenterFunction implements Function<RichMediaAdInteractor, AdPresenter> {

    public final Logger logger;
    public final RichMediaVisibilityTrackerCreator trackerCreator;
    public final Timer timer;
    public final AppBackgroundDetector backgroundDetector;
    public final MraidConfigurator mraidConfigurator;
    public final WebViewViewabilityTracker viewabilityTracker;

    public InteractorPresenterFunction(Logger logger, RichMediaVisibilityTrackerCreator trackerCreator, Timer timer, AppBackgroundDetector backgroundDetector, MraidConfigurator mraidConfigurator, WebViewViewabilityTracker viewabilityTracker) {
        this.logger = logger;
        this.trackerCreator = trackerCreator;
        this.timer = timer;
        this.backgroundDetector = backgroundDetector;
        this.mraidConfigurator = mraidConfigurator;
        this.viewabilityTracker = viewabilityTracker;
    }

    @Override
    public AdPresenter apply(RichMediaAdInteractor interactor) {
        // Nothing is cached here: applying this to the same interactor twice gives two separate
        // presenters sharing one interactor.
        return new InterstitialPresenter(
                logger,
                interactor,
                trackerCreator,
                timer,
                backgroundDetector,
                mraidConfigurator,
                viewabilityTracker
        );
    }
}
