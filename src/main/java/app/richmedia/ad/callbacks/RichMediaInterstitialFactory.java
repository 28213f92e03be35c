/*
 * Creates the interstitial presenter builder from the dependency container. The parser, visibility
 * tracker creator and MRAID configurator are looked up by module name. The timer is looked up
 * under a name formed from the interstitial format and presenter type. The interactor factory is
 * looked up under a fixed name. The logger, background detector, web view provider and web view
 * cache come by type, and the viewability tracker comes from analytics.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.analytics.Analytics;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.richmedia.ad.LoadedWebViewCache;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;

/**
 * DI factory for the interstitial rich media presenter builder. Most dependencies are looked up under
 * moduleName, so they must be registered under that same name.
 */
public final class RichMediaInterstitialFactory implements ClassFactory<InterstitialPresenterBuilder> {

    public final String moduleName;
    /**
     * Forms the timer's registration name, so the timer can be registered apart from module-scoped
     * objects.
     */
    public final AdPresenterNameShaper nameShaper;

    public RichMediaInterstitialFactory(String moduleName, AdPresenterNameShaper nameShaper) {
        this.moduleName = moduleName;
        this.nameShaper = nameShaper;
    }

    @Override
    public InterstitialPresenterBuilder get(DiConstructor diConstructor) {
        // All lookups run on each get call. A missing registration makes this call fail, not
        // presenter building later on.
        return new InterstitialPresenterBuilder(
                DiLogLayer.getLoggerFrom(diConstructor),
                diConstructor.get(moduleName, RichMediaAdResponseParser.class),
                diConstructor.get(moduleName, RichMediaVisibilityTrackerCreator.class),
                diConstructor.get(nameShaper.shapeName(AdFormat.INTERSTITIAL, InterstitialAdPresenter.class), Timer.class),
                diConstructor.get(AppBackgroundDetector.class),
                diConstructor.get(moduleName, MraidConfigurator.class),
                diConstructor.get("RichMediaModuleInterfaceinterstitialRichMedia", DiRichMediaAdLayer.a.class),
                diConstructor.get(Analytics.class).getWebViewTracker(),
                diConstructor.get(RichMediaWebViewProvider.class),
                diConstructor.get(LoadedWebViewCache.class));
    }
}
