/*
 * Builds a BannerAdController for each interactor passed to apply, pulling its logger, background
 * detector and viewability tracker from the DI container held here. Only the visibility tracker
 * creator is looked up under moduleName; the other parts are fetched by type alone.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.analytics.Analytics;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;

/**
 * Maps an interactor to a banner presenter, taking the other parts from the container; the tracker
 * creator is looked up under moduleName.
 */
public final class BannerPresenterFunction implements Function<RichMediaAdInteractor, AdPresenter> {

    public final DiConstructor diConstructor;
    public final String moduleName;

    public BannerPresenterFunction(DiConstructor diConstructor, String moduleName) {
        this.diConstructor = diConstructor;
        this.moduleName = moduleName;
    }

    @Override
    public AdPresenter apply(RichMediaAdInteractor interactor) {
        // Each call makes a new controller whose constructor rewires the given interactor's hooks
        // and sends it INITIALISE, so a second call on one interactor replaces the first
        // controller's hooks.
        return new BannerAdController(
                DiLogLayer.getLoggerFrom(diConstructor),
                interactor,
                diConstructor.get(moduleName, RichMediaVisibilityTrackerCreator.class),
                diConstructor.get(AppBackgroundDetector.class),
                diConstructor.get(Analytics.class).getWebViewTracker());
    }
}
